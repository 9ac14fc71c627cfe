/*
 * Drives the launcher activity under Robolectric and checks which screen each tap starts and which
 * extras the intent carries. Every test that needs the launcher first calls openHome, which waits
 * until the recommend list shows a known museum name, so later view lookups find laid-out rows.
 * Helpers find a fragment by class, walk view trees depth-first for the first view of a type or
 * text, and reach private list fields and the list's pull listener through ReflectionHelpers to
 * force refreshes and page loads. Started intents are compared by the simple name of their
 * component class. Some tests point the app.server system property at an unreachable address to
 * make a load fail, then restore the server's base URL before pulling again.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.kstxservice.adapter.RecommendGroupedListAdapter;
import com.example.kstxservice.entity.ActivityAdminUserEntity;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.*;
import com.example.kstxservice.ui.fragment.FoundFragment;
import com.example.kstxservice.ui.fragment.MyFamilyTreeFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The home jobs of the launcher: recommend page, the home tabs, bell and search bar, search page,
 * found page, the launcher's receiver and the story detail.
 * A tall screen, so that every recommended museum row is laid out.
 */
@Config(qualifiers = "w360dp-h800dp")
public class HomeTest extends AppTestBase {
    /**
     * Kept so a test can pause, stop and restart the launcher around another activity; main is the
     * activity instance it controls.
     */
    private ActivityController<Main20190510Activity> home;
    private Main20190510Activity main;

    /**
     * setup runs create, start, resume and makes the window visible; the wait then holds until
     * some text view shows the first recommended museum, so the home loads have landed before any
     * test taps.
     */
    private void openHome() {
        home = Robolectric.buildActivity(Main20190510Activity.class).setup();
        main = home.get();
        waitFor("the recommended museums", () -> texts(main).contains("红星小学校史馆"));
    }

    /**
     * Returns the first fragment of the given class among those the activity's support fragment
     * manager holds, or null when none matches; child fragments nested inside them are not
     * searched.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first search: the root itself wins if it matches, then each child subtree in
     * order, so the first match in layout order is returned, or null if there is none.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test in the loop condition stops the loop at once for a leaf view, and
        // also for a null root.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns null when the fragment has no view yet, because find treats a null root as no match.
     */
    private static RecyclerView list(Fragment f) {
        return find(f.getView(), RecyclerView.class);
    }

    /**
     * Polls until the fragment's list adapter reports exactly n rows; the label, made of the
     * fragment class name and the count, describes the wait.
     */
    private static void waitCount(final Fragment f, final int n) {
        waitFor(f.getClass().getSimpleName() + " rows " + n, () -> list(f).getAdapter().getItemCount() == n);
    }

    /** The list's own pull/push listener, as a pull-down or a scroll to the end calls it. */
    private static PullLoadMoreRecyclerView.PullLoadMoreListener pull(Fragment f) {
        // Reads the private field by its name, so renaming that field in PullLoadMoreRecyclerView
        // makes this return a different value or fail.
        return ReflectionHelpers.getField(find(f.getView(), PullLoadMoreRecyclerView.class), "pullLoadMoreListener");
    }

