/*
 * Gson target for the init reply; getData is null when the reply has no data object, and
 * getGameurl is null when that object lacks gameurl.
 */
package com.valvatro.model;

/**
 * The server's init reply: {"data":{"gameurl":...}}.
 */
public class InitModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gameurl;

        public String getGameurl() {
            return gameurl;
        }
    }
}
