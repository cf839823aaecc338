/*
 * Gson fills this from the order reply; getData or getOrderid is null when the server leaves that
 * key out.
 */
package com.valvatro.model;

/**
 * The server's order reply: {"data":{"orderid":...}}.
 */
public class PayOrderModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderid;

        public String getOrderid() {
            return orderid;
        }
    }
}
