package com.syritec.smalltranslate.bean;

/**
 * The server's flags: whether VIP features need a signed-in user, and two display switches.
 */
public class UserIsFreeBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Gson maps by field name, so this reads the JSON key "isLogin", not "login".
         */
        private boolean isLogin;
        private boolean isOpen;
        private boolean isShowicon;

        public boolean isLogin() {
            return isLogin;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public boolean isShowicon() {
            return isShowicon;
        }
    }
}
