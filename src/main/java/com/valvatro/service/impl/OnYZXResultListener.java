package com.valvatro.service.impl;

/**
 * The outcome of a platform request: the server's reply text, or an error text.
 */
public interface OnYZXResultListener {
    void onSuccess(String response);

    void onFault(String response);
}
