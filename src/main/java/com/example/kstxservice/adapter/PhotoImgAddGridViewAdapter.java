package com.example.kstxservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.kstxservice.entity.SortEntity;
import com.example.kstxservice.interfaces.GridviewAddViewImgI;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

/**
 * The photos picked for an album. A SortEntity with a name is an uploaded photo (the name is its
 * Qiniu key) and shows the photo with a delete button; one without a name is the "add" cell.
 */
public class PhotoImgAddGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<SortEntity> list;//数据
    private GridviewAddViewImgI gridviewAddViewImgI;

    public PhotoImgAddGridViewAdapter(Context context, List<SortEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Read at click time, so it may be set after the grid is shown.
     */
    public void setGridviewAddViewImgI(GridviewAddViewImgI gridviewAddViewImgI) {
        this.gridviewAddViewImgI = gridviewAddViewImgI;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_img_add_grid_view_item, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.img);
            holder.delete = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SortEntity entity = list.get(position);
        // Both branches set the image, the delete button and the click because cells are reused.
        if (StrUtil.isEmpty(entity.getName())) {
            // A photo load still running for this reused cell must not land on the "add" cell.
            Glide.with(context).clear(holder.img);
            holder.img.setScaleType(ImageView.ScaleType.CENTER);
            holder.img.setImageResource(android.R.drawable.ic_input_add);
            holder.delete.setVisibility(View.GONE);
            holder.delete.setOnClickListener(null);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gridviewAddViewImgI != null) {
                        gridviewAddViewImgI.add();
                    }
                }
            });
        } else {
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.setImg(holder.img, context, MyApplication.getInstance().getQiNiuDamainStr() + entity.getName(),
                    R.drawable.photo_square_default);
            holder.img.setOnClickListener(null);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gridviewAddViewImgI != null) {
                        gridviewAddViewImgI.delete(entity);
                    }
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView img;
        private ImageView delete;
    }
}
