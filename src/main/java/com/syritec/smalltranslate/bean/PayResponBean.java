package com.syritec.smalltranslate.bean;

/**
 * The pay service's answer about an order: its number, its H5 pay page and, once paid, payDT.
 */
public class PayResponBean {
    /**
     * 200 means the order was created; MemberVipActivity treats any other code as failure.
     */
    private int code;
    private Detail detail;

    public int getCode() {
        return code;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * Gson fills these fields by their names, so renaming one breaks parsing.
     */
    public static class Detail {
        private String transno;
        private String payUri;
        private String payDT;

        public String getTransno() {
            return transno;
        }

        public String getPayUri() {
            return payUri;
        }

        public String getPayDT() {
            return payDT;
        }
    }
}
