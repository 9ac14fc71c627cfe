/*
 * Fills a settings-style list, one row per entity. When the ListView passes a recycled row,
 * getView reuses its tagged ViewHolder. It then writes the icon, title and message for that
 * position and decides the right icon. The right icon shows only when the entity asks for it and
 * gives a non-zero drawable id. Otherwise it is INVISIBLE, which keeps its space, so text lines up
 * with the rows that do show it.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.PersonalListTitle;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;

import java.util.List;

/**
 * One row per PersonalListTitle: icon, title, the optional msg on the right, and the right icon
 * (the entity's nextPage drawable) unless the entity turns it off.
 */
public class PersonalTitleListAdapter extends BaseAdapter {
    private List<PersonalListTitle> list;//数据
    private Context context;

    /**
     * @param type the caller's list type; every type shows the same row
     */
    public PersonalTitleListAdapter(List<PersonalListTitle> list, Context context, int type) {
        this.list = list;
        this.context = context;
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
        // The position serves as the item id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent but not attached, so the list's layout params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_title_list_item, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.img);
            holder.title = convertView.findViewById(R.id.title);
            holder.msg = convertView.findViewById(R.id.msg);
            holder.right_img = convertView.findViewById(R.id.right_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalListTitle entity = list.get(position);
        holder.img.setImageResource(entity.getImg());
        holder.title.setText(StrUtil.getEmptyStr(entity.getTitle()));
        // msg is written on every bind, even when the entity has none, so a reused row never shows
        // the previous entity's message.
        holder.msg.setText(StrUtil.getEmptyStr(entity.getMsg()));
        // Both branches set visibility because rows are reused.
        if (entity.isRightIconNeedShow() && entity.getNextPage() != 0) {
            holder.right_img.setVisibility(View.VISIBLE);
            holder.right_img.setImageResource(entity.getNextPage());
        } else {
            // For example, isRightIconNeedShow true with nextPage 0 lands here, so the icon is
            // hidden rather than set from resource 0.
            holder.right_img.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView msg;
        private ImageView right_img;
    }
}
