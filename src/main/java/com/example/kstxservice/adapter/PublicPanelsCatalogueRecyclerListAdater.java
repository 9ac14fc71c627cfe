/*
 * Binds a list of museum panel entities into a timeline of catalogue cards, each showing a title,
 * a cover image, a month-day label and a year label. onBindViewHolder picks the cover from the
 * panel, falls back to the museum's cover, and then falls back to a bundled drawable. It hides the
 * year row whenever the previous item has the same year, so each run of consecutive same-year
 * items gets one year header. Taps on the title-and-image area go to the listener set through
 * setMyRecyclerViewItemClickL. Each holder copies that listener when it is created, so it must be
 * set before holders are made.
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

import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class PublicPanelsCatalogueRecyclerListAdater extends RecyclerView.Adapter<PublicPanelsCatalogueRecyclerListAdater.ViewHolder> {

    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    private Context context;
    private List<HistoryMuseumPanelsEntity> list;
    /**
     * Gives the fallback cover when a panel has none. It is dereferenced whenever a panel cover is
     * empty, so it must be non-null in that case.
     */
    private HistoryMuseumEntity historyMuseumEntity;

    public PublicPanelsCatalogueRecyclerListAdater(Context context, List<HistoryMuseumPanelsEntity> list, HistoryMuseumEntity historyMuseumEntity) {
        this.context = context;
        this.list = list;
        this.historyMuseumEntity = historyMuseumEntity;
    }

    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL){
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panels_catalogue_content, parent, false);
        // The listener passed here is the one current at creation time. Holders created before a
        // later setMyRecyclerViewItemClickL call keep the earlier value, which may be null.
        return new ViewHolder(view ,myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryMuseumPanelsEntity entity = list.get(position);
        holder.title.setText(StrUtil.getEmptyStrByNoEnter(entity.getEvent_name()));

        // Cover choice runs in three steps: the panel cover if non-empty, else the museum cover if
        // non-empty, else R.drawable.story_312_234. Remote paths are appended to
        // MyApplication.getInstance().getQiNiuDamainStr().
        if(StrUtil.isEmpty(entity.getPanels_cover_photo()))
        {
            if(StrUtil.isEmpty(historyMuseumEntity.getCover_photo()))
            {
                GlideUtil.setResourceWithGlide(holder.img, context, R.drawable.story_312_234);
            }
            else
            {
                GlideUtil.setImg(holder.img, context, MyApplication.getInstance().getQiNiuDamainStr() + historyMuseumEntity.getCover_photo(), R.drawable.story_312_234);
            }
        }
        else
        {
            GlideUtil.setImg(holder.img, context, MyApplication.getInstance().getQiNiuDamainStr() + entity.getPanels_cover_photo(), R.drawable.story_312_234);
        }


        // The event time is cut by character position: 0 to 4 gives the year and 5 to 10 gives the
        // month-day. For an event time shaped like "2019-05-15", that yields "2019" and "05-15".
        String year = StrUtil.subStr(entity.getEvent_time(), 0, 4);
        holder.month_day.setText(StrUtil.subStr(entity.getEvent_time(), 5, 10));
        // The first item always shows its year. A later item shows it only when its year differs
        // from the previous item's. Every branch sets both visibility and text because holders are
        // recycled and would otherwise keep a stale header.
        if(position == 0)
        {
            holder.year_rl.setVisibility(View.VISIBLE);
            holder.year.setText(year);
        }
        else
        {
            String preYear = StrUtil.subStr(list.get(position - 1).getEvent_time(), 0, 4);
            if(year.equals(preYear))
            {
                holder.year_rl.setVisibility(View.GONE);
                holder.year.setText("");
            }
            else
            {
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
            // Only the title/image area is clickable, not the whole row view.
            title_img_rl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position reported is the holder's getPosition() value at the moment of the tap.
            if (myRecyclerViewItemClickL != null) {
                myRecyclerViewItemClickL.onItemClick(v, this.getPosition());
            }
        }
    }
}
