package com.syritec.smalltranslate.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The languages offered in the pickers: display name and the translation service's code.
 */
public class LanguageUtils {
    /**
     * A LinkedHashMap keeps the put order, which is the picker's order; MainActivityTest picks
     * item 2 and expects "日语" and "jp".
     */
    private static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        CODES.put("中文", "zh");
        CODES.put("英语", "en");
        CODES.put("日语", "jp");
        CODES.put("韩语", "kor");
        CODES.put("法语", "fra");
        CODES.put("德语", "de");
        CODES.put("俄语", "ru");
        CODES.put("西班牙语", "spa");
        CODES.put("葡萄牙语", "pt");
        CODES.put("意大利语", "it");
        CODES.put("波兰语", "pl");
        CODES.put("阿拉伯语", "ara");
        CODES.put("泰语", "th");
        CODES.put("粤语", "yue");
        CODES.put("繁体中文", "cht");
    }

    public static List<String> getLanguages() {
        // A new list each call, so a caller may change it without touching CODES.
        return new ArrayList<>(CODES.keySet());
    }

    /**
     * The service's code for a display name; null for a name that is not offered.
     */
    public static String getLanguageCode(String language) {
        return CODES.get(language);
    }
}
