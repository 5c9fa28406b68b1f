/*
 * Keeps one stored preference under KEY_INDIVIDUATION in SPStaticUtils. initView reads it into the
 * switch, giving true when nothing is stored yet. The listener set in bindView writes every toggle
 * back at once, so leaving the screen needs no save step.
 */
package com.syritec.smalltranslate.activity;

import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;

/**
 * Personalised ads: one switch, saved when changed and shown again when the screen reopens.
 */
public class IndividuationActivity extends BaseActivity {
    /**
     * Public so other code can read the same stored flag; when the key is absent the value read
     * here defaults to true.
     */
    public static final String KEY_INDIVIDUATION = "isIndividuation";

    @Override
    public int getLayoutId() {
        return R.layout.activity_individuation;
    }

    @Override
    public void initView() {
        setStatusFont();
        ((TextView) findViewById(R.id.tv_title)).setText("个性化广告");
        ((Switch) findViewById(R.id.sw_individuation)).setChecked(SPStaticUtils.getBoolean(KEY_INDIVIDUATION, true));
    }

    @Override
    public void bindView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((Switch) findViewById(R.id.sw_individuation)).setOnCheckedChangeListener(
                (button, checked) -> SPStaticUtils.put(KEY_INDIVIDUATION, checked));
    }
}
