/*
 * Stand-in for the maker's base library: opens the agreement or privacy page, whose addresses are
 * stored under "AppUserUrl" and "AppPrivacyUrl".
 */
package com.snmi.baselibrary.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.syritec.smalltranslate.activity.LinkActivity;

public class CommonUtils {

    public static void startPrivacyActivity(Context context, String title) {
        LinkActivity.start(context, SPStaticUtils.getString("用户协议".equals(title) ? "AppUserUrl" : "AppPrivacyUrl"));
    }
}
