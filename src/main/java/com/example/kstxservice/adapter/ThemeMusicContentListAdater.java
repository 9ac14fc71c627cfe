/*
 * Binds a list of theme music entries to rows showing a cover image, title, author, theme text, a
 * grey background for the selected entry, and a collect star with a matching label. Three
 * listeners can be registered: one for the whole row, one shared by the play button and the cover
 * image, and one for the collect area. Each ViewHolder takes or checks these listeners once, when
 * onCreateViewHolder builds it. So all three setters must be called before the list first lays out
 * rows; a listener set later never reaches holders that already exist. The adapter keeps the
 * caller's list rather than a copy, so callers change entries and then notify the adapter
 * themselves.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kstxservice.entity.ThemeContentMusicEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class ThemeMusicContentListAdater extends RecyclerView.Adapter<ThemeMusicContentListAdater.ViewHolder> {
    private Context context;
    private List<ThemeContentMusicEntity> list;
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    /**
     * Receives clicks on both the play button and the cover image. It is read in the ViewHolder
     * constructor, not at click time.
     */
    private MyRecyclerViewItemClickL playViewItemClick;
    /**
     * Receives clicks on the collect area. Like playViewItemClick, it is checked only when a
     * holder is built.
     */
    private MyRecyclerViewItemClickL collectItemClick;

    public ThemeMusicContentListAdater(Context context, List<ThemeContentMusicEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    public void setPlayViewItemClick(MyRecyclerViewItemClickL playViewItemClick) {
        this.playViewItemClick = playViewItemClick;
    }

    public void setCollectItemClick(MyRecyclerViewItemClickL collectItemClick) {
        this.collectItemClick = collectItemClick;
    }

    @Override
    public ThemeMusicContentListAdater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View，并将其传递给ViewHolder以支持后续绑定
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme_music_content_recycler_list, parent, false);
        // The row listener is passed in here, so a holder keeps whichever listener was set when it
        // was created.
        return new ThemeMusicContentListAdater.ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(ThemeMusicContentListAdater.ViewHolder holder, int position) {
        ThemeContentMusicEntity entity = list.get(position);
        holder.title_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The full image URL is the domain string from MyApplication followed by the stored
        // picture path; audio_play_60 is the placeholder given to GlideUtil.
        String path = MyApplication.getInstance().getQiNiuDamainStr() + entity.getThemeMusicPicture();
        GlideUtil.setImg(holder.title_icon, context, path, R.drawable.audio_play_60);
        // Both branches set a background because rows are recycled. Without the else, a row reused
        // for an unselected entry would keep the grey highlight.
        if (entity.isSelect()) {
            holder.item_rl.setBackgroundColor(0xfff5f4f4);
        } else {
            holder.item_rl.setBackgroundColor(Color.WHITE);
        }
        // Icon and label change together. A collected entry shows had_collected_star with the
        // cancel-collect label; any other entry shows cancel_collect_star with the collect label.
        if (entity.isCollect()) {
            holder.collect_or_cancel.setBackgroundResource(R.drawable.had_collected_star);
            holder.collect_status.setText("取消收藏");
        } else {
            holder.collect_or_cancel.setBackgroundResource(R.drawable.cancel_collect_star);
            holder.collect_status.setText("收藏");
        }
        holder.title.setText(StrUtil.getEmptyStr(entity.getMusicName()));
        holder.author.setText(StrUtil.getEmptyStr(entity.getAuthor()));
        //主题显示
        holder.theme_name.setText(StrUtil.getEmptyStr(entity.getSubject_content()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView title_icon;
        private ImageView play;
        private ImageView collect_or_cancel;
        private TextView title;
        private TextView author;
        private TextView theme_name;
        private TextView collect_status;
        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
        private RelativeLayout collect_or_cancel_ll;
        private RelativeLayout item_rl;

        /**
         * Looks up every child view once, then attaches listeners. The play and collect listeners
         * attach only if the outer adapter's fields are non-null at this moment.
         */
        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            title_icon = itemView.findViewById(R.id.title_icon);
            play = itemView.findViewById(R.id.play);
            collect_or_cancel = itemView.findViewById(R.id.collect_or_cancel);
            title = itemView.findViewById(R.id.title);
            author = itemView.findViewById(R.id.author);
            theme_name = itemView.findViewById(R.id.theme_name);
            collect_status = itemView.findViewById(R.id.collect_status);
            collect_or_cancel_ll = itemView.findViewById(R.id.collect_or_cancel_ll);
            item_rl=itemView.findViewById(R.id.item_rl);
            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            itemView.setOnClickListener(this);

            if (playViewItemClick != null) {
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // a data change is waiting for layout. Clicks in that window are dropped
                        // instead of being reported with that value.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) playViewItemClick.onItemClick(play, getAdapterPosition());
                    }
                });
                title_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the cover is reported exactly like tapping play, and it passes
                        // the play view rather than the image.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) playViewItemClick.onItemClick(play, getAdapterPosition());
                    }
                });
            }

            if (collectItemClick != null) {
                collect_or_cancel_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the whole collect area as the clicked view, so callers receive
                        // the layout, not the star icon.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) collectItemClick.onItemClick(collect_or_cancel_ll, getAdapterPosition());
                    }
                });
            }

        }

        @Override
        public void onClick(View v) {
            if (myRecyclerViewItemClickL != null) {
                // Passes the row view and the position from getPosition. Without a row listener, a
                // row click does nothing.
                myRecyclerViewItemClickL.onItemClick(v, getPosition());
            }
        }
    }
}
