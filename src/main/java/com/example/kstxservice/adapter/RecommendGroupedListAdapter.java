/*
 * Drives a grouped home recommendation list in which the group position fixes the content. Group 0
 * is a rotating banner, group 1 a scrolling notice, group 2 eight shortcut entries plus a "more
 * museums" area, and group 3 holds history-museum cards. getChildViewType maps each group to a
 * view type and getChildLayout maps that type to a layout. onBindChildViewHolder checks both the
 * group position and the child's class before binding. Shortcut taps and "more museums" taps go to
 * the two CallBackI setters, while banner taps start activities directly. One SetBanner instance
 * is held and replaced on each banner bind, and a static timestamp throttles banner taps.
 */
package com.example.kstxservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.entity.ActivityAdminUserEntity;
import com.example.kstxservice.entity.BannerEntity;
import com.example.kstxservice.entity.GroupBean;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.IncludeObjectEntity;
import com.example.kstxservice.entity.PersonalGridViewTitle;
import com.example.kstxservice.interfaces.CallBackI;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.ActivityRecycleListActivity;
import com.example.kstxservice.ui.ActivitySJDBannerDescActivity;
import com.example.kstxservice.ui.BannerUrlActivity;
import com.example.kstxservice.ui.HottestActivityActivity;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.customview.MarqueeView;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.dao.ActivityAdminUserDAOHelper;
import com.example.kstxservice.utils.imgcompress.GlideUtil;
import com.example.kstxservice.viewutils.SetBanner;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;
import com.zhouyou.recyclerview.group.GroupedRecyclerViewAdapter;

import java.util.List;

public class RecommendGroupedListAdapter extends GroupedRecyclerViewAdapter<GroupBean> {


    private static final int TYPE_BANNER = 1;
    private static final int TYPE_NOTICE = 2;
    private static final int TYPE_MINE = 3;
    private static final int TYPE_MUSEUM = 4;

    /**
     * Time in milliseconds of the last banner tap. Because it is static, it is shared by every
     * adapter instance, so the 3000 ms throttle applies across all of them.
     */
    public static long bannerClickTime = 0L;

    /**
     * Receives onClick(0) when the "more history museums" area in group 2 is tapped.
     */
    private CallBackI recommendHistoryMuseumCallBackI;
    /**
     * Receives the index 0 to 7 of the tapped shortcut in group 2.
     */
    private CallBackI myCallBackI;
    /**
     * The banner controller that is currently running. It is stopped before a new one replaces it,
     * so rebinding the banner row leaves at most one controller scrolling per adapter.
     */
    private SetBanner setBanner;

    private Activity activity;
    private Context context;

    /**
     * Leaves the activity and context fields null. Banner setup and museum image loading read
     * those fields; the three-argument constructor sets them.
     */
    public RecommendGroupedListAdapter(Context context) {
        super(context);
    }

    public RecommendGroupedListAdapter(Context context, Activity activity, List<GroupBean> groups) {
        super(context, groups);
        this.activity = activity;
        this.context = context;
    }

    public void setMyCallBackI(CallBackI myCallBackI){
        this.myCallBackI = myCallBackI;
    }

    public void setRecommendHistoryMuseumCallBackI(CallBackI recommendHistoryMuseumCallBackI){
        this.recommendHistoryMuseumCallBackI = recommendHistoryMuseumCallBackI;
    }

    @Override
    public int getGroupCount() {
        return getGroups().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getChildren().size();
    }

