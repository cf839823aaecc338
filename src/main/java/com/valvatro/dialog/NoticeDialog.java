/*
 * Displays a full-screen, non-cancelable notice in one of three modes. Type 1 parses a JSON object
 * for a title, content and close flag; any other type shows the given text as is. The setters must
 * be called before the fragment is shown. onCreateView inflates the layout into rootView, and
 * onActivityCreated then reads it to fill the views. Pressing the button dismisses the dialog, and
 * in type 1 it first hands the stored payload to the listener.
 */
package com.valvatro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatro.utils.DensityHelper;
import com.valvatro.utils.ResourceHelper;
import com.valvatro.service.impl.OnYZXResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDialog extends BaseDialogFragment implements View.OnClickListener {
    private View rootView = null;
    private TextView titleView, contentView, submitButton;
    private LinearLayout noticeLayout;
    private Activity activity;

    private String noticeJson = "";//公告内容
    private int noticeType = 1;//1公告  2限制登录  3限制充值


    private OnYZXResultListener listener;


    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }


    private String successPayload;


    /**
     * The payload is passed through untouched to the listener on the button press; type 1 sends it
     * only if it is non-empty.
     */
    public void setCallback(OnYZXResultListener listener, String successPayload) {
        this.listener = listener;
        this.successPayload = successPayload;
    }

    public void setNoticeJson(String noticeJson) {
        this.noticeJson = noticeJson;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dial = getDialog();
        // Neither back press nor an outside touch closes the dialog, so the button is the only
        // control here that dismisses it.
        dial.setCancelable(false);
        dial.setCanceledOnTouchOutside(false);
        activity = getActivity();
        // Runs after onCreateView, so rootView is already inflated when initView looks up its
        // children.
        initView();


    }

    private void initView() {
        titleView = rootView.findViewById(ResourceHelper.getIdentifier(activity, "mf_yzx_top_notice_title", "id"));
        contentView = rootView.findViewById(ResourceHelper.getIdentifier(activity, "mf_yzx_top_notice_content", "id"));
        submitButton = rootView.findViewById(ResourceHelper.getIdentifier(activity, "mf_yzx_top_notice_submit", "id"));
        noticeLayout = rootView.findViewById(ResourceHelper.getIdentifier(activity, "mf_yzx_notice_layout", "id"));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (noticeType != 1) {//限制登录和限制充值的接口返回的数据更新
        contentView.setText(noticeJson);
        } else {//初始化接口返回的公告
            ViewGroup.LayoutParams params = noticeLayout.getLayoutParams();
            // A type-1 notice gets a fixed 280 dp block, converted to pixels for the screen's
            // density.
            params.height = DensityHelper.dpToPx(activity, 280);
            noticeLayout.setLayoutParams(params);
            contentView.setGravity(Gravity.LEFT);
            try {
                // If parsing throws, the title and content keep what the layout gave them and the
                // button stays visible.
                JSONObject object = new JSONObject(noticeJson);
                titleView.setVisibility(View.VISIBLE);
                if (noticeJson != null && noticeJson.length() > 0) {
                    titleView.setText(object.optString("title"));
                    contentView.setText(object.optString("content"));
                    // getInt throws when isclose is missing or not numeric, and the catch then
                    // leaves the button shown. A value of 0 hides the button; any other number
                    // keeps it.
                    int isclose = object.getInt("isclose");
                    if (isclose == 0) {
                        submitButton.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        submitButton.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window background is a color resource found by name, and it is set before the layout
        // is inflated.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().
                getResources().getColor(ResourceHelper.getIdentifier(getActivity(), "mf_yzx_top_dialog", "color"))));
        rootView = inflater.inflate(ResourceHelper.getIdentifier(getActivity(), "mf_yzx_notice", "layout"), container);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getDialog() != null) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only type 1 reports back to the listener; types 2 and 3 just close.
        if (noticeType == 1) {
            if (listener != null) {
                if (!TextUtils.isEmpty(successPayload)) {
                    listener.onSuccess(successPayload);
                }
            }

        }
        dismiss();
    }
}
