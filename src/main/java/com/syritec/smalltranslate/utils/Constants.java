package com.syritec.smalltranslate.utils;

public class Constants {
    /** The translation service account; the literal ids are placeholders. */
    public static final String bdAppid = "YOUR_BAIDU_APP_ID";
    /**
     * bdAppid and bdAppSecret both enter the picture request's sign, so changing either changes
     * every sign.
     */
    public static final String bdAppSecret = "YOUR_BAIDU_APP_SECRET";
    /** Text translation. */
    public static final String bdUrl = "http://translate.example/api/trans/vip/translate";
    /** Picture translation, signed by PicSigner. */
    public static final String bdPicUrl = "http://translate.example/api/trans/sdk/picture";
}