    /**
     * Among the four fixed groups, only group 2 gets a header. Any group at position 4 or beyond
     * would also return true.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        if(groupPosition == 0 || groupPosition == 1 || groupPosition == 3) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.personal_center_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.my_bookcases_adapter_header;
    }

    @Override
    public int getChildLayout(int viewType) {
        // TYPE_MUSEUM, and any other value, gets the museum card layout.
        return viewType == TYPE_BANNER ? R.layout.public_banner_recommend_item: viewType == TYPE_NOTICE ? R.layout.public_notice_register_num_recommend_item : viewType == TYPE_MINE ? R.layout.public_mine_recommend_item :R.layout.public_historymuseum_2019_05_15_recylist_item;
    }

    /**
     * Any group past 3 falls back to TYPE_MINE, so it would be inflated with the shortcut layout.
     */
    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        switch (groupPosition) {
            case 0: return TYPE_BANNER;
            case 1: return TYPE_NOTICE;
            case 2: return TYPE_MINE;
            case 3: return TYPE_MUSEUM;
        }
        return TYPE_MINE;
    }

    @Override
    public void onBindHeaderViewHolder(HelperRecyclerViewHolder holder, int groupPosition, GroupBean groupItem) {
        // The header text comes from GroupBean.getHeader() and is written to tv_header in
        // personal_center_adapter_header.
        holder.setText(R.id.tv_header, groupItem.getHeader());
    }

    @Override
    public void onBindFooterViewHolder(HelperRecyclerViewHolder holder, int groupPosition, GroupBean groupItem) {
        holder.setText(R.id.tv_header, groupItem.getFooter());
    }

    @Override
    public void onBindChildViewHolder(HelperRecyclerViewHolder holder, int groupPosition, int childPosition, GroupBean groupItem) {
        // Groups 0 to 2 bind only when the child is an IncludeObjectEntity, and group 3 only when
        // it is a HistoryMuseumEntity. A child of any other class leaves the holder as it was.
        Object child = groupItem.getChildren().get(childPosition);

        if(groupPosition == 0 && (child instanceof IncludeObjectEntity))
        {

            List<BannerEntity> bannerList = ((IncludeObjectEntity)child).getList();

            ViewPager banner = holder.getView(R.id.banner);
            LinearLayout bannerPoint = holder.getView(R.id.banner_point_layout);

            // Stopping the previous controller before building a new one keeps the old one from
            // running against a view that is being rebound.
            if(setBanner != null)
            {
                setBanner.stopWork();
            }

            setBanner(banner, bannerPoint, bannerList);

        }

        if(groupPosition == 1 && (child instanceof IncludeObjectEntity))
        {
            // getList() is assigned to List<String> without checking element types, and the list
            // goes to MarqueeView.setData as is.
            List<String> noticeList = ((IncludeObjectEntity)child).getList();
            MarqueeView notice = holder.getView(R.id.notice);

            notice.setData(noticeList);
        }

        if(groupPosition == 2 && (child instanceof IncludeObjectEntity))
        {
            // The shortcut list needs at least eight entries, because indices 0 to 7 are each tied
            // to a fixed TextView. A shorter list makes get() throw IndexOutOfBoundsException.
            List<PersonalGridViewTitle> mineList = ((IncludeObjectEntity)child).getList();
            TextView mine_family_tree = holder.getView(R.id.mine_family_tree);
            mine_family_tree.setText(mineList.get(0).getTitle());
            // Listeners are attached only if myCallBackI is set at bind time. A callback set later
            // takes effect on the next bind of this row.
            if(myCallBackI != null)
            {
                mine_family_tree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myCallBackI.onClick(0);
                    }
                });
            }

            TextView mine_story = holder.getView(R.id.mine_story);
            mine_story.setText(mineList.get(1).getTitle());
            if(myCallBackI != null)
            {
                mine_story.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myCallBackI.onClick(1);
                    }
                });
            }

            TextView mine_phone = holder.getView(R.id.mine_phone);
            mine_phone.setText(mineList.get(2).getTitle());
            if(myCallBackI != null)
            {
                mine_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myCallBackI.onClick(2);
                    }
                });
            }

            TextView mine_video = holder.getView(R.id.mine_video);
            mine_video.setText(mineList.get(3).getTitle());
            if(myCallBackI != null)
            {
                mine_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myCallBackI.onClick(3);
                    }
                });
            }

            TextView mine_audio = holder.getView(R.id.mine_audio);
            mine_audio.setText(mineList.get(4).getTitle());
            if(myCallBackI != null)
            {
                mine_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myCallBackI.onClick(4);
                    }
                });
            }

            TextView mine_book = holder.getView(R.id.mine_book);
            mine_book.setText(mineList.get(5).getTitle());
            if(myCallBackI != null)
            {
                mine_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myCallBackI.onClick(5);
                    }
                });
            }

            TextView mine_ancestral = holder.getView(R.id.mine_ancestral);
            mine_ancestral.setText(mineList.get(6).getTitle());
            if(myCallBackI != null)
            {
                mine_ancestral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myCallBackI.onClick(6);
                    }
                });
            }

            TextView mine_history_museum = holder.getView(R.id.mine_history_museum);
            mine_history_museum.setText(mineList.get(7).getTitle());
            if(myCallBackI != null)
            {
                mine_history_museum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myCallBackI.onClick(7);
                    }
                });
            }

            // This area reports index 0 to the separate museum callback, not to myCallBackI, so it
            // never collides with shortcut index 0.
            final RelativeLayout more_history_museum_recommend_rl = holder.getView(R.id.more_history_museum_recommend_rl);
            if(recommendHistoryMuseumCallBackI != null)
            {
                more_history_museum_recommend_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recommendHistoryMuseumCallBackI.onClick(0);
                    }
                });
            }
        }

        if(groupPosition == 3 && (child instanceof HistoryMuseumEntity))
        {
            HistoryMuseumEntity entity = (HistoryMuseumEntity) child;

            ImageView iv = holder.getView(R.id.img);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setVisibility(View.VISIBLE);
            // The cover URL is the MyApplication domain string followed by the museum's cover
            // path. The view is set to CENTER_CROP and made visible first, because a recycled
            // holder may have had it changed.
            GlideUtil.setUrlWithGlideRound(iv, context, MyApplication.getInstance().getQiNiuDamainStr() + entity.getCover_photo(), R.drawable.history_museum_996_747, true, true, true, true, 4);
            ((TextView)holder.getView(R.id.title)).setText(StrUtil.getEmptyStr(entity.getOfficial_history_name()));
            ((TextView)holder.getView(R.id.nick_name)).setText(StrUtil.getEmptyStr(entity.getNickname()));
            ((TextView)holder.getView(R.id.skim_num)).setText("浏览 " + StrUtil.getZeroStr(entity.getSkim_num()));
            ((TextView)holder.getView(R.id.comments_num)).setText("评论 " + StrUtil.getZeroStr(entity.getNum()));
            ((TextView)holder.getView(R.id.type)).setText(StrUtil.getOtherStr(entity.getHistory_type_name()));

        }
    }

    /**
     * Builds a new SetBanner with Constants.BANNER_SCROLLTIME, installs the tap rules and starts
     * it. The field is overwritten, so the caller stops the previous controller first, as
     * onBindChildViewHolder does.
     */
    private void setBanner(ViewPager banner, LinearLayout bannerPoint, final List<BannerEntity> bannerList)
    {
        setBanner = new SetBanner(context, activity, banner, bannerPoint, bannerList, Constants.BANNER_SCROLLTIME);
        setBanner.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap is handled only if more than 3000 ms have passed since the previous tap.
                // Taps at 10000, 12000 and 14500 ms open only the first: the second is 2000 ms
                // after the first, and the third is 2500 ms after the second, because ignored taps
                // also move the timestamp.
                long nowTime = System.currentTimeMillis();
                if(nowTime - bannerClickTime > 3000L)
                {
                    // The position is taken modulo the list size, so any non-negative position
                    // maps into the list; for example, position 7 with 3 banners reads index 1. An
                    // empty list makes % throw ArithmeticException. Type "1" opens
                    // HottestActivityActivity only when the ad URL is non-empty, and the URL is
                    // not passed on.
                    if("1".equals(bannerList.get(position % bannerList.size()).getType()))
                    {
                        if(!StrUtil.isEmpty(bannerList.get(position % bannerList.size()).getAd_url()))
                        {
                            activity.startActivity(new Intent(context, HottestActivityActivity.class));
                        }

                    }
                    else if("2".equals(bannerList.get(position % bannerList.size()).getType()) ) //身角党宣言
                    {
                        // For type "2", the route depends on whether a stored admin user with a
                        // non-empty account id exists. If so, ActivityRecycleListActivity opens;
                        // otherwise ActivitySJDBannerDescActivity opens. The DAO helper is closed
                        // in both branches before the activity starts.
                        ActivityAdminUserDAOHelper activityAdminUserDAOHelper = new ActivityAdminUserDAOHelper(activity);
                        ActivityAdminUserEntity activityAdminUserEntity = activityAdminUserDAOHelper.getUser();
                        if(activityAdminUserEntity == null || StrUtil.isEmpty(activityAdminUserEntity.getActivity_account_id()))
                        {
                            activityAdminUserDAOHelper.closeDB();
                            activity.startActivity(new Intent(context, ActivitySJDBannerDescActivity.class));
                        }
                        else
                        {
                            activityAdminUserDAOHelper.closeDB();
                            activity.startActivity(new Intent(context, ActivityRecycleListActivity.class));
                        }
                    }
                    else
                    {
                        // Any other type opens BannerUrlActivity with "title" and "url" extras,
                        // but only when the URL is non-empty; otherwise the tap does nothing.
                        if(!StrUtil.isEmpty(bannerList.get(position % bannerList.size()).getAd_url()))
                        {
                            Intent intent = new Intent(context, BannerUrlActivity.class);
                            intent.putExtra("title", bannerList.get(position % bannerList.size()).getAd_name());
                            intent.putExtra("url", bannerList.get(position % bannerList.size()).getAd_url());
                            activity.startActivity(intent);
                        }
                    }
                }

                // Runs on every tap, handled or ignored, which is why rapid tapping keeps
                // extending the quiet period.
                bannerClickTime = nowTime;
            }
        });
        setBanner.startWork();
    }

}
