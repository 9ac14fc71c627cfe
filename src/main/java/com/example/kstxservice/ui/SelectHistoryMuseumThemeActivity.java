/*
 * Lets the user pick one of five museum themes, previewing each as a full background image, and
 * hands the choice back through a broadcast on save. Themes are the strings "1" to "5", held in
 * list in the same order the horizontal adapter shows them, so a theme's adapter position is its
 * number minus one. The theme field, the adapter's selected position and bg_img are updated
 * together, both when the screen loads and on every item tap. The entity comes from the "data"
 * extra. Saving writes theme into it and broadcasts it, while a missing entity only shows a toast.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.example.kstxservice.R;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.SelectHistoryMuseumPanelsThemeRecyViewAdapter;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.interfaces.RecyclerViewItemClickL;
import com.example.kstxservice.ui.PullLoadMoreRecyclerView;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
* Des:选择风格
*/
public class SelectHistoryMuseumThemeActivity extends BaseAppCompatActivity {
    private PullLoadMoreRecyclerView recyclerView;
    private TopBar topBar;
    private List<String> list;
    private SelectHistoryMuseumPanelsThemeRecyViewAdapter adapter;
    private HistoryMuseumEntity historyMuseumEntity;
    /**
     * Defaults to "1", so saving without a tap, or when the entity has no stored theme, writes the
     * first theme.
     */
    private String theme = "1";
    private ImageView bg_img;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_select_history_museum_theme);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        topBar = findViewById(R.id.topBar);
        bg_img = findViewById(R.id.bg_img);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        topBar.setTitleText(StrUtil.getEmptyStr(intent.getStringExtra("title")));
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.VISIBLE);
        topBar.setRightText("保存");
        topBar.setRightTextColor(Color.WHITE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                ScreenUtil.finishActivity(getMyActivity(), true);
            }

            @Override
            public void rightBtnClick() {
                // The entity is only set from the "data" extra in initData. Without it there is
                // nothing to update, so the screen stays open and shows a toast instead.
                if (historyMuseumEntity != null) {
                    historyMuseumEntity.setOfficial_history_theme(theme);
                    // Sends the updated entity to the receiver whose action the caller passed in
                    // the "BroadcastReceiver" extra, then closes the screen.
                    sendMyBroadCastWithDateByRefresh(historyMuseumEntity, getMyIntent().getStringExtra("BroadcastReceiver"));
                    myFinish();
                } else {
                    showToastShortTime("数据有误，保存失败");
                }
            }
        });
        // Theme ids in adapter order: index i holds theme i+1, and the position mapping below and
        // in the tap handler depends on this.
        list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        // The adapter must exist before the stored theme is applied, because the branches below
        // call setSelectPosition on it. This relies on initView having already found recyclerView
        // and bg_img.
        initAdapter();
        historyMuseumEntity = intent.getParcelableExtra("data");
        if (historyMuseumEntity != null) {
            // For example, a stored theme of "3" sets theme to "3", shows history_museum_theme3
            // and selects position 2. Any non-empty value outside "1" to "5" falls to the last
            // branch, which resets theme to "1" so only a listed theme can be saved.
            if (!StrUtil.isEmpty(historyMuseumEntity.getOfficial_history_theme())) {
                theme = historyMuseumEntity.getOfficial_history_theme();
                if ("1".equals(historyMuseumEntity.getOfficial_history_theme())) {
                    bg_img.setImageResource(R.drawable.history_museum_theme1);
                    adapter.setSelectPosition(0);
                } else if ("2".equals(historyMuseumEntity.getOfficial_history_theme())) {
                    bg_img.setImageResource(R.drawable.history_museum_theme2);
                    adapter.setSelectPosition(1);
                } else if ("3".equals(historyMuseumEntity.getOfficial_history_theme())) {
                    bg_img.setImageResource(R.drawable.history_museum_theme3);
                    adapter.setSelectPosition(2);
                } else if ("4".equals(historyMuseumEntity.getOfficial_history_theme())) {
                    bg_img.setImageResource(R.drawable.history_museum_theme4);
                    adapter.setSelectPosition(3);
                } else if ("5".equals(historyMuseumEntity.getOfficial_history_theme())) {
                    bg_img.setImageResource(R.drawable.history_museum_theme5);
                    adapter.setSelectPosition(4);
                } else {
                    theme = "1";
                    adapter.setSelectPosition(0);
                    bg_img.setImageResource(R.drawable.history_museum_theme1);
                }
            } else {
                // An empty stored theme keeps the default "1" and shows the first background. With
                // no entity at all, neither the selection nor bg_img is set here.
                adapter.setSelectPosition(0);
                bg_img.setImageResource(R.drawable.history_museum_theme1);
            }
        }
        // Redraws the list so the initial selection highlight appears.
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        // The list is a fixed horizontal strip with both pull gestures disabled. The listener just
        // ends any refresh or load-more straight away.
        recyclerView.setLinearLayoutHorizontal();
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                recyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                recyclerView.setPullLoadMoreCompleted();
            }
        });
        adapter = new SelectHistoryMuseumPanelsThemeRecyViewAdapter(this, list);
        adapter.setMyRecyclerViewItemClickL(new RecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // position indexes list directly, so tapping position 4 sets theme to "5" and
                // shows history_museum_theme5.
                theme = list.get(position);
                adapter.setSelectPosition(position);
                if ("1".equals(theme)) {
                    bg_img.setImageResource(R.drawable.history_museum_theme1);
                } else if ("2".equals(theme)) {
                    bg_img.setImageResource(R.drawable.history_museum_theme2);
                } else if ("3".equals(theme)) {
                    bg_img.setImageResource(R.drawable.history_museum_theme3);
                } else if ("4".equals(theme)) {
                    bg_img.setImageResource(R.drawable.history_museum_theme4);
                } else if ("5".equals(theme)) {
                    bg_img.setImageResource(R.drawable.history_museum_theme5);
                }
                // Redraws every item so the previous highlight is cleared and the new one is
                // drawn.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