    /** Empties the list on screen, so that a refresh is seen to load it again. */
    private static void emptyList(Fragment f, String field) {
        ((java.util.List<?>) ReflectionHelpers.getField(f, field)).clear();
        // The data list is cleared behind the adapter's back, so the adapter must be told; the
        // item count is then 0 and only a new load can raise it again.
        list(f).getAdapter().notifyDataSetChanged();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
     * positions currently on screen can be tapped.
     */
    private static void tap(Fragment f, int position) {
        list(f).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String started(Intent intent) {
        // The greedy pattern strips everything up to the last dot, so ".ui.LoginActivity" becomes
        // "LoginActivity" and assertions match on the simple class name.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void bannerTapsOpenTheScreenOfTheirType() {
        openHome();
        final ViewPager banner = main.findViewById(R.id.banner);
        // Waits until the adapter reports more than three pages while exactly three child views
        // are attached, the three that are tapped below.
        waitFor("the stub's three banners", () -> banner.getAdapter().getCount() > 3 && banner.getChildCount() == 3);
        Map<String, Intent> opened = new HashMap<>();
        View type2 = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Reset before every tap, because the adapter ignores a banner tap that comes too soon
            // after the last one, as the end of this test shows.
            RecommendGroupedListAdapter.bannerClickTime = 0;
            banner.getChildAt(i).performClick();
            Intent intent = nextStarted(main);
            // Keyed by simple class name, so two banners that open the same screen keep only the
            // later intent.
            opened.put(started(intent), intent);
            // Remembers the banner that opened ActivitySJDBannerDescActivity without a logged-in
            // administrator, for the administrator case below.
            if (started(intent).equals("ActivitySJDBannerDescActivity")) {
                type2 = banner.getChildAt(i);
            }
        }
        assertTrue(opened.containsKey("HottestActivityActivity"));
        assertEquals("家史馆建馆指南", opened.get("BannerUrlActivity").getStringExtra("title"));
        assertEquals("http://www.app.example/ad/guide.html", opened.get("BannerUrlActivity").getStringExtra("url"));

        // a signed-in activity administrator gets the activity list; a second tap within 3 s is ignored
        ActivityAdminUserEntity admin = new ActivityAdminUserEntity();
        admin.setActivity_account_id("1");
        // Writes an administrator row into the ActivityAdminUser.db database and closes the handle
        // before the banner tap reads it.
        FamilyLiteOrm orm = new FamilyLiteOrm(main, "ActivityAdminUser.db");
        orm.saveObject(admin, ActivityAdminUserEntity.class);
        orm.closeDB();
        RecommendGroupedListAdapter.bannerClickTime = 0;
        type2.performClick();
        assertEquals("ActivityRecycleListActivity", started(nextStarted(main)));
        // A second tap straight after the first, with bannerClickTime not reset, must start
        // nothing.
        type2.performClick();
        assertNull(nextStarted(main));
    }

    @Test
    public void mineShortcutsAskForLoginThenOpenTheirScreens() {
        openHome();
        // With no user kept, the shortcut shows the login toast and starts the login screen
        // instead of its own.
        main.findViewById(R.id.mine_story).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginActivity", started(nextStarted(main)));

        // The tree id is set on the logged-in user and saved through DataCache, where the
        // ancestral hall shortcut reads it into its extra.
        UserEntity user = logIn();
        user.setFamily_tree_id("8001");
        DataCache.setAndSaveUser(user, RuntimeEnvironment.getApplication());
        // ids and screens are parallel arrays: a click on ids[i] must start screens[i]; video and
        // audio share one screen and differ only by the video_or_audio extra checked below.
        int[] ids = {R.id.mine_story, R.id.mine_phone, R.id.mine_video, R.id.mine_audio, R.id.mine_book, R.id.mine_ancestral, R.id.mine_history_museum};
        String[] screens = {"MyStoryListActivity", "MyPhotoRecyListActivity", "MyVideoRecyListActivity", "MyVideoRecyListActivity",
                "MyBookcasesActivity", "AncestralHallActivity", "MyHistoryMuseumListActivity"};
        Intent[] intents = new Intent[ids.length];
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            intents[i] = nextStarted(main);
            assertEquals(screens[i], started(intents[i]));
        }
        assertEquals("1", intents[2].getStringExtra("video_or_audio"));
        assertEquals("2", intents[3].getStringExtra("video_or_audio"));
        // Index 5 is the ancestral hall shortcut, which passes the user's tree id.
        assertEquals("8001", intents[5].getStringExtra("family_tree_id"));

        // 家谱 asks the launcher to switch to its family tree page
        main.findViewById(R.id.mine_family_tree).performClick();
        final RadioGroup bar = main.findViewById(R.id.main_rg);
        // This shortcut starts no activity; it checks the family tree button on the launcher's
        // bottom bar, which the wait observes.
        waitFor("the family tree page", () -> bar.getCheckedRadioButtonId() == R.id.family_tree_rb);
        assertNull(nextStarted(main));
    }

    @Test
    public void familyTreePageShowsTheKeptUsersOwnTreeUntilLogout() {
        // Clears the static tree id on MyApplication so a value left by an earlier test cannot
        // show a tree.
        MyApplication.familyTreeId = "";
        UserEntity user = logIn();
        user.setFamily_tree_id("8003");
        DataCache.setAndSaveUser(user, RuntimeEnvironment.getApplication());
        openHome();
        main.findViewById(R.id.mine_family_tree).performClick();
        // The page view is captured once and checked again after logout and login, so the page
        // must update its views in place.
        final View page = fragment(main, MyFamilyTreeFragment.class).getView();
        waitFor("the private tree", () -> texts(page).equals(Arrays.asList("家谱", "王家（私密）", "第1代  王福来  1920-1990")));

        final RadioGroup bar = main.findViewById(R.id.main_rg);
        bar.check(R.id.mine_rb);
        // Logs out from a separately built settings screen while the launcher shows the mine tab;
        // checking the family tree button again then shows the logged-out prompt.
        Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.cancel_log).performClick();
        bar.check(R.id.family_tree_rb);
        waitFor("logged out", () -> texts(page).equals(Arrays.asList("家谱", "未登录，点击登录")));
        findText(page, "未登录，点击登录").performClick();
        Intent opened = nextStarted(main);
        assertEquals("LoginActivity", started(opened));

