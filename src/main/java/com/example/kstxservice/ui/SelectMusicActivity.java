/*
 * Shows music catalogues as tabs and returns the chosen track to the previous screen via a
 * broadcast. initData wires the top bar and seeds selectMusicEntity from the "data" extra.
 * executeMoreMethod then fetches the current user's catalogue list, puts a local "我的音乐" tab in
 * front of it and builds the ViewPager with one tab per entry. selectMusicEntity is static, so it
 * is a single class-wide value that code outside this activity can read and replace. The confirm
 * button sends it only when it is non-null and closes the screen either way.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.R;
import com.example.kstxservice.adapter.SelectMusicViewPagerFragmentAdapter;
import com.example.kstxservice.entity.ThemeContentMusicEntity;
import com.example.kstxservice.entity.ThemeMusicEntitty;
import com.example.kstxservice.interfaces.TopBarClickListener;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.panel.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

/**
 * Des:选择音乐
 */
public class SelectMusicActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SelectMusicViewPagerFragmentAdapter adapter;
    private List<ThemeMusicEntitty> listTheme;
    public static ThemeContentMusicEntity selectMusicEntity;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_select_music);
    }

    @Override
    protected void initData() {
        topBar = findViewById(R.id.topBar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        topBar.setTitleText("选择音乐");
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.VISIBLE);
        topBar.setRightText("确定");
        topBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {
                // Back and confirm both close the screen. Confirm first broadcasts the current
                // selection, if there is one.
                if (selectMusicEntity != null) {
                    sendSelectThemeMusic(selectMusicEntity);
                }
                finish();
            }
        });

        listTheme = new ArrayList<>();
        // Starts from the selection the caller passed in, so confirming without a change can send
        // that same entity back.
        selectMusicEntity = getMyIntent().getParcelableExtra("data");
    }

    public void setTableLayout() {
        // Each entry in listTheme becomes one tab. Setting the offscreen limit to the tab count
        // keeps every page alive once it has been created.
        adapter = new SelectMusicViewPagerFragmentAdapter(getSupportFragmentManager(), getApplicationContext(), listTheme);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(listTheme.size());
        tabLayout.setupWithViewPager(viewPager);
        // Index 0 is the local "我的音乐" tab, so the pager opens on the first server catalogue. For
        // example, 3 catalogues from the server give 4 tabs, and the pager starts at index 1.
        if (listTheme != null && listTheme.size() > 1) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void executeMoreMethod() {
        getData();
    }

    private void getData() {
        // The request carries the logged-in user's sys_account_id, so nothing is fetched when
        // there is no user.
        if (!userIsNull(true)) {
            MyRequest request = new MyRequest("http://www.service.example/appThemeMusic/selectThemeCatalogue", HttpMethod.GET, this);
            request.setNeedProgressDialog(true).setProgressMsg("加载中..").setOtherErrorShowMsg("加载失败").
                    addStringParameter("sys_account_id", DataCache.getUser(getMyContext()).getSys_account_id()).
                    execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            JSONObject obj = JSON.parseObject(result);
                            // Tabs are rebuilt only when the response's result flag is true and
                            // data parses to at least one catalogue. Otherwise listTheme keeps its
                            // contents and no pager adapter is set.
                            if (obj.getBoolean("result")) {
                                List<ThemeMusicEntitty> listResult = JSON.parseArray(obj.getString("data"), ThemeMusicEntitty.class);
                                if (listResult != null && listResult.size() > 0) {
                                    listTheme.clear();
                                    // The first tab is a fresh entity with only its
                                    // subject_content set, placed ahead of the server catalogues.
                                    ThemeMusicEntitty themeMusicEntitty = new ThemeMusicEntitty();
                                    themeMusicEntitty.setSubject_content("我的音乐");
                                    listTheme.add(themeMusicEntitty);
                                    listTheme.addAll(listResult);
                                    setTableLayout();
                                }
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
        }
    }

    public void sendSelectThemeMusic(ThemeContentMusicEntity themeContentMusicEntity) {
        Intent intent = new Intent();
        // The action comes from getPrePageBroadcastre(), and the key of the boolean extra is
        // whatever string the caller put in the "Action" extra.
        intent.setAction(getPrePageBroadcastre());
        intent.putExtra(getMyIntent().getStringExtra("Action"), true);
        // A deselected entity still triggers the broadcast, but without a "data" extra, so the
        // receiver gets the flag with no track.
        if (themeContentMusicEntity.isSelect()) {
            intent.putExtra("data", themeContentMusicEntity);
        }
        sendMyBroadCast(intent);
    }
}
