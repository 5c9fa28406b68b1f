/*
 * Stand-in for the sign-in service: it contacts no server. It answers with a user record made of
 * the device's registered userMemberId, an empty nickname and no avatar, and stores it where
 * SharedPUtils.getUserLogin reads it.
 */
package com.snmi.login.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.snmi.login.ui.bean.UserBean;
import com.snmi.login.ui.utils.SharedPUtils;

public class SignIn {

    public static UserBean.User signIn(Context context) {
        UserBean.User user = new UserBean.User(SharedPUtils.getString(context, "userMemberId"), "", null);
        SharedPUtils.putString(context, SharedPUtils.USER_LOGIN, new Gson().toJson(user));
        return user;
    }
}
