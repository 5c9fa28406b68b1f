/*
 * Holds the translation service's answer: trans_result is a list whose entries each pair a source
 * text src with its translation dst.
 */
package com.syritec.smalltranslate.bean;

import java.util.List;

/**
 * The translation service's answer: one entry per translated paragraph.
 */
public class TranslateBean {
    private List<ContentBean> trans_result;

    public List<ContentBean> getTrans_result() {
        return trans_result;
    }

    public static class ContentBean {
        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public String getDst() {
            return dst;
        }
    }
}
