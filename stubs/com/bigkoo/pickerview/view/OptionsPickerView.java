/*
 * Stand-in for the Android-PickerView library: a dialog listing the options. Confirm hands the
 * checked index to the listener; cancel closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels here come only from String.valueOf; the library itself shows
            // getPickerViewText() for items implementing IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        final int[] checked = {options.selectOption};
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setTitle(options.titleText)
                .setSingleChoiceItems(labels, checked[0], (d, which) -> checked[0] = which)
                .setPositiveButton(options.submitText, (d, which) ->
                        options.listener.onOptionsSelect(checked[0], 0, 0, ((AlertDialog) d).getListView()))
                .setNegativeButton(options.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }
}
