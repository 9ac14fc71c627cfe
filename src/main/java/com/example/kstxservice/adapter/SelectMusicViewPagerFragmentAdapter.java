/*
 * Supplies one SelectMusicFragment page per theme in listTheme, with the theme's subject content
 * as the tab title. Fragments are cached by position in a fixed-size list and created on first
 * request. destroyItem does nothing, so a page stays attached once created.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.kstxservice.entity.ThemeMusicEntitty;
import com.example.kstxservice.ui.SelectMusicFragment;
import com.example.kstxservice.utils.StrUtil;

import java.util.Arrays;
import java.util.List;

public class SelectMusicViewPagerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Replaced in the constructor by a list sized to the theme count. Arrays.asList gives a
     * fixed-size list that allows set() but not add(), so positions past the constructor's theme
     * count throw.
     */
    private List<SelectMusicFragment> fragmentList = Arrays.asList(new SelectMusicFragment[10]);
    private List<ThemeMusicEntitty> listTheme;
    private Context context;

    public SelectMusicViewPagerFragmentAdapter(FragmentManager fm, Context context, List<ThemeMusicEntitty>  listTheme) {
        super(fm);
        this.context = context;
        this.listTheme = listTheme;
        fragmentList = Arrays.asList(new SelectMusicFragment[listTheme.size()]);
    }

    @Override
    public Fragment getItem(int position) {

        // A slot is filled on first request and reused on every later request for the same
        // position.
        SelectMusicFragment fragment = fragmentList.get(position);

        if (fragment == null) {
            fragment = SelectMusicFragment.newInstance(listTheme.get(position), position);
        }
        fragmentList.set(position, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return listTheme.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return StrUtil.getEmptyStr(listTheme.get(position).getSubject_content());
    }

    /**
     * Skipping the superclass call keeps every visited fragment attached in the FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive; nothing is destroyed here.
    }

}
