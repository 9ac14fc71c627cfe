/*
 * Pages a fixed list of fragments. Position i shows fragments.get(i) with titles[i] as its tab
 * text, so titles needs at least as many entries as fragments.
 */
package com.example.kstxservice.adapter.mainhometableadapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.kstxservice.ui.custviews.MyBaseFragment;

import java.util.List;

/**
 * 首页、搜索页标签的 Fragment 适配器，标题即标签文字
 */
public class MainHomeTableAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<MyBaseFragment> fragments;
    private String[] titles;

    public MainHomeTableAdapter(FragmentManager fm, Context context, List<MyBaseFragment> fragments, String[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone; a shorter titles array fails in
        // getPageTitle.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
