package com.valvatro.dsbridge;

/**
 * Hands the result of a bridge call back to the page's callback.
 */
public interface CompletionHandler<T> {
    void complete(T value);
}
