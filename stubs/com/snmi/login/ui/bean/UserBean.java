/*
 * Stand-in for the sign-in library: the signed-in user, as stored by SharedPUtils.
 */
package com.snmi.login.ui.bean;

public class UserBean {

    public static class User {
        private String userid;
        private String nickname;
        private String headimgurl;

        public User(String userid, String nickname, String headimgurl) {
            this.userid = userid;
            this.nickname = nickname;
            this.headimgurl = headimgurl;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
