/*
 * Shows one image, read from the "filePath" string extra of the launching intent, and closes
 * itself when the back icon is tapped.
 */
package com.syritec.smalltranslate.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;

public class TranslateSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_translate_img)
    ImageView ivTranslateImg;

    /**
     * Holds the activity itself, used as the Glide context.
     */
    private Context mContext = this;

    @Override
    public void initView() {
        setStatusFont();
        //获取传过来的文件路径
        String filePath = getIntent().getStringExtra("filePath");
        // Glide loads the path asynchronously and places the result into ivTranslateImg.
        Glide.with(mContext)
                .load(filePath)
                .into(ivTranslateImg);
    }

    @Override
    public void bindView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain iv_back and iv_translate_img, because the view binding requires
        // both ids.
        return R.layout.activity_translate_success;
    }
}
