/*
 * Gson target for the login check reply; each getter returns null for a key the server left out.
 */
package com.valvatro.model;

/**
 * The server's login check reply: {"data":{"openid","channelid","ts","sign"}}.
 */
public class LoginModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String openid;
        private String channelid;
        /**
         * Gson matches JSON keys to field names exactly, so renaming a field such as ts here
         * breaks parsing.
         */
        private String ts;
        private String sign;

        public String getOpenid() {
            return openid;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getTs() {
            return ts;
        }

        public String getSign() {
            return sign;
        }
    }
}
