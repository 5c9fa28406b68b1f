/*
 * Validates an InitConfig before the synthesizer starts. check rebuilds a text report while
 * holding this object's lock, then posts the AutoCheck itself to the handler. The receiver reads
 * the report through obtainDebugMessage, which takes the same lock, so it never sees a half-built
 * report.
 */
package com.syritec.smalltranslate.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

/**
 * Checks the speech synthesizer's setup (permission and account) and reports to the handler with
 * what 100 and itself as obj; obtainDebugMessage then tells what was found.
 */
public class AutoCheck {
    /**
     * One shared checker per Context. getInstance replaces it whenever it is given a different
     * Context object, compared by identity rather than by equals.
     */
    private static AutoCheck instance;

    private final Context context;
    private final StringBuilder messages = new StringBuilder();

    private AutoCheck(Context context) {
        this.context = context;
    }

    public static synchronized AutoCheck getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AutoCheck(context);
        }
        return instance;
    }

    public void check(InitConfig config, Handler handler) {
        synchronized (this) {
            // Clears the previous run's text so each check reports only on its own inputs. The
            // result is one line per missing item, or the single pass line when nothing is
            // missing.
            messages.setLength(0);
            if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                messages.append("缺少权限 INTERNET\n");
            }
            if (TextUtils.isEmpty(config.getAppId())) {
                messages.append("appId 未设置\n");
            }
            if (TextUtils.isEmpty(config.getAppKey()) || TextUtils.isEmpty(config.getSecretKey())) {
                messages.append("appKey 或 secretKey 未设置\n");
            }
            if (messages.length() == 0) {
                messages.append("检查通过");
            }
        }
        // Posted after the lock is released, when the report is already complete.
        handler.obtainMessage(100, this).sendToTarget();
    }

    public synchronized String obtainDebugMessage() {
        return messages.toString();
    }
}
