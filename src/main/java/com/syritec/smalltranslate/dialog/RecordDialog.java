/*
 * Drives the voice dialog's display while HomeFragment does the recognising. The dialog opens in
 * the recording state. Stop calls stopRecognize and shows a translating message. Retry resets to
 * recording and calls startRecognize. Cancel stops recognition and dismisses the dialog.
 * retryRecord is public and switches to the retry state with only the retry button visible.
 */
package com.syritec.smalltranslate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.fragment.HomeFragment;

/**
 * Voice translation dialog: recording (stop ends the speech), retry after a failed recognition,
 * and cancel.
 */
public class RecordDialog extends Dialog {
    private final HomeFragment homeFragment;
    private final TextView tvStatus;
    private final View tvStop;
    private final View tvRetry;

    public RecordDialog(Context context, HomeFragment homeFragment) {
        super(context);
        this.homeFragment = homeFragment;
        setContentView(R.layout.dialog_record);
        tvStatus = findViewById(R.id.tv_status);
        tvStop = findViewById(R.id.tv_stop);
        tvRetry = findViewById(R.id.tv_retry);
        tvStop.setOnClickListener(v -> {
            homeFragment.stopRecognize();
            tvStatus.setText("正在翻译…");
            tvStop.setVisibility(View.GONE);
        });
        tvRetry.setOnClickListener(v -> {
            // The layout is reset before recognition restarts, so the stop button is visible again
            // when the new session begins.
            startRecord();
            homeFragment.startRecognize();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            homeFragment.stopRecognize();
            dismiss();
        });
        // The dialog opens in the recording state; recognition itself is not started here.
        startRecord();
    }

    //录音状态
    public void startRecord() {
        tvStatus.setText("正在录音，请说话…");
        tvStop.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
    }

    //识别失败，重试状态
    public void retryRecord() {
        tvStatus.setText("没有听清，请重试");
        tvStop.setVisibility(View.GONE);
        tvRetry.setVisibility(View.VISIBLE);
    }
}
