/*
 * Backs the personal-centre grid. The list passed in is kept by reference, and count and items are
 * read straight from it. getView recycles cells through a tagged ViewHolder, then sets the icon
 * resource and title of the entity at that position.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.PersonalGridViewTitle;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;

import java.util.List;

/**
 * One grid cell per PersonalGridViewTitle of the personal centre: the icon above its title.
 * Clicks are handled by the grid's item listener.
 */
public class PersonalCenter20190621Adapter extends BaseAdapter {
    private Context context;
    private List<PersonalGridViewTitle> list;//数据

    public PersonalCenter20190621Adapter(Context context, List<PersonalGridViewTitle> list) {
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
        // The position is also the item id that the grid hands to its item listener next to the
        // position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with the parent but attachToRoot false applies the grid's layout params
        // without adding the cell twice; later calls reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_center_20190621_item, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.img);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalGridViewTitle entity = list.get(position);
        // getImg goes straight to setImageResource, so it must be a drawable resource id. Both
        // fields are written on every bind, so a recycled cell never keeps the icon or title of
        // the previous entity.
        holder.img.setImageResource(entity.getImg());
        holder.title.setText(StrUtil.getEmptyStr(entity.getTitle()));
        return convertView;
    }

    private static class ViewHolder {
        private ImageView img;
        private TextView title;
    }
}
