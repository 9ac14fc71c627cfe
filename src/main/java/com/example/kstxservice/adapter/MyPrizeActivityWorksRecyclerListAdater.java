/*
 * Binds PrizeWorksActivityEntity records into rows for prize-winning works: a cover or type icon,
 * the work title, the activity name, the ranking, and an action button whose state depends on
 * whether the prize can still be collected. Each row has two click paths. A tap on the whole row
 * goes to the listener captured when the holder was created. A tap on the action button goes to
 * queryCodeViewItemClickL, which is read from the adapter at click time. Both paths report the
 * adapter position and ignore taps while the holder has no position.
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

import com.example.kstxservice.entity.PrizeWorksActivityEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class MyPrizeActivityWorksRecyclerListAdater extends RecyclerView.Adapter<MyPrizeActivityWorksRecyclerListAdater.ViewHolder> {
    private Context context;
    private List<PrizeWorksActivityEntity> list;//数据

    public MyPrizeActivityWorksRecyclerListAdater(Context context, List<PrizeWorksActivityEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Captured by each holder in onCreateViewHolder, so it must be set before rows are created.
     */
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public MyPrizeActivityWorksRecyclerListAdater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize_works_activity_list_recycler_content, parent, false);
        return new ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(MyPrizeActivityWorksRecyclerListAdater.ViewHolder holder, final int position) {
        PrizeWorksActivityEntity entity = list.get(position);
        // Rows without a picture hide the image, though the type switch below can override this
        // for audio works.
        if (StrUtil.isEmpty(entity.getPicture())) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
        }
        // Types 1 to 3 load the picture with a matching default drawable, and type 4 shows a fixed
        // audio drawable. Any other value is labelled as bad data and still tries to load the
        // picture.
        switch (StrUtil.getZeroInt(entity.getType())) {
            case 1:
                holder.prize_works_type.setText("获奖类型：记事");
                GlideUtil.setImg(holder.img, context, MyApplication.getInstance().getQiNiuDamainStr() + entity.getPicture(),
                        R.drawable.list_story);
                break;
            case 2:
                holder.prize_works_type.setText("获奖类型：画册");
                GlideUtil.setImg(holder.img, context, MyApplication.getInstance().getQiNiuDamainStr() + entity.getPicture(),
                        R.drawable.photo_square_default);
                break;
            case 3:
                holder.prize_works_type.setText("获奖类型：视频");
                GlideUtil.setImg(holder.img, context, MyApplication.getInstance().getQiNiuDamainStr() + entity.getPicture(),
                        R.drawable.my_video_default_1_1);
                break;
            case 4:
                holder.prize_works_type.setText("获奖类型：音频");
                // Audio rows never use the picture, so the image is forced visible even when the
                // picture field is empty.
                holder.img.setVisibility(View.VISIBLE);
                GlideUtil.setResourceWithGlide(holder.img, context, R.drawable.audio_activity);
                break;
            default:
                holder.prize_works_type.setText("获奖类型：数据有误");
                GlideUtil.setImg(holder.img, context, MyApplication.getInstance().getQiNiuDamainStr() + entity.getPicture(),
                        R.drawable.my_video_default_1_1);
                break;
        }

        holder.title.setText(StrUtil.getEmptyStrByNoEnter(entity.getTitle()));
        holder.activity_name.setText("活动名称：" + StrUtil.getEmptyStrByNoEnter(entity.getActivity_name()));
        holder.prize_ranking.setText("获奖名次：第 " + StrUtil.getZeroStr(entity.getRanking()) + " 名");

        //判断是否可领奖
        if ("2".equals(entity.getWhether_to_accept())) {
            holder.action_rl.setEnabled(true);
            holder.action_rl.setBackgroundResource(R.drawable.red_lightred_backgroud_selector);
            holder.action.setText("查看领奖码");
        } else {
            holder.action_rl.setEnabled(false);
            holder.action_rl.setBackgroundColor(0xFF999999);
            holder.action.setText("当前已领奖");
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private RelativeLayout action_rl;
        private TextView title;
        private TextView activity_name;
        private TextView prize_works_type;
        private TextView prize_ranking;
        private TextView action;

        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;


        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            action_rl = itemView.findViewById(R.id.action_rl);
            title = itemView.findViewById(R.id.title);
            activity_name = itemView.findViewById(R.id.activity_name);
            prize_works_type = itemView.findViewById(R.id.prize_works_type);
            prize_ranking = itemView.findViewById(R.id.prize_ranking);
            action = itemView.findViewById(R.id.action);

            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            // Button taps go to queryCodeViewItemClickL, which is looked up on the adapter at
            // click time. It can therefore be set after holders exist, but it has to be set before
            // an enabled button is tapped.
            action_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to an item, for example while
                    // it is being removed, so such taps are dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) queryCodeViewItemClickL.onItemClick(action_rl, getAdapterPosition());
                }
            });
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (myRecyclerViewItemClickL != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                myRecyclerViewItemClickL.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Receives taps on the action button, which is clickable only for rows whose whether_to_accept
     * is "2".
     */
    private MyRecyclerViewItemClickL queryCodeViewItemClickL;

    public void setQueryCodeViewItemClickL(MyRecyclerViewItemClickL queryCodeViewItemClickL) {
        this.queryCodeViewItemClickL = queryCodeViewItemClickL;
    }

}
