/*
 * Supplies rows for a list of fixed help questions, each paired by index with an answer string in
 * a parallel array. getView inflates a row layout looked up by name at runtime and keeps its child
 * views in a ViewHolder stored as the view's tag. It then fills in the text and swaps an arrow
 * icon when the row's expandable item reports a change. The constructor can replace the first
 * answer before any row is bound.
 */
package com.quavizo.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.sdk.utils.ResourceUtil;
import com.quavizo.sdk.ui.expand.ExpandableLayoutItem;
import com.quavizo.sdk.ui.expand.OnExpandListener;

public class QuestionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must stay the same length as answers, because getCount uses this length and getView indexes
     * both arrays with the same position.
     */
    private String[] questions = {"如何联系客服妹纸？", "忘记账号怎么办？", "忘记密码怎么办？", "什么是账号登录保护？", "网络加载异常，可能出现的原因？"};
    private String[] answers = {"客服-小助手：10001\n官方玩家群：10002\n客服电话：000-00000000",
            "【充值过】提供任意一笔充值订单号给客服为您查询，快速查找到\n【未充值过】提供｛游戏、区服、帐号、角色名｝信息到客服查询，需要一定时间",
            "【绑定手机】通过验证绑定手机号修改找回\n【未绑手机】联系客服申诉找回",
            "长时间未有登录操作的帐号，将进入帐号保护期，此期间无法登录，联系客服解除保护即可",
            "(1)网络信号波动导致加载异常，可点击加载图片重新加载\n(2)网络联机异常，请断开网络重新连接/切换4g或wifi网络后再登录游戏\n(3)重启手机/重启路由/重启猫，再重新登录游戏进行加载\n(4)以上尝试还不行？联系客服为您处理"};
    private boolean expandAll = false;

    public QuestionAdapter(Context context, String serviceQq) {
        this.context = context;
        if(!TextUtils.isEmpty(serviceQq)){
            // A non-empty value replaces the whole first answer, not just one line of it; null or
            // empty keeps the built-in text.
            answers[0] = serviceQq;
        }
    }

    @Override
    public int getCount() {
        return questions.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects back these rows, so getItem gives null and every row reports id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when none is passed in for reuse. Reused views already carry
        // their holder as a tag, so the lookups by resource name run once per created row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "zq_sdk_item_message_row"), null);
            holder.title = convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "tv_title"));
            holder.content = convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "tv_content"));
            holder.arrow = convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "iv_arrow"));
            holder.row = convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "row"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(questions[position]);
        holder.content.setText(answers[position]);
        // The holder is copied to a final local so the anonymous listener can use it.
        final ViewHolder captured = holder;
        // Set on every bind, whether the view is new or reused, so the arrow follows expand
        // changes of the row now shown.
        holder.row.setOnExpandListener(new OnExpandListener() {
            @Override
            public void onExpand(boolean expanded) {
                if (expanded) {
                    captured.arrow.setImageResource(ResourceUtil.getIdentifier(context, "drawable", "ic_zqsdk_sdk_up"));
                } else {
                    captured.arrow.setImageResource(ResourceUtil.getIdentifier(context, "drawable", "ic_zqsdk_sdk_down"));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView title;
        public TextView content;
        public ImageView arrow;
        public ExpandableLayoutItem row;
    }
}
