/*
 * Stand-in for the maker's ad-splash library: the ad SDK holder. There is no ad service here, so
 * init does nothing.
 */
package com.snmi.lib.ui.splash;

import android.content.Context;

public class TTAdManagerHolder {
    public static void init(Context context) {
    }
}
