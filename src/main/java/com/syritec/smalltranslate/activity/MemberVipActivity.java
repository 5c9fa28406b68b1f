/*
 * Buys VIP in two steps. createOrder posts an order to the pay service. On code 200 with a detail,
 * it opens WebViewActivity with the pay page and the order number. onActivityResult then sets the
 * VIP flag only if that screen returns isSuccess true. A network error, a bad answer, or a result
 * without that flag each end in a toast and leave VIP unset.
 */
package com.syritec.smalltranslate.activity;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.snmi.login.ui.utils.SharedPUtils;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;
import com.syritec.smalltranslate.bean.PayResponBean;
import com.syritec.smalltranslate.utils.ApiReportedUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * VIP purchase: asks the pay service for an H5 order and pays it in WebViewActivity; VIP is set
 * only when that screen reports the order paid.
 */
public class MemberVipActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to pick out the pay screen's result.
     */
    private static final int REQUEST_PAY = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_vip;
    }

    @Override
    public void initView() {
        setStatusFont();
        ((TextView) findViewById(R.id.tv_title)).setText("开通会员");
    }

    @Override
    public void bindView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_buy).setOnClickListener(v -> createOrder());
    }

    //向支付服务下H5订单
    private void createOrder() {
        // The user id is the login library's stored "userMemberId"; the goods "memberVip" and
        // payType "ali" sent here are passed on to the pay screen below.
        OkHttpUtils.post().url(ApiReportedUtils.PAY_HOST + "/pay/CreateOrder")
                .addParams("pkgname", getPackageName())
                .addParams("userid", SharedPUtils.getString(this, "userMemberId"))
                .addParams("goods", "memberVip")
                .addParams("payType", "ali")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(MemberVipActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Gson gives null for an empty body; the check below turns that into the same
                // failure toast as a missing detail or a code other than 200.
                PayResponBean bean = new Gson().fromJson(response, PayResponBean.class);
                if (bean == null || bean.getCode() != 200 || bean.getDetail() == null) {
                    Toast.makeText(MemberVipActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(MemberVipActivity.this, WebViewActivity.class);
                intent.putExtra("payUri", bean.getDetail().getPayUri());
                intent.putExtra("payType", "ali");
                intent.putExtra("orderId", bean.getDetail().getTransno());
                intent.putExtra("type", "memberVip");
                // Started for a result so the payment outcome comes back to onActivityResult.
                startActivityForResult(intent, REQUEST_PAY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY && data != null && data.getBooleanExtra("isSuccess", false)) {
            SharedPUtils.setIsVip(this, true);
            Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_PAY) {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
