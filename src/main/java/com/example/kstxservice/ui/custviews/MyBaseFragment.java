/*
 * Base fragment that gives subclasses empty hooks to override for search, item refresh, item add
 * and visible loading. It also provides helpers that show a short toast and start activities
 * through the fragment's own activity and context.
 */
package com.example.kstxservice.ui.custviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.kstxservice.ui.CustomFragment;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;

public class MyBaseFragment extends CustomFragment {
     public void onSearch(String keyword) {

    }

     public void onItemRefresh(Object obj) {

    }

     public void addItemObject(Object obj) {

    }
    @Override
    protected void onVisibleLoad() {

    }


    public void showToastShortTime(String msg) {
        // Messages that StrUtil.isEmpty reports as empty are not shown at all.
        if (!StrUtil.isEmpty(msg))
            MyToast.makeText(getMyActivity(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 获取绑定的活动
     */
    protected Activity getMyActivity() {
        return getActivity();
    }

    /**
     * 获取上下文
     */
    protected Context getMyContext() {
        return getContext();
    }
    protected void myStartActivity(Class classes) {
        // Both overloads rely on getMyContext, which returns the host context only while the
        // fragment is attached.
        getMyContext().startActivity(new Intent(getMyContext(), classes));
    }

    protected void myStartActivity(Intent intent) {
        getMyContext().startActivity(intent);
    }

}
