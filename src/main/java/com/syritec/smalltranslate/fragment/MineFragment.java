/*
 * Drives the account tab: it shows the saved login's avatar and nickname, or a placeholder that
 * invites a tap to log in, and routes taps to the login, membership, personalisation and agreement
 * screens. onCreateView binds the views, then initView starts an asynchronous POST whose reply
 * sets the isLogin flag, registers the fragment on the default EventBus and draws the header, and
 * bindView attaches the click handlers. Login state lives in SharedPUtils, so the first render,
 * the click handlers and the EventBus subscriber each read it fresh at the moment they run.
 * Logging out clears that state and posts a MessageEvent. The fragment stays subscribed until
 * onDestroy.
 */
package com.syritec.smalltranslate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.activity.IndividuationActivity;
import com.syritec.smalltranslate.activity.MemberVipActivity;
import com.syritec.smalltranslate.activity.UserLoginActivity;
import com.syritec.smalltranslate.bean.UserIsFreeBean;
import com.snmi.baselibrary.utils.CommonUtils;
import com.snmi.login.ui.bean.UserBean;
import com.snmi.login.ui.receiver.MessageEvent;
import com.snmi.login.ui.utils.SharedPUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * Hosting activity, captured in onCreateView; every intent, Glide load, SharedPUtils read and
     * the request's channel lookup use it.
     */
    private Context mContext;
    /**
     * Server-side switch from getUserIsFree; it is false until a reply is parsed and after any
     * failure, and it decides whether the VIP icon demands a local login first.
     */
    private boolean isLogin;
    private boolean isOpen;
    private boolean isShowicon;
    @BindView(R.id.iv_vip_img)
    ImageView ivVipImg;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.tv_write_off)
    TextView tvWriteOff;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Captured before initView runs, because both the network request and the SharedPUtils
        // reads there need a Context.
        this.mContext = getActivity();
        // Must come before initView and bindView, which dereference the bound view fields and
        // would hit null otherwise.
        ButterKnife.bind(this, view);
        initView();
        bindView();
        return view;
    }

    public void initView() {
        // The reply arrives later, so a tap on the VIP icon before it lands still sees isLogin as
        // false.
        getUserIsFree();
        // Unregistered only in onDestroy, so a view recreated without a destroy is already
        // registered and must not register again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // A saved login shows the user's avatar and name, plus the quit and deregister buttons;
        // otherwise the launcher icon and a tap-to-log-in label are shown and both buttons are
        // hidden.
        if (SharedPUtils.getUserSuccess(mContext)) {
            UserBean.User userLogin = SharedPUtils.getUserLogin(mContext);
            Glide.with(mContext).load(userLogin.getHeadimgurl()).into(ivAvatar);
            // An empty nickname falls back to a fixed guest label.
            tvNickname.setText(userLogin.getNickname().equals("") ? "游客用户" : userLogin.getNickname());
            tvQuit.setVisibility(View.VISIBLE);
            tvWriteOff.setVisibility(View.VISIBLE);
        } else {
            ivAvatar.setImageResource(R.mipmap.ic_launcher);
            tvNickname.setText("点击登录");
            tvQuit.setVisibility(View.GONE);
            tvWriteOff.setVisibility(View.GONE);
        }

    }

    public void bindView() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        llAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IndividuationActivity.class);
                startActivity(intent);
            }
        });

        // Opens login only while no user is saved; a tap while logged in does nothing.
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPUtils.getUserSuccess(mContext)) {
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ivVipImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with isLogin true and no saved user, the tap opens UserLoginActivity;
                // with a saved user it opens MemberVipActivity; with isLogin false,
                // MemberVipActivity opens whether or not anyone is logged in.
                if (isLogin) {
                    if (SharedPUtils.getUserSuccess(mContext)) {
                        Intent intent = new Intent(mContext, MemberVipActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserLoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, MemberVipActivity.class);
                    startActivity(intent);
                }

            }
        });
        llAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startPrivacyActivity(mContext, "用户协议");
            }
        });

        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startPrivacyActivity(mContext, "隐私协议");
            }
        });
        // Clears the saved login and VIP flags, then tells other subscribers; the header is reset
        // here because this fragment's own subscriber only reacts to the login message.
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPUtils.setUserSuccess(mContext, false);
                SharedPUtils.setIsVip(mContext, false);
                EventBus.getDefault().post(new MessageEvent("退出登录"));
                ivAvatar.setImageResource(R.mipmap.ic_launcher);
                tvNickname.setText("点击登录");
                tvQuit.setVisibility(View.GONE);
                tvWriteOff.setVisibility(View.GONE);
            }
        });
        // Does the same local reset as quitting, clearing the same two flags and posting the same
        // message, and adds a toast first.
        tvWriteOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
                SharedPUtils.setUserSuccess(mContext, false);
                SharedPUtils.setIsVip(mContext, false);
                EventBus.getDefault().post(new MessageEvent("退出登录"));
                ivAvatar.setImageResource(R.mipmap.ic_launcher);
                tvNickname.setText("点击登录");
                tvQuit.setVisibility(View.GONE);
                tvWriteOff.setVisibility(View.GONE);
            }
        });


    }
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pairs with the isRegistered guard in initView, so one registration is matched by one
        // unregistration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates views. It takes the user from SharedPUtils, not
     * from the event, so the saved login must already be written when the login message is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(MessageEvent event) {

        if (event.getMessage().equals("登录成功")){
            UserBean.User userLogin = SharedPUtils.getUserLogin(mContext);
            Glide.with(mContext).load(userLogin.getHeadimgurl()).into(ivAvatar);
            // Unlike initView, an empty nickname here shows a registered-user label rather than
            // the guest label.
            tvNickname.setText(userLogin.getNickname().equals("") ? "注册用户" : userLogin.getNickname());
            tvQuit.setVisibility(View.VISIBLE);
            tvWriteOff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * POSTs the app name, version, package name and analytics channel, then copies the reply's
     * data flags into isLogin, isOpen and isShowicon.
     */
    public void getUserIsFree() {
        OkHttpUtils.post()      // 请求方式为POST
                .url("http://api.example/api/WifiTask/getAppUserIsFreeEncry")  //请求的接口路径
                .addParams("AppName", AppUtils.getAppName())
                .addParams("AppVersion", AppUtils.getAppVersionName())
                .addParams("PackageName", AppUtils.getAppPackageName())
                .addParams("Channel", AnalyticsConfig.getChannel(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the VIP icon falls back to opening the membership
                        // screen directly.
                        isLogin = false;
                        isOpen = false;

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("mrs", "======response=========" + response);
                        try {
                            // An empty body leaves the flags at whatever values they already held.
                            if (!TextUtils.isEmpty(response)) {
                                UserIsFreeBean bean = GsonUtils.fromJson(response, UserIsFreeBean.class);
                                isLogin = bean.getData().isLogin();
                                isOpen = bean.getData().isOpen();
                                isShowicon = bean.getData().isShowicon();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLogin = false;
                            isOpen = false;
                            isShowicon = false;
                        }
                    }
                });
    }
}
