/*
 * Shows comments on one target in pages of 20, with pull-to-refresh and load-more through
 * `BGARefreshLayout`, and lets a logged-in user post a new comment. A refresh clears `listComents`
 * before adding the first page. A load-more appends, using the current count as the offset.
 * `hasMore` records whether the last page was full. After each successful load, `scrollToComment`
 * moves to the comment named by "comments_id", once. A posted comment is inserted at the top
 * without reloading.
 */
package com.example.kstxservice.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.VideoPlayerCommentsRecyclerListAdater;
import com.example.kstxservice.entity.CommentsEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 全部评论：extra "id" 为评论对象的id，"jump_type" 为它的类型，"comments_id" 有值时加载后滚到这条评论；
 * 分页查看，并可发表评论
 */
public class PhotoCommentsActivity extends BaseAppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String URL_LIST_COMMENTS = "http://www.video-service.example/appComment/selectBookComment";
    private static final String URL_INSERT_COMMENTS = "http://www.video-service.example/appComment/insertVideoComment";
    /**
     * The number of comments asked for per page. A page of exactly this many means there may be
     * more.
     */
    private static final int PAGE_SIZE = 20;

    private TopBar topBar;
    private BGARefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private EditText comments_et;
    private Button send_comments_btn;
    private VideoPlayerCommentsRecyclerListAdater adapter;
    /**
     * All comments loaded so far, in display order. Its size is the offset for the next page.
     */
    private List<CommentsEntity> listComents = new ArrayList<>();
    private String id, jumpType, commentsId;
    /**
     * Starts true so the first load-more is allowed before any page has been checked.
     */
    private boolean hasMore = true;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_photo_comments);
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        comments_et = findViewById(R.id.comments_et);
        send_comments_btn = findViewById(R.id.send_comments_btn);
    }

    @Override
    protected void initData() {
        id = getMyIntent().getStringExtra("id");
        jumpType = getMyIntent().getStringExtra("jump_type");
        commentsId = getMyIntent().getStringExtra("comments_id");
        topBar = initTopBar("全部评论");
        // Pull-to-refresh header with a custom image and red accent colour.
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(getMyContext(), true);
        moocStyleRefreshViewHolder.setOriginalImage(R.drawable.refresh_57);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.red);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMyContext()));
        // The adapter receives `listComents` through `setData` after each change, not at
        // construction.
        adapter = new VideoPlayerCommentsRecyclerListAdater(recyclerView, getMyContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void addLisener() {
        mRefreshLayout.setDelegate(this);
        send_comments_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitComments();
            }
        });
    }

    @Override
    protected void executeMoreMethod() {
        // Loads the first page, the same as a pull-to-refresh.
        getComments(false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getComments(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout no load started, so it does not show a loading state.
        if (!hasMore) {
            showToastShortTime("没有更多评论了");
            return false;
        }
        getComments(true);
        return true;
    }

    private void getComments(final boolean isLoadMore) {
        new MyRequest(URL_LIST_COMMENTS, HttpMethod.POST, this).setNeedProgressDialog(false)
                .setOtherErrorShowMsg("评论信息获取失败").addStringParameter("event_id", id)
                .addStringParameter("type", jumpType).addStringParameter("limit", String.valueOf(PAGE_SIZE))
                .addStringParameter("limitStart", String.valueOf(isLoadMore ? listComents.size() : 0))
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = JSON.parseObject(result);
                        if (json.getBooleanValue("result")) {
                            List<CommentsEntity> list = JSON.parseArray(json.getString("data"), CommentsEntity.class);
                            // Only a refresh discards the old comments; a load-more keeps them and
                            // appends.
                            if (!isLoadMore) {
                                listComents.clear();
                            }
                            if (list != null) {
                                listComents.addAll(list);
                            }
                            // More pages are assumed only after a full page. 20 returned sets it
                            // true and 13 sets it false. When the total is an exact multiple of
                            // 20, one more load-more runs and gets an empty page before it turns
                            // false.
                            hasMore = list != null && list.size() == PAGE_SIZE;
                            adapter.setData(listComents);
                            // Runs after each successful load, so a target comment on a later page
                            // is found once that page arrives.
                            scrollToComment();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs on success and failure alike, so both refresh and load-more
                        // indicators always stop.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    // 从某条评论进来时滚到那条评论
    private void scrollToComment() {
        // `commentsId` is checked on every pass. Once it is cleared after a match, the loop stops.
        // If there is no match, it stays set for the next page.
        for (int i = 0; !StrUtil.isEmpty(commentsId) && i < listComents.size(); i++) {
            if (commentsId.equals(listComents.get(i).getComment_id())) {
                recyclerView.scrollToPosition(i);
                commentsId = null;
            }
        }
    }

    private void commitComments() {
        // Empty input is rejected before the login check.
        if (StrUtil.isEmpty(comments_et.getText())) {
            showToastShortTime("请输入评论内容");
        } else if (!userIsNull(true)) {
            // The keyboard is hidden before the request is sent.
            ScreenUtil.hintKbTwo(getMyActivity());
            new MyRequest(URL_INSERT_COMMENTS, HttpMethod.POST, this).setNeedProgressDialog(true).setProgressMsg("提交中..")
                    .setOtherErrorShowMsg("提交失败").addStringParameter("event_id", id)
                    .addStringParameter("sys_account_id", getUserID())
                    .addStringParameter("content", comments_et.getText().toString())
                    .execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            JSONObject obj = JSON.parseObject(result);
                            // The server message is shown whatever the result.
                            showToastShortTime(obj.getString("message"));
                            CommentsEntity commentsEntity = JSON.parseObject(obj.getString("data"), CommentsEntity.class);
                            if (obj.getBooleanValue("result") && commentsEntity != null) {
                                // Added only when the server reports success and returns the
                                // comment. It goes to the top, and the list scrolls there.
                                listComents.add(0, commentsEntity);
                                adapter.setData(listComents);
                                recyclerView.scrollToPosition(0);
                                // The input is cleared only on success, so the text stays for
                                // another try after a failure.
                                comments_et.setText("");
                            }
                        }
                    });
        }
    }
}
