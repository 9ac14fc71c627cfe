/*
 * Drives an auto-scrolling image carousel on a ViewPager, with a row of dot indicators. With more
 * than one entry, the adapter reports Integer.MAX_VALUE pages and maps each page to an entry by
 * remainder, so scrolling seems endless in both directions. A main-looper Handler reposts
 * scrollRunnable every scrollTime ms. startWork and stopWork toggle that post and the isWorking
 * flag, which the page listener reads to pause auto-scrolling while the user drags.
 */
package com.example.kstxservice.viewutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.kstxservice.R;
import com.example.kstxservice.entity.BannerEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

/**
 * 轮播图：ViewPager 循环显示 Banner 图片，下方圆点指示当前页，每隔 scrollTime 毫秒自动翻页。
 * 点击回调的 position 是 ViewPager 的页码（可能大于列表长度），由调用方对列表长度取余
 */
public class SetBanner {
    /**
     * Fully opaque white marks the current dot, and half-transparent white (alpha 0x80) marks the
     * others.
     */
    private static final int POINT_SELECTED = 0xFFFFFFFF;
    private static final int POINT_NORMAL = 0x80FFFFFF;

    private Context context;
    private Activity activity;
    private ViewPager banner;
    private LinearLayout pointLayout;
    private List<BannerEntity> list;
    private int scrollTime;
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    /**
     * Bound to the main looper so the posted runnable can touch the ViewPager.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isWorking = false;

    /**
     * Advances one page and then reposts itself, so a single post keeps scrolling until
     * removeCallbacks stops it.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            banner.setCurrentItem(banner.getCurrentItem() + 1, true);
            handler.postDelayed(this, scrollTime);
        }
    };

    public SetBanner(Context context, Activity activity, ViewPager banner, LinearLayout pointLayout,
                     List<BannerEntity> list, int scrollTime) {
        this.context = context;
        this.activity = activity;
        this.banner = banner;
        this.pointLayout = pointLayout;
        this.list = list;
        this.scrollTime = scrollTime;
        // The dots must exist first, because initViewPager registers the listener that recolours
        // them before it jumps to the start page.
        initPoints();
        initViewPager();
    }

    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    /**
     * 开始自动翻页（多于一张时）
     */
    public void startWork() {
        // Any pending post is removed first, so repeated calls never stack two scroll loops.
        handler.removeCallbacks(scrollRunnable);
        isWorking = true;
        // An empty or single-entry list gets no timer, which matches the adapter's non-looping
        // page count.
        if (list.size() > 1) {
            handler.postDelayed(scrollRunnable, scrollTime);
        }
    }

    /**
     * 停止自动翻页
     */
    public void stopWork() {
        isWorking = false;
        handler.removeCallbacks(scrollRunnable);
    }

    private void initPoints() {
        pointLayout.removeAllViews();
        // Zero or one entry gets no dots, so selectPoint then loops over no children.
        if (list.size() <= 1) {
            return;
        }
        int size = ScreenUtil.dp2px(6, context);
        int margin = ScreenUtil.dp2px(4, context);
        // Adds one 6 dp oval per entry with 4 dp on each side. Only the first dot starts selected,
        // which matches the start page showing entry 0.
        for (int i = 0; i < list.size(); i++) {
            View point = new View(context);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == 0 ? POINT_SELECTED : POINT_NORMAL);
            point.setBackground(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            pointLayout.addView(point, params);
        }
    }

    private void selectPoint(int index) {
        // index is an entry index, not a pager page. The cast relies on every child's background
        // being the GradientDrawable set in initPoints.
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            ((GradientDrawable) pointLayout.getChildAt(i).getBackground())
                    .setColor(i == index ? POINT_SELECTED : POINT_NORMAL);
        }
    }

    private void initViewPager() {
        banner.setAdapter(new BannerAdapter());
        // Clearing earlier listeners keeps a reused ViewPager from also running a previous
        // banner's handlers.
        banner.clearOnPageChangeListeners();
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (list.size() > 0) {
                    selectPoint(position % list.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停自动翻页，松手后继续
                if (!isWorking) {
                    return;
                }
                // Every state change cancels the pending scroll, and only the return to idle
                // reposts it, so the full interval restarts after each drag or settle.
                handler.removeCallbacks(scrollRunnable);
                if (state == ViewPager.SCROLL_STATE_IDLE && list.size() > 1) {
                    handler.postDelayed(scrollRunnable, scrollTime);
                }
            }
        });
        if (list.size() > 1) {
            // 从中间开始，左右都能循环滑动
            int middle = Integer.MAX_VALUE / 2;
            // middle is 1073741823, and subtracting middle % size lands on a multiple of size, so
            // the first page shows entry 0. For example, with 4 entries the remainder is 3 and the
            // start page is 1073741820.
            banner.setCurrentItem(middle - middle % list.size(), false);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One entry gives a single page with no looping. An empty list gives zero pages, so
            // instantiateItem is never called.
            return list.size() > 1 ? Integer.MAX_VALUE : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The remainder maps a pager page to a list entry; for example, page 1073741825 with 4
            // entries shows entry 1.
            BannerEntity entity = list.get(position % list.size());
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty ad_photo falls back to the bundled placeholder. Otherwise the photo path is
            // appended to the application's domain string, and the placeholder is still given to
            // GlideUtil.
            if (StrUtil.isEmpty(entity.getAd_photo())) {
                GlideUtil.setResourceWithGlide(imageView, context, R.drawable.history_museum_996_747);
            } else {
                GlideUtil.setImg(imageView, context,
                        MyApplication.getInstance().getQiNiuDamainStr() + entity.getAd_photo(),
                        R.drawable.history_museum_996_747);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myRecyclerViewItemClickL != null) {
                        // position is captured as final, so each page's listener reports the pager
                        // page it was created for.
                        myRecyclerViewItemClickL.onItemClick(v, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned, since isViewFromObject treats
            // that view as the page key.
            container.removeView((View) object);
        }
    }
}
