/*
 * Feeds a ListView with one text line per reply. The adapter keeps the list it is given by
 * reference. getView inflates a row only when no recycled row is passed in and stores its TextView
 * in a ViewHolder tag. On reuse it just rewrites the text for the reply at that position.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kstxservice.entity.CommentsReply;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;

import java.util.List;

/**
 * The replies under one comment, one line each: "回复者 回复 被回复者：内容".
 */
public class CommentsReplayAdapter extends BaseAdapter {
    private Context context;
    private List<CommentsReply> list;//数据

    public CommentsReplayAdapter(Context context, List<CommentsReply> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // reply itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; otherwise the holder saved in its
        // tag is reused, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comments_replay_list_item, parent, false);
            holder = new ViewHolder();
            holder.content = convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentsReply reply = list.get(position);
        // Each of the three parts goes through StrUtil.getEmptyStr before joining; e.g. nicknames
        // "A" and "B" with content "hi" give "A 回复 B：hi".
        holder.content.setText(StrUtil.getEmptyStr(reply.getReply_nickname()) + " 回复 "
                + StrUtil.getEmptyStr(reply.getBy_reply_nickname()) + "："
                + StrUtil.getEmptyStr(reply.getReply_content()));
        return convertView;
    }

    private static class ViewHolder {
        private TextView content;
    }
}
