package com.syritec.smalltranslate.utils;

public class MD5Utils {
    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String encrypt(String text) {
        // Delegates, so both names give the same lower-case hex, 32 characters per digest.
        return FileUtil.md5(text);
    }
}
