/*
 * Offers seven language shortcuts, each fixing Chinese as the source language and a different
 * language as the target. Every click handler maps both display names to language codes through
 * LanguageUtils, then passes all four strings to goTranPage, which starts TranslateActivity with
 * them as extras. onCreateView binds the views before bindView runs, because the handlers are
 * attached to the bound fields.
 */
package com.syritec.smalltranslate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.activity.TranslateActivity;
import com.syritec.smalltranslate.utils.LanguageUtils;

public class TranFragment extends Fragment {


    @BindView(R.id.iv_yy)
    ImageView ivYy;
    @BindView(R.id.iv_ry)
    ImageView ivRy;
    @BindView(R.id.iv_bly)
    ImageView ivBly;
    @BindView(R.id.iv_fy)
    ImageView ivFy;
    @BindView(R.id.iv_hy)
    ImageView ivHy;
    @BindView(R.id.iv_alby)
    ImageView ivAlby;
    @BindView(R.id.iv_ey)
    ImageView ivEy;

    /**
     * Hosting activity, captured in onCreateView and used as the Context for the translate intent.
     */
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tran, container, false);
        this.mContext = getActivity();
        // Must run before bindView, which calls setOnClickListener on the bound fields and would
        // hit null otherwise.
        ButterKnife.bind(this, view);
        initView();
        bindView();
        return view;
    }

    public void initView() {

    }

    public void bindView() {
        // Example: this shortcut sends the display names for Chinese and English, along with
        // whatever codes LanguageUtils returns for them; the six handlers below differ only in the
        // target name.
        ivYy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initial = "中文";
                String target = "英语";
                String initialLanguage = LanguageUtils.getLanguageCode(initial);
                String targetLanguage = LanguageUtils.getLanguageCode(target);
                goTranPage(initial, target, initialLanguage, targetLanguage);
            }
        });
        ivRy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initial = "中文";
                String target = "日语";
                String initialLanguage = LanguageUtils.getLanguageCode(initial);
                String targetLanguage = LanguageUtils.getLanguageCode(target);
                goTranPage(initial, target, initialLanguage, targetLanguage);
            }
        });
        ivBly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initial = "中文";
                String target = "波兰语";
                String initialLanguage = LanguageUtils.getLanguageCode(initial);
                String targetLanguage = LanguageUtils.getLanguageCode(target);
                goTranPage(initial, target, initialLanguage, targetLanguage);
            }
        });
        ivFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initial = "中文";
                String target = "法语";
                String initialLanguage = LanguageUtils.getLanguageCode(initial);
                String targetLanguage = LanguageUtils.getLanguageCode(target);
                goTranPage(initial, target, initialLanguage, targetLanguage);
            }
        });
        ivHy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initial = "中文";
                String target = "韩语";
                String initialLanguage = LanguageUtils.getLanguageCode(initial);
                String targetLanguage = LanguageUtils.getLanguageCode(target);
                goTranPage(initial, target, initialLanguage, targetLanguage);
            }
        });
        ivAlby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initial = "中文";
                String target = "阿拉伯语";
                String initialLanguage = LanguageUtils.getLanguageCode(initial);
                String targetLanguage = LanguageUtils.getLanguageCode(target);
                goTranPage(initial, target, initialLanguage, targetLanguage);
            }
        });
        ivEy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initial = "中文";
                String target = "俄语";
                String initialLanguage = LanguageUtils.getLanguageCode(initial);
                String targetLanguage = LanguageUtils.getLanguageCode(target);
                goTranPage(initial, target, initialLanguage, targetLanguage);
            }
        });
    }

    /**
     * Puts the display names under tvInitial and tvTarget and the codes under initialLanguage and
     * targetLanguage. TranslateActivity has to read these exact keys, and a null code from
     * LanguageUtils is passed through unchanged.
     */
    public void goTranPage(String initial, String target, String initialLanguage, String targetLanguage) {
        Intent intent = new Intent(mContext, TranslateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tvInitial", initial);
        bundle.putString("tvTarget", target);
        bundle.putString("initialLanguage", initialLanguage);
        bundle.putString("targetLanguage", targetLanguage);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
