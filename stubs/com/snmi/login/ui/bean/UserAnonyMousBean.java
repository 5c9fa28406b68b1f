/*
 * Stand-in for the sign-in library: the device registration answer.
 */
package com.snmi.login.ui.bean;

public class UserAnonyMousBean {
    private int code;
    private String token;
    private String userid;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }
}
