/*
 * Stand-in for the maker's ad-splash library: ads are a service that can't be had here, so it
 * shows no ad. On create it runs initSDK(), then startAction(), then gotoMain().
 */
package com.snmi.lib.ui.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSDK();
        startAction();
        gotoMain();
    }

    protected abstract void initSDK();

    protected abstract void startAction();

    protected abstract void gotoMain();
}
