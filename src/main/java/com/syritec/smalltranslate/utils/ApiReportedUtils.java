/*
 * Sends a one-way report of a paid H5 order. It posts the order number and package name to the
 * H5PaySuccess path on PAY_HOST and only logs the answer or the error, so callers get no result
 * back.
 */
package com.syritec.smalltranslate.utils;

import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ApiReportedUtils {
    /**
     * Base address shared with MemberVipActivity's order request.
     */
    public static final String PAY_HOST = "http://cs.vendor.example";

    /**
     * Reports a paid H5 order to the pay service.
     */
    public static void H5PaySuccessDtcopuonUrl(Context context, String orderId) {
        OkHttpUtils.post().url(PAY_HOST + "/pay/H5PaySuccess")
                .addParams("transno", orderId)
                .addParams("pkgname", context.getPackageName())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.w("mrs", "H5PaySuccess report failed", e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("mrs", "H5PaySuccess " + response);
            }
        });
    }
}
