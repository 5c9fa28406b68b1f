package com.syritec.smalltranslate.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * WeChat's H5 pay inside a WebView: the pay page is loaded, its weixin:// link is handed to the
 * system, and the page's redirect_url marks the return from WeChat.
 */
public class WXH5PayHandler {
    private static final String WX_H5_PAY = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";

    private String redirectUrl;

    public static boolean isWXH5Pay(String url) {
        // A prefix match, so any query string after the pay page address still counts.
        return url != null && url.startsWith(WX_H5_PAY);
    }

    /**
     * Remembers the pay page's redirect target; the WebView goes on to load the page (false).
     */
    public boolean pay(String url) {
        redirectUrl = Uri.parse(url).getQueryParameter("redirect_url");
        return false;
    }

    public boolean isWXLaunchUrl(String url) {
        return url != null && url.startsWith("weixin://");
    }

    public void launchWX(WebView view, String url) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isRedirectUrl(String url) {
        // Also a prefix match, so the redirect target with its own query still counts; false until
        // pay has seen a page.
        return redirectUrl != null && url != null && url.startsWith(redirectUrl);
    }

    /**
     * Back from WeChat: the WebView loads the redirect target itself (false).
     */
    public boolean redirect() {
        // Cleared so later loads of the same address are not taken as another return from WeChat.
        redirectUrl = null;
        return false;
    }
}
