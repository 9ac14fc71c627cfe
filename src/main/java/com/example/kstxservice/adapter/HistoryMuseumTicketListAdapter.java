package com.example.kstxservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.kstxservice.entity.HistoryMuseumTiekectEntity;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;

import java.util.List;

/**
 * The ticket price options: price, valid time, and a check on the row at selectPosition.
 */
public class HistoryMuseumTicketListAdapter extends BaseAdapter {
    private List<HistoryMuseumTiekectEntity> list;//数据
    private Context context;
    /**
     * -1 means no row is selected.
     */
    private int selectPosition = -1;

    /**
     * @param type the caller's list type; every type shows the same row
     */
    public HistoryMuseumTicketListAdapter(List<HistoryMuseumTiekectEntity> list, Context context, int type) {
        this.list = list;
        this.context = context;
    }

    /**
     * This does not refresh the list. The caller must notify the adapter for the check to move.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_museum_ticket_list_item, parent, false);
            holder = new ViewHolder();
            holder.money = convertView.findViewById(R.id.money);
            holder.useful_time = convertView.findViewById(R.id.useful_time);
            holder.select = convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryMuseumTiekectEntity entity = list.get(position);
        holder.money.setText("￥" + StrUtil.getZeroStr(entity.getMoney()));
        holder.useful_time.setText("有效时间：" + StrUtil.getEmptyStr(entity.getUseful_time()));
        holder.select.setChecked(position == selectPosition);
        return convertView;
    }

    private static class ViewHolder {
        private TextView money;
        private TextView useful_time;
        private RadioButton select;
    }
}
