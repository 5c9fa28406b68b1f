/*
 * Tests the membership purchase. The buy button creates an order that runs through
 * WebViewActivity, and the returned result marks the user VIP only after StandInServer has the
 * order marked paid. A second test walks WXH5PayHandler's URL rules in order.
 */
package com.syritec.smalltranslate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.snmi.login.ui.utils.SharedPUtils;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.Support;
import com.syritec.smalltranslate.utils.WXH5PayHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.OkHttpClient;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MemberVipActivityTest {

    /** Runs the pay screen for the order and hands its result back; true when it reported success. */
    private boolean pay(MemberVipActivity vip, Intent order) throws Exception {
        // The order intent is the pay screen's own start intent, so its payUri must be the first
        // page loaded.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, order).setup().get();
        WebView page = web.findViewById(R.id.webview_pay_menu);
        assertEquals(order.getStringExtra("payUri"), shadowOf(page).getLastLoadedUrl());
        web.finish();
        Support.waitFor(web::isFinishing);
        // The pay screen's result code and intent are handed back to MemberVipActivity as if it
        // had returned on a device.
        shadowOf(vip).receiveResult(order, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        return shadowOf(web).getResultIntent().getBooleanExtra("isSuccess", false);
    }

    @Test
    public void vipIsSetOnlyWhenThePayServiceSaysPaid() throws Exception {
        StandInServer server = StandInServer.start();
        OkHttpUtils.initClient(new OkHttpClient());
        MemberVipActivity vip = Robolectric.buildActivity(MemberVipActivity.class).setup().get();
        vip.findViewById(R.id.tv_buy).performClick();
        // The order request is asynchronous, so the test waits until a start-for-result is queued.
        Support.waitFor(() -> shadowOf(vip).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(vip).getNextStartedActivityForResult();
        Intent order = started.intent;
        assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("memberVip", order.getStringExtra("type"));
        assertEquals("ali", order.getStringExtra("payType"));
        String orderId = order.getStringExtra("orderId");
        assertTrue(order.getStringExtra("payUri").endsWith(orderId));

        // Paying before markPaid reports failure and leaves the VIP flag off. The same order
        // intent succeeds once the order is marked paid.
        assertFalse(pay(vip, order));
        assertFalse(SharedPUtils.getIsVip(vip));

        server.markPaid(orderId);
        assertTrue(pay(vip, order));
        assertTrue(SharedPUtils.getIsVip(vip));
    }

    @Test
    public void weChatH5PayUrlRules() {
        // redirect_url is percent-encoded here. Uri decodes it, so the stored prefix is the plain
        // address and the ok=1 URL below matches it.
        String page = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1&redirect_url="
                + "http%3A%2F%2Fcs.vendor.example%2Fdone";
        assertTrue(WXH5PayHandler.isWXH5Pay(page));
        assertFalse(WXH5PayHandler.isWXH5Pay("http://cs.vendor.example/pay"));
        WXH5PayHandler handler = new WXH5PayHandler();
        assertTrue(handler.isWXLaunchUrl("weixin://wap/pay?prepayid=1"));
        // No redirect target is known until pay has read one from a pay page.
        assertFalse(handler.isRedirectUrl("http://cs.vendor.example/done?ok=1"));
        assertFalse(handler.pay(page));
        assertTrue(handler.isRedirectUrl("http://cs.vendor.example/done?ok=1"));
        assertFalse(handler.isRedirectUrl("http://other.example/"));
        // redirect clears the stored target, so the same URL no longer matches.
        assertFalse(handler.redirect());
        assertFalse(handler.isRedirectUrl("http://cs.vendor.example/done?ok=1"));
    }
}
