package com.syritec.smalltranslate.utils;

/**
 * The what codes of the speech messages sent to a screen's main handler.
 */
public interface MainHandlerConstant {
    /**
     * A PRINT message carries its text as obj; MySyntherizer sends one when init or speak fails.
     */
    int PRINT = 0;
}
