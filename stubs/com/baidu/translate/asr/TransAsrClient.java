/*
 * Stand-in for the speech translation SDK: there is no microphone or recognition service here.
 * It keeps the listener and the languages it was started with; a caller (a test, or the app's
 * start run) hands it a result with deliver(), which reaches the listener on the main thread as
 * the SDK's would. Status 1 is a partial result, 0 the final one.
 */
package com.baidu.translate.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.translate.asr.data.RecognitionResult;

public class TransAsrClient {
    private static TransAsrClient current;

    private TransAsrConfig config;
    private OnRecognizeListener listener;
    private String from;
    private String to;
    private boolean recognizing;

    public interface OnRecognizeListener {
        void onRecognized(int status, RecognitionResult result);
    }

    public TransAsrClient(Context context, TransAsrConfig config) {
        this.config = config;
    }

    /** The client that was last started. */
    public static TransAsrClient current() {
        return current;
    }

    public void setConfig(TransAsrConfig config) {
        this.config = config;
    }

    public void setRecognizeListener(OnRecognizeListener listener) {
        this.listener = listener;
    }

    public void startRecognize(String from, String to) {
        this.from = from;
        this.to = to;
        recognizing = true;
        current = this;
    }

    public void stopRecognize() {
        recognizing = false;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isRecognizing() {
        return recognizing;
    }

    public void deliver(int status, RecognitionResult result) {
        if (status == 1 && !config.partialCallbackEnabled) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onRecognized(status, result));
    }
}
