/*
 * Stand-in for the speech translation SDK: the account and the recognition options.
 */
package com.baidu.translate.asr;

public class TransAsrConfig {
    final String appId;
    final String secretKey;
    boolean partialCallbackEnabled;
    boolean autoPlayTts;
    int ttsEnglishType;

    public TransAsrConfig(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public void setPartialCallbackEnabled(boolean enabled) {
        partialCallbackEnabled = enabled;
    }

    public void setAutoPlayTts(boolean autoPlay) {
        autoPlayTts = autoPlay;
    }

    public void setTtsEnglishType(int type) {
        ttsEnglishType = type;
    }
}
