/*
 * Hosts the home screen's scrollable tab strip, whose ten tabs each page to a child fragment in a
 * view pager. onCreateView builds the child list in tab order, wires the adapter and tabs, sets up
 * the notice and search headers, and registers a receiver. Other code refers to a child either by
 * its position in that list or by its class simple name, which is both the key in aliveFragment
 * and the broadcast action. Broadcasts sent to this fragment's class name can switch tabs and pass
 * a search title on to the history museum tab.
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.kstxservice.adapter.mainhometableadapter.MainHomeTableAdapter;
import com.example.kstxservice.broadcast.LabelBroadcastReceiver;
import com.example.kstxservice.entity.FamilyTreeEntity;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.ui.HelpAndFeedBackActivity;
import com.example.kstxservice.ui.Main20190510Activity;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.SearchMainActivity;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.ui.viewpagerhelp.MyCustomViewPager;
import com.qyh.qtablayoutlib.QTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHome extends MyBaseFragment {
    private QTabLayout tabLayout;
    private MyCustomViewPager viewPager;
    private RelativeLayout msg_rl,search_title_rl;
    /**
     * Titles are matched to fragments by position, so this array and the list built in
     * onCreateView must stay in the same order and length.
     */
    private String[] itemTitles = {"推荐", "史馆", "记事", "相册", "视频", "音频", "书籍", "家谱", "记录片", "风采人物"};
    private List<MyBaseFragment> fragments = new ArrayList<MyBaseFragment>();
    private MainHomeTableAdapter adapter;
    /**
     * Shared across instances; children put their class simple name and tab index here when their
     * view is created, and onItemRefresh only forwards data to children found here.
     */
    public static Map aliveFragment = new HashMap();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View   view = inflater.inflate(R.layout.fragment_main20190510_home,null);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewPager);
        search_title_rl = view.findViewById(R.id.search_title_rl);
        msg_rl = view.findViewById(R.id.msg_rl);
        // The fragment object and its list outlive a destroyed view, so clearing stops a second
        // view creation from adding a second set of ten children.
        fragments.clear();
        // The first argument is each child's tab index and matches its position in the list, which
        // onItemRefresh relies on.
        fragments.add(RecommendFragment.newInstance(0,true,false));
        fragments.add(HistoryMuseumFragment.newInstance(1,true,false));
        fragments.add(StoryFragment.newInstance(2,true,false));
        fragments.add(PhotoFragment.newInstance(3,true,false));
        fragments.add(VideoFragment.newInstance(4,true,false));
        fragments.add(AudioFragment.newInstance(5,true,false));
        fragments.add(BookFragment.newInstance(6,true,false));
        fragments.add(FamilyTreeFragment.newInstance(7,true,false));
        fragments.add(VideoRecordFragment.newInstance(8,true,false));
        fragments.add(StyleCharacterFragment.newInstance(9));
        setTableLayout();
        addLisenter();
        registerMyBroadCast();
        return view;
    }

    public void setTableLayout() {//初始化tablayout
        adapter = new MainHomeTableAdapter(getActivity().getSupportFragmentManager(),getContext(), fragments,itemTitles);
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps every child page alive once created, so children
        // keep their loaded lists while the user switches tabs.
        viewPager.setOffscreenPageLimit(itemTitles.length);
        tabLayout.setTabMode(QTabLayout.MODE_SCROLLABLE);   //设置可滑动不能填充模式
        tabLayout.setupWithViewPager(viewPager, true);
        // The starting tab comes from a static field on the main activity, so whatever set it
        // there decides which tab opens.
        viewPager.setCurrentItem(Main20190510Activity.selectFragmentHomeTab);//设置默认显示的fragment
    }

    private void addLisenter() {
        msg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpAndFeedBackActivity.class);
                intent.putExtra("title","通知");
                intent.putExtra("page",21);
                myStartActivity(intent);
            }
        });

        search_title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                // Home tab positions are mapped to search page positions: the last tab maps to 1,
                // the second to last to 3, the first stays 0, and any other drops by one, e.g.
                // home tab 4 opens search position 3.
                int position = viewPager.getCurrentItem();//获取当前显示的是哪个fragment 并转到相应的搜索页面
                if(position == fragments.size() - 1){//风采人物
                    position =  1;
                }else if(position == fragments.size() - 2){//记录片
                    position =  3;
                }else if(position == 0){//推荐页
                    position = 0;
                }else {
                    position = position - 1;
                }
                intent.putExtra("position",position);
                myStartActivity(intent);
            }
        });
    }

    @Override
    public void onItemRefresh(Object data) {
        // The fixed indices 1, 2, 3 and 7 are the list positions of the museum, story, photo and
        // family tree children; reordering the list in onCreateView would send data to the wrong
        // child.
        if (data instanceof HistoryMuseumEntity&&aliveFragment.containsKey(HistoryMuseumFragment.class.getSimpleName())) {
            fragments.get(1).addItemObject(data);
        }
        if (data instanceof StoryEntity&&aliveFragment.containsKey(StoryFragment.class.getSimpleName())) {
            fragments.get(2).addItemObject(data);
        }
        if (data instanceof PhotosHistorieseEntity&&aliveFragment.containsKey(PhotoFragment.class.getSimpleName())) {
            fragments.get(3).addItemObject(data);
        }
        if (data instanceof FamilyTreeEntity&&aliveFragment.containsKey(FamilyTreeFragment.class.getSimpleName())) {
            fragments.get(7).addItemObject(data);
        }
    }


    LabelBroadcastReceiver myBroadcastReceiver;//用来接收转发的首页链接跳转广播  然后设置viewpage显示具体子fragment
    public void registerMyBroadCast() {
        // Unregistering any earlier receiver first keeps a repeat call from leaving two receivers
        // registered for the same action.
        if (myBroadcastReceiver != null) getActivity().unregisterReceiver(myBroadcastReceiver);
        myBroadcastReceiver = new LabelBroadcastReceiver(new BroadcastCallBackInterface(){
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                // Both need_refresh and isNeedSelect must be true before anything happens; the tab
                // position defaults to 0 when the extra is missing.
                if(intent.getBooleanExtra("need_refresh", false)){
                    if(intent.getBooleanExtra("isNeedSelect", false)){//界面跳转 自动选中相应fragment
                        viewPager.setCurrentItem(intent.getIntExtra("position",0));
                        if(intent.getBooleanExtra("is_need_search", false)){//需要自动搜索
                            // The search is forwarded as a new broadcast aimed at
                            // HistoryMuseumFragment's action, whatever tab position was selected
                            // just above; that fragment's own receiver runs the search.
                            Intent intentHistoryMuseumFragment = new Intent();
                            intentHistoryMuseumFragment.setAction(HistoryMuseumFragment.class.getSimpleName());
                            intentHistoryMuseumFragment.putExtra("title",intent.getStringExtra("title"));//传递搜索标题
                            intentHistoryMuseumFragment.putExtra("need_refresh", true);//传递是否需要刷新
                            intentHistoryMuseumFragment.putExtra("is_need_search", intent.getBooleanExtra("is_need_search", false));//传递是否需要搜索
                            getActivity().sendBroadcast(intentHistoryMuseumFragment);
                        }
                    }
                }
            }
        },getContext());

        //注册需要接收的广播
        IntentFilter intentFilter = new IntentFilter();
        // The action is this class's simple name, so senders must use the same string.
        intentFilter.addAction(FragmentHome.class.getSimpleName());
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed only after super.onDestroy and the leak watch have run;
        // getActivity must still return the host here for unregistering to work.
        MyApplication.getRefWatcher(getActivity()).watch(this);//启动内存泄漏监控
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }
}
