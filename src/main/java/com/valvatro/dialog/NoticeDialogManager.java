/*
 * Creates a new notice dialog on each call, hands it the text, type, listener and payload, and
 * shows it under the tag "notice" on the activity's fragment manager. Callers reach it through one
 * shared instance.
 */
package com.valvatro.dialog;

import android.app.Activity;

import com.valvatro.service.impl.OnYZXResultListener;

public class NoticeDialogManager {
    private static final NoticeDialogManager instance=new NoticeDialogManager();
    public static NoticeDialogManager getInstance(){
        return instance;
    }
    public void showNotice(Activity activity, String notice, int noticeType, OnYZXResultListener listener,String successPayload){
        NoticeDialog dialog=new NoticeDialog();
        dialog.setNoticeJson(notice);
        dialog.setNoticeType(noticeType);
        dialog.setCallback(listener,successPayload);
        dialog.show(activity.getFragmentManager(),"notice");
    }
}
