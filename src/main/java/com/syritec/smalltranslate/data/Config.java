package com.syritec.smalltranslate.data;

/**
 * The account of the picture translation service: app id and secret key.
 */
public class Config {
    /**
     * Both are set once in the constructor; PicTranslator builds a new Config for each request.
     */
    private final String appId;
    private final String secretKey;

    public Config(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
