// Stand-in for the channel SDK, a sign-in and billing service not rebuilt here (README.md).
package com.quavizo.sdk.platform;

import android.app.Activity;

import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.callback.InitCallBack;
import com.quavizo.sdk.callback.LoginCallBack;
import com.quavizo.sdk.callback.PayCallBack;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.model.PayParams;

import java.util.UUID;

/**
 * Stand-in for the channel SDK, a sign-in and billing service that is not rebuilt here. Init always
 * succeeds; login signs in a new guest; pay takes no payment and answers unpaid unless a test has
 * called setPaying(true); exit answers onExit. A test fires the SDK's re-login with reLogin().
 */
public class JYGameSDKApi {
    private static final JYGameSDKApi instance = new JYGameSDKApi();
    private ReLoginCallBack reLoginCallBack;
    private boolean paying;
    private int logins;
    private PayParams lastPayParams;

    public static JYGameSDKApi getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId, String appKey, InitCallBack callBack) {
        callBack.onInitSuccess();
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    public void login(Activity activity, LoginCallBack callBack) {
        logins++;
        callBack.onLoginSuccess(String.valueOf(10000 + logins), "guest" + logins, UUID.randomUUID().toString());
    }

    public void pay(Activity activity, PayParams params, PayCallBack callBack) {
        lastPayParams = params;
        if (paying) {
            callBack.onPaySuccess("paid " + params.out_trade_no);
        } else {
            callBack.onPayFailure("unpaid");
        }
    }

    public void exit(Activity activity, int type, ExitCallBack callBack, Object extra) {
        callBack.onExit();
    }

    /** For tests: whether pay answers paid. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /** For tests: the SDK asks the game to sign in again, as when its user switches account. */
    public void reLogin() {
        reLoginCallBack.onReLogin();
    }

    public int getLoginCount() {
        return logins;
    }

    public PayParams getLastPayParams() {
        return lastPayParams;
    }
}
