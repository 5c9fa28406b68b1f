/*
 * Checks that LanguageUtils maps eight language names to service codes, lists 中文 and then 英语
 * first, and gives null for an unknown name.
 */
package com.syritec.smalltranslate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LanguageUtilsTest {
    @Test
    public void shortcutNamesGiveServiceCodes() {
        String[][] pairs = {{"中文", "zh"}, {"英语", "en"}, {"日语", "jp"}, {"波兰语", "pl"}, {"法语", "fra"},
                {"韩语", "kor"}, {"阿拉伯语", "ara"}, {"俄语", "ru"}};
        for (String[] pair : pairs) {
            // The name is the failure message, so a failing pair names itself.
            assertEquals(pair[0], pair[1], LanguageUtils.getLanguageCode(pair[0]));
        }
        assertEquals("中文", LanguageUtils.getLanguages().get(0));
        assertEquals("英语", LanguageUtils.getLanguages().get(1));
        assertNull(LanguageUtils.getLanguageCode("火星语"));
    }
}
