/*
 * Stand-in for the maker's ad-splash library: ads are a service that can't be had here, so it
 * shows no ad. On create it stores the addresses of the user agreement and privacy pages under
 * "AppUserUrl" and "AppPrivacyUrl" (pages of the stand-in server on app.example), then runs
 * initSDK(), then startAction(), then gotoMain().
 */
package com.snmi.lib.ui.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPStaticUtils;

public abstract class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPStaticUtils.put("AppUserUrl", "http://app.example/agreement.html");
        SPStaticUtils.put("AppPrivacyUrl", "http://app.example/privacy.html");
        initSDK();
        startAction();
        gotoMain();
    }

    protected abstract void initSDK();

    protected abstract void startAction();

    protected abstract void gotoMain();
}
