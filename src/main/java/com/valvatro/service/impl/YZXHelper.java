/*
 * Implements the service by sending each request through UserRequests with a wrapped callback that
 * forwards results to the caller's listener. Init, login and pay first inspect the response's data
 * object. Init may show a notice dialog that relays the payload later. Login and pay may show a
 * limit message, and in that case they never call the listener. Transport faults go straight to
 * onFault, and a response that does not parse as JSON becomes onFault carrying the exception text.
 * All callers use one shared instance.
 */
package com.valvatro.service.impl;

import android.app.Activity;

import com.valvatro.action.UserRequests;
import com.valvatro.dialog.NoticeDialogManager;
import com.valvatro.core.http.CallbackWrapper;
import com.valvatro.core.http.ResultCallback;
import com.valvatro.model.PostLoginModel;
import com.valvatro.service.YZXService;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YZXHelper implements YZXService {
    private static final YZXHelper instance=new YZXHelper();
    public static YZXHelper getInstance(){
        return instance;
    }
    @Override
    public void callInfo(Activity activity, Map<String,String> params, OnYZXResultListener listener) {
        // No parsing here: the payload and any error reach the listener unchanged.
        UserRequests.collectInfo(activity, params, new CallbackWrapper(new ResultCallback() {
            @Override
            public void onSuccess(String payload) {
                listener.onSuccess(payload);
            }

            @Override
            public void onFault(String error) {
                listener.onFault(error);
            }
        }));
    }

    public void getUserToken(Activity activity, Map<String,String> params, OnYZXResultListener listener) {
        // Forwards results the same way as callInfo, but this method is not part of the service
        // interface.
        UserRequests.getToken(activity, params, new CallbackWrapper(new ResultCallback() {
            @Override
            public void onSuccess(String payload) {
                listener.onSuccess(payload);
            }

            @Override
            public void onFault(String error) {
                listener.onFault(error);
            }
        }));
    }


    @Override
    public void toInit(Activity activity,OnYZXResultListener listener) {

        UserRequests.init(activity,new CallbackWrapper(new ResultCallback() {
            @Override
            public void onSuccess(String payload) {

                // If payload is not JSON, listener gets onFault.
                try {
                    JSONObject obj = new JSONObject(payload).optJSONObject("data");
                    if(obj!=null&&obj.length()>0) {
                        // This text check matches "notice" anywhere in the data, including nested
                        // keys or values, so the typed lookup below still decides.
                        if (obj.toString().contains("notice")) {

                            JSONObject notices = obj.optJSONObject("notice");
                            if (notices != null && notices.length() > 0) {
                                // The listener is not called now; the dialog passes the full
                                // payload to onSuccess when its button is pressed. With isclose 0
                                // the button is hidden, so this path never calls onSuccess.
                                NoticeDialogManager.getInstance().showNotice(activity,String.valueOf(notices),1,listener,payload);
                            } else {
                                listener.onSuccess(payload);
                            }
                        } else {
                            listener.onSuccess(payload);
                        }
                    }else{
                        // A missing or empty data object counts as plain success.
                        listener.onSuccess(payload);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFault(e.toString());
                }
            }

            @Override
            public void onFault(String error) {
                listener.onFault(error);
            }
        }));
    }

    @Override
    public void toLogin(Activity activity, PostLoginModel model, OnYZXResultListener listener) {
        UserRequests.login(activity, model, new CallbackWrapper(new ResultCallback() {
            @Override
            public void onSuccess(String payload) {
                try {
                    // optJSONObject gives null when data is absent or not an object, and that
                    // skips the limit check.
                    JSONObject obj = new JSONObject(payload).optJSONObject("data");
                    // When "reg_limit" appears anywhere in data, a value of 1 shows tip_msg and
                    // listener is not called; any other value goes on to onSuccess.
                    if (obj != null&&String.valueOf(obj).contains("reg_limit")) {
                        // optInt gives 0 when the key holds no number, so only a value of 1
                        // blocks. A string "1" also converts to 1.
                        int regLimit = obj.optInt("reg_limit");
                        if (regLimit == 1) {
                            String msg = obj.optString("tip_msg");
                            // Type 2 shows tip_msg as plain text with no listener, so the button
                            // only closes the dialog.
                            NoticeDialogManager.getInstance().showNotice(activity, msg, 2, null, null);
                        } else {
                            listener.onSuccess(payload);
                        }
                    } else {
                        listener.onSuccess(payload);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFault(e.toString());
                }
            }

            @Override
            public void onFault(String error) {
                listener.onFault(error);
            }
        }));
    }

    @Override
    public void toPay(Activity activity, Map<String,String> params,OnYZXResultListener listener) {
        UserRequests.pay(activity, params, new CallbackWrapper(new ResultCallback() {
            @Override
            public void onSuccess(String payload) {
                try {
                    // A payload that is not JSON throws here and ends in onFault below.
                    JSONObject obj = new JSONObject(payload).optJSONObject("data");
                    // Same rule as login: a "pay_limit" of 1 shows tip_msg and listener is not
                    // called; any other value goes on to onSuccess.
                    if (obj != null&&String.valueOf(obj).contains("pay_limit")) {
                        int payLimit = obj.optInt("pay_limit");
                        if (payLimit == 1) {
                            String msg = obj.optString("tip_msg");
                            // Type 3 works the same way: the message is shown as plain text, and
                            // the caller is not notified.
                            NoticeDialogManager.getInstance().showNotice(activity, msg, 3, null, null);
                        } else {
                            listener.onSuccess(payload);
                        }
                    } else {
                        listener.onSuccess(payload);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The caller receives the parse error text, not the payload.
                    listener.onFault(e.toString());
                }
            }

            @Override
            public void onFault(String error) {
                listener.onFault(error);
            }
        }));
    }




}
