/*
 * Gson writes fields under their own names, so status, statusText and data are the JSON keys of
 * the reply, and renaming a field changes what the page receives.
 */
package com.valvatro.model;

/**
 * The result handed back to the page's callback.
 */
public class CallBackModel {
    private int status;
    private String statusText;
    private DataBean data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A default Gson leaves fields that are still null out of the JSON.
     */
    public static class DataBean {
        private String openid;
        private String timestamp;
        private String sign;
        private String channelid;

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }
    }
}
