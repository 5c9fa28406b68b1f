/*
 * Hosts a payment page in a WebView and picks how to load it from the "payType" extra. A page-side
 * JavaScript bridge and every call to finish() both trigger a server query for the order's payment
 * status. Only a non-empty response with code 200 really closes the screen, and when "type" is
 * "memberVip" it first sets a result carrying the success flag. XWebViewClient hands non-http
 * links to a WeChat handler or to external apps, and it keeps that handler across navigations.
 */
package com.syritec.smalltranslate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.bean.PayResponBean;
import com.syritec.smalltranslate.utils.ApiReportedUtils;
import com.syritec.smalltranslate.utils.WXH5PayHandler;
import com.snmi.login.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 浏览器
 */
public class WebViewActivity extends BaseActivity {


    private WebView webview_pay_menu;
    private String payUri;
    private String payType, orderId, type;
    private H5PayInterface h5PayInterface;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        webview_pay_menu = findViewById(R.id.webview_pay_menu);
    }

    @Override
    protected void initData() {
        // All four values come from intent extras; a payType other than wx, ali or alih5 leaves
        // the WebView empty.
        payUri = getIntent().getStringExtra("payUri");
        payType = getIntent().getStringExtra("payType");
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        WebSettings settings = webview_pay_menu.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);//开启 DOM储存功能
        webview_pay_menu.requestFocus();
        h5PayInterface = new H5PayInterface(this);
        // Page scripts reach h5PayInterface under the name AndroidJavaUniScriptInterface, for
        // example to call CloseActivity().
        webview_pay_menu.addJavascriptInterface(h5PayInterface, "AndroidJavaUniScriptInterface");//与js对象 绑定
        webview_pay_menu.setWebViewClient(new XWebViewClient());
        if ("wx".equals(payType)) {//微信
            Map<String, String> extraHeaders = new HashMap<>();
            // The wx branch is the only one that sends a custom referer header with the initial
            // request.
            extraHeaders.put("referer", "https://pay.vendor.example");//设定Referer参数
            webview_pay_menu.loadUrl(payUri, extraHeaders);
        } else if ("ali".equals(payType)) {//支付宝
            webview_pay_menu.loadUrl(payUri);
        } else if ("alih5".equals(payType)) {//支付宝H5
            //创建一个动态表单，用于跳转到支付宝
            webview_pay_menu.loadData(createWebForm(), "text/html", "UTF-8");
        }
    }

    @Override
    protected void initListener() {

    }
    @Override
    public void finish() {
        // Finishing only starts the status query; the activity stays open until a code-200 reply
        // reaches payFinish, so a failed or non-200 query leaves it showing.
        getQueryTran();
    }
    private void payFinish(boolean success){
        // The success flag goes back to the caller only for the "memberVip" flow; other flows
        // close without setting a result.
        if (type != null && type.equals("memberVip")) {
            Intent intent = new Intent(this, MemberVipActivity.class);
            intent.putExtra("isSuccess", success);
            setResult(Activity.RESULT_OK, intent);
        }
        // This is the only place that actually closes the activity.
        super.finish();
    }
    public class H5PayInterface {
        private Context mContext;

        public H5PayInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void CloseActivity() {
            // Page JavaScript can call this method; it starts the same status query as finish().
            getQueryTran();
        }
    }

    /**
     * Counts external app launches for non-http links: -1 means none yet, and after the first
     * launch it becomes 0, so the next such link calls finish() instead.
     */
    private int payNumnber = -1;

    /**
     * 发送H5支付结果查询
     */
    public void getQueryTran() {
        Map<String, String> params = new HashMap<>();
        params.put("transno", orderId);
        // Asks the server about the order id passed as "transno"; network errors are ignored, so
        // nothing closes on failure.
        OkHttpUtils.get().url("http://cs.vendor.example/pay/QueryTran").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                Log.d("mrs", "============onResponse===========" + response);
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    PayResponBean bean = gson.fromJson(response, PayResponBean.class);
                    if (bean.getCode() == 200){
                        boolean isSuccess = false;
                        // Payment counts as successful only when the reply carries a detail with a
                        // non-empty payDT.
                        if (bean != null && bean.getDetail() != null && !TextUtils.isEmpty(bean.getDetail().getPayDT())){
                            isSuccess = true;
                            try {
                                // A failure while reporting is caught and logged so it cannot stop
                                // payFinish from running.
                                ApiReportedUtils.H5PaySuccessDtcopuonUrl(WebViewActivity.this,orderId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for both outcomes once the server answers with code 200.
                        payFinish(isSuccess);
                    }
                }
            }
        });
    }

    private String createWebForm() {
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>");
        sb.append("</head>");
        sb.append("<body>");
        // payUri is appended unescaped, so it must already be valid HTML body content.
        sb.append(payUri);
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    public class XWebViewClient extends WebViewClient {
        private WXH5PayHandler mWXH5PayHandler;


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("mrs", "============onReceivedError============");
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("mrs", "============onPageFinished============");
            // Runs after every page load whatever the payType, calling the page's alipaysubmit
            // function.
            view.loadUrl("javascript:alipaysubmit()");
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("mrs", "============shouldOverrideUrlLoading1============");
            // The default implementation forwards to the String overload below, so all routing
            // happens there.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("mrs", "============url============" + url);
            // Empty or unparsable URLs are blocked by returning true.
            if (TextUtils.isEmpty(url)) {
                return true;
            }

            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (uri == null) {
                return true;
            }

            // Any scheme other than http or https is handled here and never loaded in the WebView.
            if (!URLUtil.isNetworkUrl(url)) {
                if (mWXH5PayHandler != null && mWXH5PayHandler.isWXLaunchUrl(url)) {
                    mWXH5PayHandler.launchWX(view, url);
                } else {
                    try {
                        if (payNumnber >= 0) {
                            finish();
                            return true;
                        }
                        // The counter goes up before the launch, so a launch that throws, for
                        // example when no app handles the scheme, still counts.
                        payNumnber++;
                        Intent browseWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(browseWebIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return true;
            }

            // A recognized WeChat H5 payment URL creates a new handler, and that handler's pay()
            // decides whether the WebView loads it.
            if (WXH5PayHandler.isWXH5Pay(url)) {
                mWXH5PayHandler = new WXH5PayHandler();
                return mWXH5PayHandler.pay(url);
            }

            // The handler lasts for one more network navigation: a redirect URL uses it, and any
            // other network URL discards it.
            if (mWXH5PayHandler != null) {
                if (mWXH5PayHandler.isRedirectUrl(url)) {
                    boolean redirect = mWXH5PayHandler.redirect();
                    mWXH5PayHandler = null;
                    return redirect;
                }
                mWXH5PayHandler = null;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

    }


    @Override
    public int getLayoutId() {
        // Layout that must contain webview_pay_menu, which initViews looks up.
        return R.layout.activity_projectwebview_layout;
    }

}
