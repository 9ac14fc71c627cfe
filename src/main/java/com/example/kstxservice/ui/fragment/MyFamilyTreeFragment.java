/*
 * Shows the current user's family tree on the main screen, reusing the ancestral hall layout.
 * onCreateView wires the views once. onVisibleLoad, which onResume also calls while the page is
 * visible, reloads only the first time or when either MyApplication refresh flag is set. Depending
 * on login state and MyApplication.familyTreeId, it shows a login prompt, a no-tree message, or
 * hands the root view to AncestralHallActivity.showHall.
 */
package com.example.kstxservice.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.AncestralHallActivity;
import com.example.kstxservice.ui.BaseAppCompatActivity;
import com.example.kstxservice.ui.LoginActivity;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

/**
 * 主页面的家谱页：当前用户的家谱（MyApplication.familyTreeId），和祠堂一样显示名称、简介和族人。
 * 登录、注册、退出后（FamilyTreeRefresh / FamilyTreeNeedRefresh）再显示时重新加载。
 */
public class MyFamilyTreeFragment extends MyBaseFragment {
    private View view;
    private TextView hall_name, hall_desc;
    private LinearLayout members_ll;
    private boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_ancestral_hall, container, false);
        TopBar topBar = view.findViewById(R.id.topBar);
        topBar.setTitleText("家谱");
        topBar.setLeftVisibility(View.INVISIBLE);
        topBar.setRightVisibility(View.INVISIBLE);
        hall_name = view.findViewById(R.id.hall_name);
        hall_desc = view.findViewById(R.id.hall_desc);
        members_ll = view.findViewById(R.id.members_ll);
        hall_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataCache.userIsNull(getMyContext())) {
                    showToastShortTime("请先登录");
                    myStartActivity(LoginActivity.class);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从登录等页面回到本页时，有刷新标记就重新加载
        if (isVisible) {
            onVisibleLoad();
        }
    }

    @Override
    protected void onVisibleLoad() {
        // Repeat visits skip the reload. Both flags are cleared before loading, so setting a flag
        // causes one reload.
        if (loaded && !MyApplication.FamilyTreeRefresh && !MyApplication.FamilyTreeNeedRefresh) {
            return;
        }
        loaded = true;
        MyApplication.FamilyTreeRefresh = false;
        MyApplication.FamilyTreeNeedRefresh = false;
        hall_name.setText("");
        hall_desc.setText("");
        // The old name, description and member rows are removed first, so a logout or a missing
        // tree never leaves the previous content on screen.
        members_ll.removeAllViews();
        if (DataCache.userIsNull(getMyContext())) {
            hall_name.setText("未登录，点击登录");
        } else if (StrUtil.isEmpty(MyApplication.familyTreeId)) {
            hall_name.setText("还没有家谱");
        } else {
            // The host activity must be a BaseAppCompatActivity for this cast to succeed.
            AncestralHallActivity.showHall((BaseAppCompatActivity) getMyActivity(), view, MyApplication.familyTreeId);
        }
    }
}
