/*
 * Adapts a list of TranslationResult to rows of item_result, reusing recycled views. The collect
 * icon flips the row's isCollect between 1 and 0 on the object itself and hands it to
 * HomeFragment.updateResultCollect. The icon image changes only when getView runs again for that
 * row, for example after updateList swaps in a new list and notifies the view.
 */
package com.syritec.smalltranslate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.bean.TranslationResult;
import com.syritec.smalltranslate.fragment.HomeFragment;

import java.util.List;

/**
 * Home's history list: source, translation and a collect icon that toggles the row.
 */
public class ResultAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final, because updateList replaces it with the list passed in.
     */
    private List<TranslationResult> results;
    private final HomeFragment homeFragment;

    public ResultAdapter(Context context, List<TranslationResult> results, HomeFragment homeFragment) {
        this.context = context;
        this.results = results;
        this.homeFragment = homeFragment;
    }

    public void updateList(List<TranslationResult> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public TranslationResult getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's database id serves as the item id.
        return results.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is rebound in full below, including a new click listener, so it
        // never keeps the previous row's data or handler.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_result, parent, false);
        final TranslationResult result = results.get(position);
        ((TextView) view.findViewById(R.id.tv_original)).setText(result.getFormContent());
        ((TextView) view.findViewById(R.id.tv_translation)).setText(result.getToContent());
        ImageView ivCollect = view.findViewById(R.id.iv_collect);
        ivCollect.setImageResource(result.getIsCollect() == 1 ? R.mipmap.main_collect : R.mipmap.main_cancel_collect);
        ivCollect.setOnClickListener(v -> {
            // Any value other than 1 becomes 1, and 1 becomes 0.
            result.setIsCollect(result.getIsCollect() == 1 ? 0 : 1);
            homeFragment.updateResultCollect(result);
        });
        return view;
    }
}
