/*
 * Search screen that shows seven content fragments in a scrollable tab bar over a ViewPager and
 * sends the typed query to the fragment currently on screen. The overridden hooks build the
 * layout, views, fragments and listeners. executeMoreMethod focuses the search box and shows the
 * keyboard after a short delay, and myFinish hides the keyboard before finishing. An optional
 * position extra in the launching intent picks the first tab.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.R;
import com.example.kstxservice.adapter.mainhometableadapter.MainHomeTableAdapter;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.AudioFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.BookFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.FamilyTreeFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.HistoryMuseumFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.PhotoFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.StoryFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.VideoFragment;
import com.example.kstxservice.ui.viewpagerhelp.MyCustomViewPager;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.qyh.qtablayoutlib.QTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索首页
 * */
public class SearchMainActivity extends BaseAppCompatActivity {

    private ImageView back;
    private EditText search_title;
    private TextView search_tv;
    private QTabLayout tabLayout;
    private MyCustomViewPager viewPager;
    /**
     * Titles match fragments by index, so initData must add its seven fragments in this same
     * order.
     */
    private String itemTitles[] = {"史馆", "记事", "相册", "视频", "音频", "书籍", "家谱"};
    private List<MyBaseFragment> fragments = new ArrayList<>();
    private MainHomeTableAdapter adapter;


    @Override
    protected void setView() {
        setContentView(R.layout.activity_search_main);
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        search_title = findViewById(R.id.search_title);
        search_tv = findViewById(R.id.search_tv);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        // The first argument of each newInstance call matches the fragment's index in itemTitles
        // and in the fragments list.
        fragments.add(HistoryMuseumFragment.newInstance(0, false, true));
        fragments.add(StoryFragment.newInstance(1, false, true));
        fragments.add(PhotoFragment.newInstance(2, false, true));
        fragments.add(VideoFragment.newInstance(3, false, true));
        fragments.add(AudioFragment.newInstance(4, false, true));
        fragments.add(BookFragment.newInstance(5, false, true));
        fragments.add(FamilyTreeFragment.newInstance(6, false, true));
        setTableLayout();
    }

    public void setTableLayout() {
        adapter = new MainHomeTableAdapter(this.getSupportFragmentManager(), this.getMyContext(), fragments, itemTitles);
        viewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps all seven fragments alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(itemTitles.length);
        tabLayout.setTabMode(QTabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager, true);

        //默认显示位置
        int pos = getIntent().getIntExtra("position", 0);
        // A position past the last tab, such as 9, falls back to the first tab.
        viewPager.setCurrentItem(pos > fragments.size() - 1 ? 0 : pos);
    }

    @Override
    protected void addLisener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });

        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchStr = search_title.getText().toString().trim();
                if (StrUtil.isEmpty(searchStr)) {
                    showToastShortTime("请输入搜索内容");
                } else {
                    // Only the visible fragment receives the query; the other tabs keep whatever
                    // they showed before.
                    fragments.get(viewPager.getCurrentItem()).onSearch(searchStr);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    @Override
    public void myFinish() {
        // Two separate keyboard-hiding calls run before the base class finishes the screen.
        ScreenUtil.hintKB(getMyActivity(), search_title);
        ScreenUtil.hintKbTwo(getMyActivity());
        super.myFinish();
    }

    @Override
    protected void executeMoreMethod() {
        setEditTextState();
    }

    /**
     * Requests focus, then uses a one-shot Timer to ask InputMethodManager to show the keyboard
     * after 300 ms. The task cancels its own Timer, which ends the timer's background thread after
     * the single run.
     */
    private void setEditTextState() {
        search_title.setFocusable(true);
        search_title.setFocusableInTouchMode(true);
        search_title.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) search_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_title, 0);
                timer.cancel();
            }
        }, 300);
    }
}
