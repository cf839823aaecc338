/*
 * Declares four server actions. Each takes the calling activity and reports its outcome to a
 * result listener; info and pay also take a string map, and login takes a model.
 */
package com.valvatro.service;

import android.app.Activity;

import com.valvatro.model.PostLoginModel;
import com.valvatro.service.impl.OnYZXResultListener;

import java.util.Map;

public interface YZXService {

    void callInfo(Activity activity, Map<String,String> params, OnYZXResultListener listener);
    void toInit(Activity activity, OnYZXResultListener listener);
    void toLogin(Activity activity, PostLoginModel model, OnYZXResultListener listener);
    void toPay(Activity activity, Map<String,String> params,OnYZXResultListener listener);


}
