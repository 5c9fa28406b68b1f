/*
 * Splash screen that sets up the ad, crash-reporting, analytics and HTTP libraries in initSDK,
 * then opens the main screen and closes itself. startAction does nothing, and gotoMain delegates
 * to intoHomePage.
 */
package com.syritec.smalltranslate.start;

import android.content.Intent;
import android.util.Log;

import com.syritec.smalltranslate.activity.MainActivity;
import com.snmi.lib.ui.splash.SplashActivity;
import com.snmi.lib.ui.splash.TTAdManagerHolder;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SplashNewActivity extends SplashActivity {
    @Override
    protected void gotoMain() {
        intoHomePage();
    }

    @Override
    protected void startAction() {

    }

    @Override
    protected void initSDK() {
        TTAdManagerHolder.init(this);

        // The channel is read once and passed to both Bugly and UMConfigure, so crash and usage
        // reports carry the same channel.
        String channel = AnalyticsConfig.getChannel(this);
        //Bugly
        Bugly.setAppChannel(this, channel);

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //友盟
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(SplashNewActivity.this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.getOaid(SplashNewActivity.this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Log.i("mob", "oaid" + oaid);
            }
        });

        // Both timeouts are 10 seconds, and the client is installed globally in OkHttpUtils, so
        // later requests through that helper use it and are logged under "TAG".
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                //其他配置
                .addInterceptor(new LoggerInterceptor("TAG"))
                .build();
        OkHttpUtils.initClient(okHttpClient);

    }

    public void intoHomePage() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, so pressing Back on the main screen does
        // not return here.
        finish();
    }
}
