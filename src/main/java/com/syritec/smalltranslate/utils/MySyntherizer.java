/*
 * Configures the shared SpeechSynthesizer and speaks through it. The public constructor runs init
 * at once. The protected one leaves init to a subclass such as NonBlockSyntherizer, which runs it
 * on its own thread. A failure reaches the main handler as a PRINT message whose obj is the text.
 */
package com.syritec.smalltranslate.utils;

import android.content.Context;
import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * Starts the speech synthesizer from an InitConfig and speaks text; failures are reported to the
 * main handler as PRINT messages.
 */
public class MySyntherizer implements MainHandlerConstant {
    protected final Context context;
    protected final Handler mainHandler;
    protected SpeechSynthesizer mSpeechSynthesizer;

    public MySyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        this(context, mainHandler);
        init(initConfig);
    }

    /**
     * Stores only the context and the handler. mSpeechSynthesizer stays null until init runs.
     */
    protected MySyntherizer(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    protected boolean init(InitConfig config) {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        mSpeechSynthesizer.setAppId(config.getAppId());
        mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        // Extra parameters are applied after the account is set and before initTts.
        for (Map.Entry<String, String> e : config.getParams().entrySet()) {
            mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
        }
        int result = mSpeechSynthesizer.initTts(config.getTtsMode());
        // Any non-zero code counts as a failure; the code goes into the printed text and init
        // returns false.
        if (result != 0) {
            sendToUiThread("初始化失败 error code :" + result);
            return false;
        }
        return true;
    }

    /**
     * Returns the synthesizer's own result code. It needs init to have run first, since init is
     * the only place mSpeechSynthesizer is set.
     */
    public int speak(String text) {
        return mSpeechSynthesizer.speak(text);
    }

    protected void sendToUiThread(String message) {
        mainHandler.obtainMessage(PRINT, message).sendToTarget();
    }
}
