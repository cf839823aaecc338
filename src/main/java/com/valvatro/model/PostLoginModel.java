package com.valvatro.model;

/**
 * The login check sent to the server; params is the channel account as JSON.
 */
public class PostLoginModel {
    private String username;
    private String openid;
    private String params;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
