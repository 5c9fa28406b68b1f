/*
 * Stand-in for the sign-in library: the signed-in state, the user and the VIP flag, kept in
 * SharedPreferences.
 */
package com.snmi.login.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.snmi.login.ui.bean.UserBean;

public class SharedPUtils {
    public static final String USER_LOGIN = "userLogin";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static boolean getUserSuccess(Context context) {
        return sp(context).getBoolean("userSuccess", false);
    }

    public static void setUserSuccess(Context context, boolean success) {
        sp(context).edit().putBoolean("userSuccess", success).apply();
    }

    /** The stored user; null when none was stored. */
    public static UserBean.User getUserLogin(Context context) {
        return new Gson().fromJson(sp(context).getString(USER_LOGIN, null), UserBean.User.class);
    }

    public static boolean getIsVip(Context context) {
        return sp(context).getBoolean("isVip", false);
    }

    public static void setIsVip(Context context, boolean vip) {
        sp(context).edit().putBoolean("isVip", vip).apply();
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }
}
