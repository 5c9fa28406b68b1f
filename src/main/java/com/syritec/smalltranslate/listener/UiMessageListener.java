/*
 * Turns the synthesizer's speech start and finish callbacks into PRINT messages carrying a text
 * with the utterance id. They are sent to the given handler, so they are handled on that handler's
 * thread.
 */
package com.syritec.smalltranslate.listener;

import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.syritec.smalltranslate.utils.MainHandlerConstant;

/**
 * Passes the synthesizer's events to the screen's main handler as PRINT messages.
 */
public class UiMessageListener implements SpeechSynthesizerListener, MainHandlerConstant {
    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始：" + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        sendMessage("播放结束：" + utteranceId);
    }

    private void sendMessage(String message) {
        // obtainMessage takes a pooled Message with what set to PRINT and the text as obj, and
        // sendToTarget queues it on mainHandler.
        mainHandler.obtainMessage(PRINT, message).sendToTarget();
    }
}
