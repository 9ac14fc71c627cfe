/*
 * Shows public story entries as rows whose layout depends on whether a story has an uploaded
 * image. With no image path, the image is hidden and the title gets a 49dp height. With a path,
 * the image is shown and loaded, and the title gets 78dp. The caller's list is used directly, and
 * getItem maps a position back to its entity. The row-click listener is handed to each ViewHolder
 * when it is created, so it must be set before rows are built.
 */
package com.example.kstxservice.adapter.main20190515Adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class PublicStoryRecyListAdapter extends RecyclerView.Adapter<PublicStoryRecyListAdapter.ViewHolder> {
    private Context context;
    private List<StoryEntity> list;
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;


    public PublicStoryRecyListAdapter(Context context, List<StoryEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Affects only holders created after this call, because each holder copies the listener in its
     * constructor.
     */
    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }


    @Override
    public PublicStoryRecyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View，并将其传递给ViewHolder以支持后续绑定
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.public_story_2019_05_15_recylist_item, parent, false);
        return new PublicStoryRecyListAdapter.ViewHolder(v, myRecyclerViewItemClickL);
    }

    /**
     * Returns the entity behind a position; out-of-range positions throw as in List.get.
     */
    public StoryEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(PublicStoryRecyListAdapter.ViewHolder holder, int position) {
        StoryEntity entity = list.get(position);
        holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // StrUtil.isEmpty on the upload path picks the layout. Both branches set the title height
        // and the image visibility because recycled rows would otherwise keep the other layout's
        // values.
        if (StrUtil.isEmpty(entity.getUpload_file_path())) {
            holder.iv.setVisibility(View.GONE);
            // The cast requires the title's parent in the item layout to be a ConstraintLayout;
            // any other parent would make this line throw ClassCastException.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.tvTitle.getLayoutParams();
            params.height = ScreenUtil.dp2px(49,context);
            holder.tvTitle.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.tvTitle.getLayoutParams();
            // The taller title height is used when an image is present; it is converted from dp
            // with ScreenUtil.dp2px like the 49dp case.
            params.height = ScreenUtil.dp2px(78,context);
            holder.tvTitle.setLayoutParams(params);
            holder.iv.setVisibility(View.VISIBLE);
            // The upload path is given to GlideUtil as the full URL, with no domain prefix as in
            // the photo and museum adapters; story_312_234 is the placeholder.
            GlideUtil.setUrlWithGlideRound(holder.iv, context, entity.getUpload_file_path()
                    , R.drawable.story_312_234, true, true, true, true, 4);
        }
        holder.tvTitle.setText(StrUtil.getEmptyStr(entity.getTimeline_event_title()));
        holder.nick_name.setText(StrUtil.getEmptyStr(entity.getNickname()));
        holder.skim_num.setText("浏览 " + StrUtil.getZeroStr(entity.getSkim_num()));
        // Counts go through StrUtil.getZeroStr and follow the view and comment labels.
        holder.comments_num.setText("评论 " + StrUtil.getZeroStr(entity.getNum()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv;
        private TextView tvTitle;
        private TextView nick_name;
        private TextView skim_num;
        private TextView comments_num;
        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;

        /**
         * Caches the child views by id; the row itself is the click target.
         */
        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            iv = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.title);
            nick_name = itemView.findViewById(R.id.nick_name);
            skim_num = itemView.findViewById(R.id.skim_num);
            comments_num = itemView.findViewById(R.id.comments_num);
            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myRecyclerViewItemClickL != null) {
                // Forwards the row view and the getPosition result to the listener given at
                // creation; with none, clicks do nothing.
                myRecyclerViewItemClickL.onItemClick(v, getPosition());
            }
        }
    }
}
