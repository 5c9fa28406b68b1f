/*
 * Reads the whole history from DBManager and keeps only rows with isCollect 1, in their
 * newest-first order. Each kept row shows as a two-line item, source above translation. The list
 * is built once in initView, so collections changed elsewhere appear only when the screen is
 * opened again.
 */
package com.syritec.smalltranslate.activity;

import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;
import com.syritec.smalltranslate.bean.TranslationResult;
import com.syritec.smalltranslate.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My collections: the history rows that are collected, source above translation.
 */
public class MyCollectActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initView() {
        setStatusFont();
        ((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
        List<Map<String, String>> rows = new ArrayList<>();
        for (TranslationResult result : DBManager.getInstance(this).queryResultList()) {
            if (result.getIsCollect() == 1) {
                Map<String, String> row = new HashMap<>();
                row.put("src", result.getFormContent());
                row.put("dst", result.getToContent());
                rows.add(row);
            }
        }
        ListView lvCollect = findViewById(R.id.lv_collect);
        // With no collected rows, tv_empty is shown in place of the list.
        lvCollect.setEmptyView(findViewById(R.id.tv_empty));
        // The keys src and dst map each row's two texts onto text1 and text2 of the platform's
        // two-line item layout.
        lvCollect.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"src", "dst"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void bindView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
