/*
 * Fills comment rows in a BGA-based RecyclerView list. Each row shows the commenter's circular
 * avatar, nickname, time and text, plus a nested list of replies when any exist. The base adapter
 * inflates video_player_comments_list_item from the constructor's layout id and calls fillData for
 * each position.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.example.kstxservice.entity.CommentsEntity;
import com.example.kstxservice.entity.CommentsReply;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.MyListView;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class VideoPlayerCommentsRecyclerListAdater extends BGARecyclerViewAdapter<CommentsEntity> {

    private Context context;

    public VideoPlayerCommentsRecyclerListAdater(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.video_player_comments_list_item);
        this.context = context;
    }

    /**
     * Left empty, so this adapter registers no click listener on any child view in a row.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {

    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, CommentsEntity model) {
        //使用Glide加载图片
        String path = MyApplication.getInstance().getQiNiuDamainStr() + model.getUser_img();
        // The avatar URL is the app's domain string plus the user's image path, drawn as a circle
        // with user_img as the placeholder.
        GlideUtil.setImgCircle(viewHolderHelper.getView(R.id.img), context, path, R.drawable.user_img);

        viewHolderHelper.setText(R.id.name, StrUtil.getEmptyStr(model.getNickname()))
                .setText(R.id.time, StrUtil.getEmptyStr(model.getCreate_at()))
                .setText(R.id.contents, StrUtil.getEmptyStr(model.getContent()));
        List<CommentsReply> listReply = model.getReply();
        MyListView reply_gv = viewHolderHelper.getView(R.id.replay_gv);
        // A null or empty reply list hides the nested list. Both branches set visibility because
        // rows are recycled, and each bind builds a new CommentsReplayAdapter.
        if (listReply != null && listReply.size() > 0) {
            reply_gv.setVisibility(View.VISIBLE);
            reply_gv.setAdapter(new CommentsReplayAdapter(context, listReply));
        }else{
            reply_gv.setVisibility(View.GONE);
        }
    }
}
