package com.syritec.smalltranslate.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's own screens: sets the layout from getLayoutId(), binds the ButterKnife views,
 * then calls initView() and bindView().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The layout is set before ButterKnife binds, and both happen before initView and bindView, so
     * subclasses can find views in either.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        bindView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void bindView();

    /**
     * 状态栏文字设为深色
     */
    protected void setStatusFont() {
        // ORing keeps the flags already set on the decor view.
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
