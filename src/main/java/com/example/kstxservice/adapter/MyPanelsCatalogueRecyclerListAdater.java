/*
 * Binds a list of HistoryMuseumPanelsEntity records into catalogue rows, each showing a title, a
 * cover image, a month-day label and a year header. onCreateViewHolder inflates a row and hands it
 * the click listener held at that moment. onBindViewHolder fills the row and decides whether the
 * year header appears by comparing the item's year prefix with the previous item's. Taps on the
 * title/image area are forwarded with the row position to MyRecyclerViewItemClickL.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

/**
 * 历史展馆-画册目录
 */
public class MyPanelsCatalogueRecyclerListAdater extends RecyclerView.Adapter<MyPanelsCatalogueRecyclerListAdater.ViewHolder>{
    private Context context;
    private List<HistoryMuseumPanelsEntity> list;//数据

    public MyPanelsCatalogueRecyclerListAdater(Context context, List<HistoryMuseumPanelsEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Read when each holder is created, so setMyRecyclerViewItemClickL must be called before the
     * list lays out rows; holders built earlier keep the listener they were given.
     */
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public MyPanelsCatalogueRecyclerListAdater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panels_catalogue_content, parent, false);
        return new ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(MyPanelsCatalogueRecyclerListAdater.ViewHolder holder, final int position) {
        HistoryMuseumPanelsEntity entity = list.get(position);

        holder.title.setText(StrUtil.getEmptyStrByNoEnter(entity.getEvent_name()));
        // The cover path is appended to the application's domain string, and story_312_234 is the
        // drawable passed as the default.
        GlideUtil.setImg(holder.img,context,  MyApplication.getInstance().getQiNiuDamainStr()+entity.getPanels_cover_photo(), R.drawable.story_312_234);

        // The first four characters of event_time serve as the year, and the span from index 5 to
        // 10 serves as the month-day text.
        String year = StrUtil.subStr(entity.getEvent_time(),0,4);
        holder.month_day.setText(StrUtil.subStr(entity.getEvent_time(),5,10));
        //比较周围的年
        if (position==0){
            holder.year_rl.setVisibility(View.VISIBLE);
            holder.year.setText(year);
        }else{
            String preYear = StrUtil.subStr(list.get(position - 1).getEvent_time(), 0, 4);
            if (year.equals(preYear)){
                holder.year_rl.setVisibility(View.GONE);
                holder.year.setText("");
            }else{
                holder.year_rl.setVisibility(View.VISIBLE);
                holder.year.setText(year);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private TextView title;
        private TextView month_day;
        private TextView year;
        private RelativeLayout year_rl;
        private RelativeLayout title_img_rl;


        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;


        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            month_day = itemView.findViewById(R.id.month_day);
            year = itemView.findViewById(R.id.year);
            year_rl = itemView.findViewById(R.id.year_rl);
            title_img_rl = itemView.findViewById(R.id.title_img_rl);

            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;

            // Only the title/image container reacts to taps, not the whole row.
            title_img_rl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myRecyclerViewItemClickL != null) {
                myRecyclerViewItemClickL.onItemClick(v, getPosition());
            }
        }
    }

}
