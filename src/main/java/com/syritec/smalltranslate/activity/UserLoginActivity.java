/*
 * Tapping login calls SignIn.signIn, marks the user signed in, posts a "登录成功" MessageEvent on the
 * default EventBus, and finishes. The back arrow finishes without doing any of this.
 */
package com.syritec.smalltranslate.activity;

import android.widget.TextView;

import com.snmi.login.ui.SignIn;
import com.snmi.login.ui.receiver.MessageEvent;
import com.snmi.login.ui.utils.SharedPUtils;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in: stores the signed-in user, tells the other screens with "登录成功" and closes.
 */
public class UserLoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView() {
        setStatusFont();
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
    }

    @Override
    public void bindView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            SignIn.signIn(this);
            SharedPUtils.setUserSuccess(this, true);
            // Every subscriber registered on the default EventBus for MessageEvent receives this
            // event.
            EventBus.getDefault().post(new MessageEvent("登录成功"));
            finish();
        });
    }
}
