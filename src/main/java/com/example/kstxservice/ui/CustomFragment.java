/*
 * Base for fragments that load their content lazily. Subclasses put the loading in onVisibleLoad
 * and can read isVisible. onVisibleLoad runs again each time the page becomes visible, so it must
 * be safe to repeat.
 */
package com.example.kstxservice.ui;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment：页面对用户可见时调用 onVisibleLoad()。
 * ViewPager 切换到本页（setUserVisibleHint(true)，视图已创建时）、show 出来（onHiddenChanged(false)）、
 * 以及第一次 onResume 时本页已可见，都会调用。isVisible 表示当前是否可见。
 */
public abstract class CustomFragment extends Fragment {
    protected boolean isVisible;
    /**
     * Ensures the visibility check in onResume happens only on the first resume. Later resumes
     * rely on the other two callbacks.
     */
    private boolean hadResumed = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // 视图还没创建时留到第一次 onResume
        if (isVisibleToUser && getView() != null) {
            onVisibleLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (!hidden) {
            onVisibleLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hadResumed) {
            hadResumed = true;
            // A page that is the current ViewPager page and not hidden loads here. This covers the
            // first page, whose visibility hint was set before its view existed.
            if (getUserVisibleHint() && !isHidden()) {
                isVisible = true;
                onVisibleLoad();
            }
        }
    }

    /**
     * 页面可见时要执行的代码
     */
    protected abstract void onVisibleLoad();
}
