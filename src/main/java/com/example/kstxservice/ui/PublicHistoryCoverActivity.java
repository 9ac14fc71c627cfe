/*
 * Shows one history museum passed in as the "data" extra. initData fills the cover image, name,
 * type/author line and view/comment/panel counts from that entity. executeMoreMethod posts its
 * official_history_id with the user id and loads the panel catalogue into a list that does not
 * refresh or page. The ticket view opens the ticket page with the same entity. historyMuseumEntity
 * is read in initData, so initData must run before the request or any ticket click.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.PublicPanelsCatalogueRecyclerListAdater;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 史馆封面：封面、名称、类型、作者、浏览评论展板数，展板目录，史馆门票入口
 */
public class PublicHistoryCoverActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private ImageView cover_img;
    private TextView name;
    private TextView info;
    private TextView counts;
    private View ticket;
    private PullLoadMoreRecyclerView recycler;
    /**
     * Set once from the "data" extra; the display, the request and the ticket click all read it.
     */
    private HistoryMuseumEntity historyMuseumEntity;
    /**
     * Filled only by the panel request. This same object is passed to the adapter's constructor,
     * so it is refilled in place rather than reassigned.
     */
    private List<HistoryMuseumPanelsEntity> list = new ArrayList<>();
    private PublicPanelsCatalogueRecyclerListAdater adapter;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_public_history_cover);
    }

    @Override
    protected void initView() {
        cover_img = findViewById(R.id.cover_img);
        name = findViewById(R.id.name);
        info = findViewById(R.id.info);
        counts = findViewById(R.id.counts);
        ticket = findViewById(R.id.ticket);
        recycler = findViewById(R.id.recycler);
    }

    @Override
    protected void initData() {
        historyMuseumEntity = getMyIntent().getParcelableExtra("data");
        topBar = initTopBar("史馆");
        // The stored cover path is relative, so the app's image domain string is put in front of
        // it. The 996x747 drawable is passed as the default image.
        GlideUtil.setImg(cover_img, getMyContext(), MyApplication.getInstance().getQiNiuDamainStr() + historyMuseumEntity.getCover_photo(), R.drawable.history_museum_996_747);
        name.setText(StrUtil.getEmptyStr(historyMuseumEntity.getOfficial_history_name()));
        // Type name and author nickname share one line, separated by two spaces.
        info.setText(StrUtil.getOtherStr(historyMuseumEntity.getHistory_type_name()) + "  " + StrUtil.getEmptyStr(historyMuseumEntity.getNickname()));
        // Views (skim_num), comments (num) and panels (panels_number) go in one line, each part
        // separated by two spaces.
        counts.setText("浏览 " + StrUtil.getZeroStr(historyMuseumEntity.getSkim_num()) + "  评论 " + StrUtil.getZeroStr(historyMuseumEntity.getNum())
                + "  展板 " + StrUtil.getZeroStr(historyMuseumEntity.getPanels_number()));
        recycler.setLinearLayout();
        // Pull-down refresh and scroll-to-end loading are both off, so executeMoreMethod loads the
        // catalogue once with no paging.
        recycler.setPullRefreshEnable(false);
        recycler.setPushRefreshEnable(false);
        // The adapter gets the museum entity as well as the panel list.
        adapter = new PublicPanelsCatalogueRecyclerListAdater(getMyContext(), list, historyMuseumEntity);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addLisener() {
        ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyContext(), HistoryMuseumTicketStandardActivity.class);
                intent.putExtra("data", historyMuseumEntity);
                myStartActivity(intent);
            }
        });
    }

    @Override
    protected void executeMoreMethod() {
        // Posts the museum id and the current user id. A progress dialog shows while the request
        // runs, and the given text is used for other errors.
        new MyRequest("http://www.app.example/appUserOfficialHistory/selectOfficialHistoryPanels", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true)
                .setProgressMsg("获取展板中..")
                .setOtherErrorShowMsg("获取展板失败")
                .addStringParameter("official_history_id", historyMuseumEntity.getOfficial_history_id())
                .addStringParameter("sys_account_id", getUserID())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        // When result is true, data holds the panel array. Any other result shows
                        // the server's message and leaves the current list unchanged.
                        if (obj.getBooleanValue("result")) {
                            list.clear();
                            list.addAll(JSON.parseArray(obj.getString("data"), HistoryMuseumPanelsEntity.class));
                            adapter.notifyDataSetChanged();
                            // An empty array still clears the old panels and then tells the user
                            // there are none.
                            if (list.size() == 0) {
                                showToastShortTime("暂无展板");
                            }
                        } else {
                            showToastShortTime(obj.getString("message"));
                        }
                    }
                });
    }
}
