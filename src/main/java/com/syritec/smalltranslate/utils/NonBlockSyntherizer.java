package com.syritec.smalltranslate.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * A MySyntherizer whose start and speaking run on a thread of its own, so the screen never waits
 * for the synthesizer.
 */
public class NonBlockSyntherizer extends MySyntherizer {
    private final Handler tHandler;

    public NonBlockSyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        super(context, mainHandler);
        // One HandlerThread runs its posts in order, so init always finishes before any speak
        // posted later.
        HandlerThread thread = new HandlerThread("NonBlockSyntherizer-thread");
        thread.start();
        tHandler = new Handler(thread.getLooper());
        tHandler.post(() -> init(initConfig));
    }

    /**
     * Queues the text; 0 means it was queued, and a failure to speak is reported to the main
     * handler.
     */
    @Override
    public int speak(String text) {
        tHandler.post(() -> {
            // The qualified super call reaches MySyntherizer.speak; a plain speak here would call
            // this override and only queue again.
            int result = NonBlockSyntherizer.super.speak(text);
            if (result != 0) {
                sendToUiThread("error code :" + result + " method:speak");
            }
        });
        // The real result is known only on the worker thread and is reported there when it is
        // non-zero.
        return 0;
    }
}
