/*
 * Settings screen that shows either the logged-in user's avatar and nickname or a login prompt,
 * and sends taps on to the login, VIP, personalisation, agreement and privacy pages. initView
 * registers the activity with EventBus and fills the user area from the login state stored by
 * SharedPUtils. bindView wires every click handler. onLoginSuccess redraws the same area when a
 * "登录成功" MessageEvent arrives, and onDestroy unregisters. Quit and write-off both clear the stored
 * login and VIP flags, then post a "退出登录" event so that other subscribers can reset as well.
 */
package com.syritec.smalltranslate.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;
import com.snmi.login.ui.bean.UserBean;
import com.snmi.login.ui.receiver.MessageEvent;
import com.snmi.login.ui.utils.SharedPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetupActivity extends BaseActivity {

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
    @BindView(R.id.iv_vip_img)
    ImageView ivVipImg;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;

    /**
     * Just this activity; it is the Context handed to SharedPUtils, Glide, intents and toasts.
     */
    private Context mContext = this;
    @BindView(R.id.tv_write_off)
    TextView tvWriteOff;

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; EventBus keeps a registered subscriber until it
        // is unregistered, so removing either call breaks that pairing.
        EventBus.getDefault().register(this);
        if (SharedPUtils.getUserSuccess(mContext)) {
            UserBean.User user = SharedPUtils.getUserLogin(mContext);
            Glide.with(mContext).load(user.getHeadimgurl()).into(ivAvatar);
            // An empty nickname shows the "游客用户" placeholder here, while onLoginSuccess uses
            // "注册用户" for the same case.
            tvNickname.setText(user.getNickname().equals("") ? "游客用户" : user.getNickname());
            tvQuit.setVisibility(View.VISIBLE);
            tvWriteOff.setVisibility(View.VISIBLE);
        } else {
            // Logged-out look: launcher icon, a login prompt, and the quit and write-off buttons
            // hidden. The quit and write-off handlers restore exactly this state.
            ivAvatar.setImageResource(R.mipmap.ic_launcher);
            tvNickname.setText("点击登录");
            tvQuit.setVisibility(View.GONE);
            tvWriteOff.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    public void bindView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IndividuationActivity.class);
                startActivity(intent);
            }
        });

        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a user is already logged in, a tap on the user row does nothing; only a
                // logged-out user is sent to the login screen.
                if (!SharedPUtils.getUserSuccess(mContext)) {
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        ivVipImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP icon opens MemberVipActivity only for a logged-in user and otherwise
                // falls back to the login screen.
                if (SharedPUtils.getUserSuccess(mContext)) {
                    Intent intent = new Intent(mContext, MemberVipActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link URL is read from SPStaticUtils' default preferences under the key
                // "AppUserUrl", which some other part of the app must have stored.
                LinkActivity.start(mContext, SPStaticUtils.getString("AppUserUrl"));
            }
        });

        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkActivity.start(mContext, SPStaticUtils.getString("AppPrivacyUrl"));
            }
        });

        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the event is posted, so any subscriber that reads
                // SharedPUtils while handling it already sees the logged-out state.
                SharedPUtils.setUserSuccess(SetupActivity.this, false);
                SharedPUtils.setIsVip(mContext, false);
                EventBus.getDefault().post(new MessageEvent("退出登录"));
                ivAvatar.setImageResource(R.mipmap.ic_launcher);
                tvNickname.setText("点击登录");
                tvQuit.setVisibility(View.GONE);
                tvWriteOff.setVisibility(View.GONE);
            }
        });

        tvWriteOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write-off shows a toast and then performs the same local reset as quit; nothing
                // outside SharedPUtils, the event and these views is touched here.
                Toast.makeText(mContext,"注销成功",Toast.LENGTH_SHORT).show();
                SharedPUtils.setUserSuccess(SetupActivity.this, false);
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(MessageEvent messageEvent) {
        // Every other message is ignored, including the logout event this activity posts itself,
        // because the click handlers have already reset the views.
        if (messageEvent.getMessage().equals("登录成功")) {
            UserBean.User user = SharedPUtils.getUserLogin(mContext);
            Glide.with(mContext).load(user.getHeadimgurl()).into(ivAvatar);
            tvNickname.setText(user.getNickname().equals("") ? "注册用户" : user.getNickname());
            tvQuit.setVisibility(View.VISIBLE);
            tvWriteOff.setVisibility(View.VISIBLE);
        }
    }

}
