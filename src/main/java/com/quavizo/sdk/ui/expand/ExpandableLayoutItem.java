package com.quavizo.sdk.ui.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row whose first child is its header, always shown, and whose second child is its content, which
 * starts closed. A tap on the header opens or closes the content and tells the listener.
 */
public class ExpandableLayoutItem extends LinearLayout {
    private OnExpandListener listener;

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final View content = getChildAt(1);
        content.setVisibility(GONE);
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expanded = content.getVisibility() != VISIBLE;
                content.setVisibility(expanded ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onExpand(expanded);
                }
            }
        });
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }
}
