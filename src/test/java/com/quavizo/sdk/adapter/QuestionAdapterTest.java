/*
 * Puts a QuestionAdapter into a ListView on a bare Activity and checks its rows. There are five
 * question titles, and clicking a row's header toggles its answer between GONE and VISIBLE while
 * the arrow switches between the up and down drawables. With an empty second argument, the first
 * answer begins with a default line. With a text given, the first row's content is exactly that
 * text, read through getView directly.
 */
package com.quavizo.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tlz.yzx.jiuyao.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionAdapterTest {
    @Test
    public void rowsShowTheQuestionsAndOpenAndCloseTheirAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new QuestionAdapter(activity, ""));
        activity.setContentView(list);
        // Idling lets layout run, so the list creates its child rows.
        shadowOf(Looper.getMainLooper()).idle();
        // All five rows fit on screen, so each is a child view.
        assertEquals(5, list.getChildCount());
        assertEquals("网络加载异常，可能出现的原因？", text(list.getChildAt(4), R.id.tv_title));

        View row = list.getChildAt(0);
        TextView answer = row.findViewById(R.id.tv_content);
        ImageView arrow = row.findViewById(R.id.iv_arrow);
        assertEquals("如何联系客服妹纸？", text(row, R.id.tv_title));
        assertEquals(View.GONE, answer.getVisibility());
        // The header that takes clicks is the arrow's parent view.
        View header = (View) arrow.getParent();
        header.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        // The drawable's source resource id is the only way the test tells up from down.
        assertEquals(R.drawable.ic_zqsdk_sdk_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        header.performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(R.drawable.ic_zqsdk_sdk_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // The answer's first line comes from the adapter built with an empty string.
        assertEquals("客服-小助手：10001", answer.getText().toString().split("\n")[0]);

        // getView with no view to reuse builds a new row for position 0.
        View serviceRow = new QuestionAdapter(activity, "客服QQ：20002").getView(0, null, list);
        assertEquals("客服QQ：20002", text(serviceRow, R.id.tv_content));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
