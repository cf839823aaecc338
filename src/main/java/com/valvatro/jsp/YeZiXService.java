/*
 * Lists the calls the page may make; MethodChecker answers by searching these declared names, so a
 * method added here is reported as supported.
 */
package com.valvatro.jsp;

import com.valvatro.dsbridge.CompletionHandler;

/**
 * What the game page can call through the JS bridge.
 */
public interface YeZiXService {
    /**
     * Handlers that take a CompletionHandler answer the page through it; the others have no reply
     * channel.
     */
    void InitDSBridge(Object object, CompletionHandler<Object> completionHandler);

    void UserCenter(Object object);

    void Login(Object object, CompletionHandler<Object> handler);

    void Pay(Object object, CompletionHandler<Object> handler);

    void SaveData(Object object, CompletionHandler<Object> handler);

    void Share(Object object, CompletionHandler<Object> handler);

    void Logout(Object object);

    void IsHasMethod(Object object, CompletionHandler<Object> handler);

    void SwitchAccount(Object object);

    void Toast(Object object);
}