        // The launcher is paused and stopped while the login screen runs, and is brought back
        // through restart, resume and postResume, so the tree page must reload on return.
        home.pause().stop();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        ((TextView) login.findViewById(R.id.account)).setText("13800000003");
        ((TextView) login.findViewById(R.id.password)).setText("wang2019");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes itself once the login call succeeds; the wait polls for that.
        waitFor("login", login::isFinishing);
        home.restart().resume().postResume();
        waitFor("the tree on return", () -> texts(page).equals(Arrays.asList("家谱", "王家（私密）", "第1代  王福来  1920-1990")));
    }

    @Test
    public void recommendedMuseumOpensItsCoverAndMoreGoesToTheMuseumTab() {
        openHome();
        View row = findText(main.getWindow().getDecorView(), "红星小学校史馆");
        // Climbs from the title text view to the view whose parent is the RecyclerView, which is
        // the row item view that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = nextStarted(main);
        assertEquals("PublicHistoryCoverActivity", started(intent));
        assertEquals("红星小学校史馆", ((HistoryMuseumEntity) intent.getParcelableExtra("data")).getOfficial_history_name());

        // a search sent to the page lists only the matching recommended museums
        main.sendBroadcast(new Intent("RecommendFragment").putExtra("need_refresh", true)
                .putExtra("is_need_search", true).putExtra("title", "清河"));
        // The private list is held by reference, so polling its size sees the search result that
        // the RecommendFragment broadcast with is_need_search and title asks for.
        final java.util.List<HistoryMuseumEntity> recommended = ReflectionHelpers.getField(fragment(main, RecommendFragment.class), "historyMuseumList");
        waitFor("the search result", () -> recommended.size() == 1);
        assertEquals("清河村村史馆", recommended.get(0).getOfficial_history_name());

        // The more button on the recommend page moves the top pager to index 1, the museum tab.
        main.findViewById(R.id.more_history_museum_recommend_rl).performClick();
        final ViewPager tabs = main.findViewById(R.id.viewPager);
        waitFor("the museum tab", () -> tabs.getCurrentItem() == 1);
    }

    /**
     * Same depth-first order as find, matching a TextView whose whole text equals the given
     * string, or null if none does.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = findText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void museumTabRefreshesPagesAndOpensTheCover() {
        openHome();
        HistoryMuseumFragment museums = fragment(main, HistoryMuseumFragment.class);
        // Five rows on the first page; after emptying the list, a refresh must load the same five
        // again.
        waitCount(museums, 5);
        emptyList(museums, "historyMuseumList");
        pull(museums).onRefresh();
        waitCount(museums, 5);
        // Load-more with no further page shows the no-data toast and leaves the five rows
        // unchanged.
        pull(museums).onLoadMore();
        waitFor("no more museums", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, list(museums).getAdapter().getItemCount());
        tap(museums, 0);
        Intent intent = nextStarted(main);
        assertEquals("PublicHistoryCoverActivity", started(intent));
        assertEquals("老纺织厂记忆", ((HistoryMuseumEntity) intent.getParcelableExtra("data")).getOfficial_history_name());
    }

    @Test
    public void videoTabPagesAndPlaysByStatus() {
        openHome();
        VideoFragment videos = fragment(main, VideoFragment.class);
        // The first page holds 20 videos and load-more adds 6, for 26; a refresh after emptying is
        // expected to bring back all 26.
        waitCount(videos, 20);
        pull(videos).onLoadMore();
        waitCount(videos, 26);
        emptyList(videos, "videoList");
        pull(videos).onRefresh();
        waitCount(videos, 26);

        tap(videos, 0);// an external video
        Intent intent = nextStarted(main);
        assertEquals("PlayVideoActivity", started(intent));
        assertEquals("http://www.videoapp.example/media/qinghe.mp4", intent.getStringExtra("url"));
        assertEquals("3026", intent.getStringExtra("id"));
        assertEquals("清河村纪录片：七十年变迁", intent.getStringExtra("title"));

        // Row 1 plays in the in-app player, which gets the whole entity as the data extra and
        // ispublic true.
        tap(videos, 1);
        intent = nextStarted(main);
        assertEquals("MyVideoAliyunPlayerActivity", started(intent));
        assertEquals("3025", ((VideoEntity) intent.getParcelableExtra("data")).getVideo_id());
        assertTrue(intent.getBooleanExtra("ispublic", false));

        ((VideoEntity) ReflectionHelpers.callInstanceMethod(list(videos).getAdapter(), "getItem",
                ReflectionHelpers.ClassParameter.from(int.class, 1))).setVideo_status("3");
        // Row 1's status was set to "3" through the adapter's own getItem, so this tap shows the
        // transcoding toast and starts nothing.
        tap(videos, 1);
        assertEquals("转码中..请稍后刷新列表播放", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void documentaryAndTheNewTabsLoadTheirPublicRows() {
        openHome();
        VideoRecordFragment records = fragment(main, VideoRecordFragment.class);
        // The documentary tab loads five rows; its row 1 plays in the in-app video player.
        waitCount(records, 5);
        tap(records, 1);
        assertEquals("MyVideoAliyunPlayerActivity", started(nextStarted(main)));

        StoryFragment stories = fragment(main, StoryFragment.class);
        waitCount(stories, 5);
        emptyList(stories, "list");
        pull(stories).onRefresh();
        waitCount(stories, 5);
        pull(stories).onLoadMore();
        waitFor("no more stories", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        tap(stories, 0);
        Intent intent = nextStarted(main);
        assertEquals("StoryDetailActivity", started(intent));
        // The story_id extra must equal the timeline_event_id of the first item in the fragment's
        // private list, read back by reflection.
        assertEquals(((java.util.List<StoryEntity>) ReflectionHelpers.getField(stories, "list")).get(0).getTimeline_event_id(),
                intent.getStringExtra("story_id"));

        PhotoFragment photos = fragment(main, PhotoFragment.class);
        waitCount(photos, 3);
        tap(photos, 0);
        intent = nextStarted(main);
        assertEquals("MyPhotoRecyContentActivity", started(intent));
        assertTrue(intent.getBooleanExtra("ispublic", false));
        assertTrue(intent.hasExtra("PhotosHistorieseEntity"));

        AudioFragment audios = fragment(main, AudioFragment.class);
        waitCount(audios, 2);
        tap(audios, 0);
        assertEquals("MyAudioAliyunPlayerActivity", started(nextStarted(main)));
        // The last three tabs are checked only for their loaded row counts.
        waitCount(fragment(main, BookFragment.class), 2);
        waitCount(fragment(main, FamilyTreeFragment.class), 2);
        waitCount(fragment(main, StyleCharacterFragment.class), 2);
    }

    @Test
    public void bellOpensNoticesAndSearchBarOpensTheMatchingSearchTab() {
        openHome();
        main.findViewById(R.id.msg_rl).performClick();
        Intent intent = nextStarted(main);
        assertEquals("HelpAndFeedBackActivity", started(intent));
        assertEquals("通知", intent.getStringExtra("title"));
        // The notice screen is the help-and-feedback screen opened with title 通知 and page 21.
        assertEquals(21, intent.getIntExtra("page", 0));

        ViewPager tabs = main.findViewById(R.id.viewPager);
        // Pairs of {launcher tab, expected search tab}: for example {4, 3} means that with pager
        // item 4 shown, the search bar opens the search page at position 3; tabs 4 and 8 both map
        // to 3.
        int[][] tabToSearch = {{0, 0}, {4, 3}, {8, 3}, {9, 1}};
        for (int[] pair : tabToSearch) {
            tabs.setCurrentItem(pair[0]);
            main.findViewById(R.id.search_title_rl).performClick();
            intent = nextStarted(main);
            assertEquals("SearchMainActivity", started(intent));
            assertEquals(pair[1], intent.getIntExtra("position", -1));
        }
    }

    @Test
    public void searchPageSearchesTheShownTabAndEachTabSwipedTo() {
        // Opens the search page directly at position 3, where the video tab is shown first.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class).putExtra("position", 3);
        final SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, start).setup().get();
        // An empty query is refused with a toast and no search starts.
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.search_title)).setText("清河村");
        search.findViewById(R.id.search_tv).performClick();
        waitCount(fragment(search, VideoFragment.class), 1);
        ViewPager tabs = search.findViewById(R.id.viewPager);
        // the museum tab's search fails, a pull-down then finds it
        System.setProperty("app.server", "http://127.0.0.1:1");
        tabs.setCurrentItem(0);
        waitFor("the failed search", () -> "获取失败，可下拉刷新再次获取".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("app.server", server.getBaseUrl());
        pull(fragment(search, HistoryMuseumFragment.class)).onRefresh();
        waitCount(fragment(search, HistoryMuseumFragment.class), 1);
        // Swiping to tab 2 runs the search there too; the story tab is expected to hold no rows.
        tabs.setCurrentItem(2);
        waitCount(fragment(search, PhotoFragment.class), 1);
        assertEquals(0, list(fragment(search, StoryFragment.class)).getAdapter().getItemCount());

        // a new search that finds nothing clears the last results
        tabs.setCurrentItem(3);
        ((TextView) search.findViewById(R.id.search_title)).setText("没有这个词");
        search.findViewById(R.id.search_tv).performClick();
        // A search with no match must replace the earlier single video row with none.
        waitCount(fragment(search, VideoFragment.class), 0);
    }

    @Test
    public void foundPageLoadsWhenShownAndOpensTheStory() {
        openHome();
        final FoundFragment found = fragment(main, FoundFragment.class);
        // The found page starts with no rows; nothing loads until it is shown.
        assertEquals(0, list(found).getAdapter().getItemCount());
        // the first load fails, a pull-down then loads the page
        System.setProperty("app.server", "http://127.0.0.1:1");
        // The launcher broadcast with is_found__checked checks the found tab on the bottom bar,
        // which starts the page's first load.
        main.sendBroadcast(new Intent("Main20190510Activity").putExtra("is_found__checked", true));
        final RadioGroup bar = main.findViewById(R.id.main_rg);
        waitFor("the found page", () -> bar.getCheckedRadioButtonId() == R.id.found_rb);
        waitFor("the failed load", () -> "获取失败，可下拉刷新再次获取".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("app.server", server.getBaseUrl());
        pull(found).onRefresh();
        waitCount(found, 5);
        tap(found, 0);
        Intent intent = nextStarted(main);
        assertEquals("StoryDetailActivity", started(intent));
        // The first found row carries story id 1005 and its title into the detail intent.
        assertEquals("1005", intent.getStringExtra("story_id"));
        assertEquals("第一次进城赶集", intent.getStringExtra("title"));
    }

    @Test
    public void broadcastNewStoryReachesTheStoryTab() {
        openHome();
        StoryFragment stories = fragment(main, StoryFragment.class);
        waitCount(stories, 5);
        StoryEntity story = new StoryEntity();
        story.setTimeline_event_id("1099");
        story.setTimeline_event_title("新的公开记事");
        story.setShared_flg("1");
        // A story_broadcast_intentfilter broadcast with isAdd true and shared flag "1" adds the
        // story to the public story tab, taking it from 5 rows to 6.
        main.sendBroadcast(new Intent("story_broadcast_intentfilter").putExtra("isAdd", true).putExtra("data", story));
        waitCount(stories, 6);
    }

    @Test
    public void storyDetailShowsTheStoryOrTheHelpDocument() {
        final StoryDetailActivity story = openDetail("1001", "爷爷的第一辆自行车");
        waitFor("the story", () -> texts(story).contains("测试用户  1978-06-01"));
        assertTrue(texts(story).contains("一九七八年，爷爷攒了两年的钱，买回了家里第一辆永久牌自行车。"));
        // A normal story shows its image view; the help document below hides it.
        assertEquals(View.VISIBLE, story.findViewById(R.id.img).getVisibility());

        final StoryDetailActivity help = openDetail("9232", "相册帮助文档");
        waitFor("the help document", () -> texts(help).contains("先创建相册，再点击“添加图片”上传照片。每张照片可以填写拍摄时间和描述。"));
        assertFalse(help.findViewById(R.id.img).isShown());

        // For id 404 the detail screen shows the not-found toast.
        openDetail("404", "");
        waitFor("the refusal", () -> "该内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the detail screen straight from an intent with story_id and title extras, bypassing
     * any list tap.
     */
    private static StoryDetailActivity openDetail(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity.class)
                .putExtra("story_id", id).putExtra("title", title);
        return Robolectric.buildActivity(StoryDetailActivity.class, intent).setup().get();
    }
}
