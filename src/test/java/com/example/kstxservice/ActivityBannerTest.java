/*
 * Drives the activity and banner screens under Robolectric against the stub server, checking what
 * each screen shows and which Intent it starts. Each screen is built with buildActivity, and its
 * started intents are read with nextStarted, which hands out each recorded intent once, in order.
 * Tests that need a user call logIn first. The names, ids and codes asserted come from the stub's
 * seed data.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.kstxservice.adapter.RecommendGroupedListAdapter;
import com.example.kstxservice.entity.ActivityEntity;
import com.example.kstxservice.ui.*;
import com.example.kstxservice.ui.panel.TopBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Activities and banners: hottest activities with their prize works, the type-2 banner's description
 * and activity-admin login, the banner url page.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class ActivityBannerTest extends AppTestBase {

    /**
     * Looks up the first shown RecyclerView and returns the item view of the holder at that
     * position; a position that is not laid out gives a null holder and a NullPointerException
     * here, which the tall screen set in the class's config helps avoid.
     */
    private static View row(Activity a, int position) {
        return list(a.getWindow().getDecorView()).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls instead of asserting once, because toasts that follow a server answer appear only
     * after the main looper runs the callbacks posted back to it.
     */
    private static void waitToast(final String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the same extras the hottest list sends for activity 81, then waits for a known work
     * so callers start from a loaded list.
     */
    private static ActitvityWorksActivity worksOf81() {
        ActivityEntity a = new ActivityEntity();
        a.setActivity_id("81");
        a.setActivity_name("我家的老照片征集");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActitvityWorksActivity.class)
                .putExtra("data", a).putExtra("isNeedRightnTitleNvigationButton", true);
        final ActitvityWorksActivity works = Robolectric.buildActivity(ActitvityWorksActivity.class, intent).setup().get();
        waitFor("the prize works", () -> texts(works).contains("村口的老槐树"));
        return works;
    }

    @Test
    public void hottestActivityOpensItsPrizeWorksAndTheOwnerSeesThePrizeCode() {
        logIn();
        final HottestActivityActivity hottest = Robolectric.buildActivity(HottestActivityActivity.class).setup().get();
        waitFor("the hottest activities", () -> texts(hottest).contains("家乡变迁短视频大赛"));
        // The admin's activity, which the last test opens as id 84, must not be among the hottest
        // ones.
        assertFalse(texts(hottest).contains("身边的党员故事"));
        // Row 2 is activity 81, as the assertions on the started intent confirm.
        row(hottest, 2).performClick();
        Intent intent = nextStarted(hottest);
        assertEquals(ActitvityWorksActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("81", ((ActivityEntity) intent.getParcelableExtra("data")).getActivity_id());
        assertTrue(intent.getBooleanExtra("isNeedRightnTitleNvigationButton", false));

        final ActitvityWorksActivity works = Robolectric.buildActivity(ActitvityWorksActivity.class, intent).setup().get();
        waitFor("the prize works", () -> texts(works).contains("老宅门前的合影"));
        assertTrue(texts(works).contains("获奖名次：第 1 名"));
        assertTrue(texts(works).contains("当前已领奖"));
        // The first work belongs to user 101, so its action opens an AlertDialog whose message is
        // the prize code.
        row(works, 0).findViewById(R.id.action_rl).performClick();
        waitFor("the prize code", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "LJ81-7Q3K".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void prizeCodesAndMyPrizesNeedLoginAndOnlyTheOwnersWorks() {
        ActitvityWorksActivity works = worksOf81();
        // No user is logged in yet, so the click only toasts and sends to LoginActivity.
        row(works, 0).findViewById(R.id.action_rl).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(works).getComponent().getClassName());

        logIn();
        // Logging in after the screen is built is enough for this click, and row 1 is another
        // user's work.
        row(works, 1).findViewById(R.id.action_rl).performClick();
        waitToast("只能查看自己作品的领奖码");

        ((TopBar) works.findViewById(R.id.topBar)).getRightButton().performClick();
        // The top bar's right button narrows the list to the user's own works, so the other user's
        // work must vanish and exactly one row remain.
        waitFor("only the user's prize works", () -> !texts(works).contains("村口的老槐树"));
        assertTrue(texts(works).contains("老宅门前的合影"));
        assertEquals(1, list(works.getWindow().getDecorView()).getAdapter().getItemCount());
    }

    @Test
    public void activityAdminLogsInOnTheDescriptionAndTheBannerThenOpensTheirActivities() {
        final Main20190510Activity main = Robolectric.buildActivity(Main20190510Activity.class).setup().get();
        final ViewPager banner = main.findViewById(R.id.banner);
        waitFor("the banners", () -> banner.getChildCount() == 3);
        View type2 = null;
        // Clicks each of the three pages until one starts the description screen; that page is the
        // type-2 banner, kept for the second half. If none does, type2 stays null.
        for (int i = 0; i < 3 && type2 == null; i++) {
            // The static click time is set back to 0 before every click, as before the later type2
            // click, so each click starts from the same state.
            RecommendGroupedListAdapter.bannerClickTime = 0;
            banner.getChildAt(i).performClick();
            if (nextStarted(main).getComponent().getClassName().equals(ActivitySJDBannerDescActivity.class.getName())) {
                type2 = banner.getChildAt(i);
            }
        }

        final ActivitySJDBannerDescActivity desc = Robolectric.buildActivity(ActivitySJDBannerDescActivity.class).setup().get();
        waitFor("the description", () -> texts(desc).contains("身边的党员故事"));
        EditText account = desc.findViewById(R.id.account), password = desc.findViewById(R.id.password);
        // With both fields empty, the toast is shown synchronously, before any request.
        desc.findViewById(R.id.login).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        account.setText("sjdadmin");
        password.setText("wrong");
        desc.findViewById(R.id.login).performClick();
        // A wrong password is answered by the server, and the description screen stays open.
        waitToast("账号或密码错误");
        assertFalse(desc.isFinishing());
        password.setText("sjd2019");
        desc.findViewById(R.id.login).performClick();
        waitToast("登录成功");
        assertEquals(ActivityRecycleListActivity.class.getName(), nextStarted(desc).getComponent().getClassName());

        // Once the admin is logged in, the same type-2 banner goes straight to the admin's
        // activity list instead of the description.
        RecommendGroupedListAdapter.bannerClickTime = 0;
        type2.performClick();
        assertEquals(ActivityRecycleListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        final ActivityRecycleListActivity mine = Robolectric.buildActivity(ActivityRecycleListActivity.class).setup().get();
        waitFor("the admin's activities", () -> texts(mine).contains("身边的党员故事"));
        assertEquals(1, list(mine.getWindow().getDecorView()).getAdapter().getItemCount());
        row(mine, 0).performClick();
        Intent intent = nextStarted(mine);
        assertEquals("84", ((ActivityEntity) intent.getParcelableExtra("data")).getActivity_id());
        // The default passed is true, so reading false proves the admin list sets the extra to
        // false, unlike the hottest list.
        assertFalse(intent.getBooleanExtra("isNeedRightnTitleNvigationButton", true));
    }

    @Test
    public void bannerUrlPageLoadsTheUrlUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerUrlActivity.class)
                .putExtra("title", "家史馆建馆指南").putExtra("url", "http://www.app.example/ad/guide.html");
        BannerUrlActivity page = Robolectric.buildActivity(BannerUrlActivity.class, intent).setup().get();
        assertTrue(texts(page).contains("家史馆建馆指南"));
        // The shadow WebView records the last URL it was asked to load, without fetching it.
        assertEquals("http://www.app.example/ad/guide.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
