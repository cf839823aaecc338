package com.valvatro.core.http;

/**
 * A request's outcome: the reply text, or an error text.
 */
public interface ResultCallback {
    void onSuccess(String payload);

    void onFault(String error);
}
