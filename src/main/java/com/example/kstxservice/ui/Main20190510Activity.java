/*
 * Hosts four bottom tabs: home, found, family tree and mine. The four fragments are created and
 * added once, and tab switches only hide one and show another. The RadioGroup listener maps a
 * checked button to a page index through pageButtons. A broadcast receiver lets other pages switch
 * tabs, or push an added or edited item into the home fragment.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.ui.fragment.FoundFragment;
import com.example.kstxservice.ui.fragment.MyFamilyTreeFragment;
import com.example.kstxservice.ui.fragment.PersonalCenterFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.FragmentHome;

/**
 * 主页面：底部四个页面 首页、发现、家谱、我的
 */
public class Main20190510Activity extends BaseAppCompatActivity {
    //首页 FragmentHome 默认显示的 tab
    public static int selectFragmentHomeTab = 0;
    private RadioGroup main_rg;
    private FragmentHome fragmentHome;
    private MyBaseFragment[] pages;
    /**
     * Each entry matches the pages array by index, so button i shows page i; the two arrays must
     * stay in the same order.
     */
    private int[] pageButtons = {R.id.home_rb, R.id.found_rb, R.id.family_tree_rb, R.id.mine_rb};
    /**
     * Starts at 0, so the home page is the one left visible after initData.
     */
    private int currentPage = 0;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_main20190510);
    }

    @Override
    protected void initView() {
        main_rg = findViewById(R.id.main_rg);
    }

    @Override
    protected void initData() {
        // 启动时当前用户的家谱 id 取自保存的用户
        if (!userIsNull(false)) {
            // Without a saved user, familyTreeId keeps whatever value MyApplication holds.
            MyApplication.familyTreeId = getLoginUser().getFamily_tree_id();
        }
        fragmentHome = new FragmentHome();
        pages = new MyBaseFragment[]{fragmentHome, new FoundFragment(), new MyFamilyTreeFragment(), new PersonalCenterFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All pages are added in one transaction and every page but the current one is hidden.
        // Each fragment is created once and keeps its state across tab switches.
        for (int i = 0; i < pages.length; i++) {
            transaction.add(R.id.main_fl, pages[i]);
            if (i != currentPage) {
                transaction.hide(pages[i]);
            }
        }
        transaction.commit();
    }

    @Override
    protected void addLisener() {
        main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id not in pageButtons matches no index and leaves the page unchanged.
                for (int i = 0; i < pageButtons.length; i++) {
                    if (pageButtons[i] == checkedId) {
                        showPage(i);
                    }
                }
            }
        });
    }

    private void showPage(int page) {
        // Choosing the current page again is ignored, avoiding a transaction that would hide and
        // show the same fragment.
        if (page == currentPage) {
            return;
        }
        // Hiding and showing, rather than replacing, keeps both fragments attached; currentPage is
        // updated only after the transaction is committed.
        getSupportFragmentManager().beginTransaction().hide(pages[currentPage]).show(pages[page]).commit();
        currentPage = page;
    }

    @Override
    protected void registerBroadCast() {
        // The activity's own class name is the action for tab-switch requests. The other five
        // actions carry content changes from story, photo, video, audio and family tree pages.
        addAutoIntentFilterAction(getMyClassName());
        addAutoIntentFilterAction("story_broadcast_intentfilter");
        addAutoIntentFilterAction("photo_broadcast_intentfilter");
        addAutoIntentFilterAction("video_broadcast_intentfilter");
        addAutoIntentFilterAction("audio_broadcast_intentfilter");
        addAutoIntentFilterAction("family_tree_broadcast_intentfilter");
        registerMyBroadCastByAutoIntentFilter(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                if (getMyClassName().equals(intent.getAction())) {
                    if (intent.getBooleanExtra("is_found__checked", false)) {
                        // main_rg.check fires the checked-change listener, which calls showPage,
                        // so the tab button and the visible page stay in step.
                        main_rg.check(R.id.found_rb);
                    } else if (intent.getBooleanExtra("is_familytreesetdata_and_checked", false)) {
                        main_rg.check(R.id.family_tree_rb);
                    }
                } else if (intent.getBooleanExtra("isAdd", false) || intent.getBooleanExtra("isEdit", false) || intent.getBooleanExtra("set", false)) {
                    Parcelable data = intent.getParcelableExtra("data");
                    if (data != null) {
                        fragmentHome.onItemRefresh(data);
                    }
                }
            }
        });
    }
}
