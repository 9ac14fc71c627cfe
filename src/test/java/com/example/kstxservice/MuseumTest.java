/*
 * Drives the museum screens as Robolectric activities and checks what each one shows, which screen
 * it starts next and which toast it raises. The museum helper builds an entity whose id selects
 * the stub's answer, for example 5001 for a public museum and 5006 for one the cover refuses.
 * Other helpers start an activity from an intent, tap a recycler row once it is bound, press the
 * top bar's save button and click a back button. The type, theme and panel tests reach their
 * screens through mine(), which logs in first and waits for the user's two museums, so each of
 * them also depends on that login.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.kstxservice.dbhelper.HistoryMuseumPanelsDBHelper;
import com.example.kstxservice.entity.HistoryHuseumTypeEntity;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.*;
import com.example.kstxservice.ui.panel.TopBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The museum screens: the public cover and its catalogue, tickets, my museums with their type,
 * theme and panels cache.
 */
@Config(qualifiers = "w360dp-h640dp")
public class MuseumTest extends AppTestBase {

    /**
     * Only the id varies between calls. The cover test reads the name, type, nickname, view count
     * 1288 and panel count 2 back as "家族史馆  测试用户" and "浏览 1288  评论 0  展板 2", so changing a value
     * here means changing those assertions too.
     */
    private static HistoryMuseumEntity museum(String id) {
        HistoryMuseumEntity m = new HistoryMuseumEntity();
        m.setOfficial_history_id(id);
        m.setOfficial_history_name("张家老宅家族史馆");
        m.setHistory_type_name("家族史馆");
        m.setNickname("测试用户");
        m.setSkim_num("1288");
        m.setPanels_number("2");
        return m;
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setClass changes the given intent and returns it, so the caller's extras stay on it
        // while the target is set. setup() then runs the activity through create, start and
        // resume.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void tap(Activity a, int position) {
        final View root = a.getWindow().getDecorView();
        // A row's view holder exists only once layout has bound that position. Until then
        // findViewHolderForAdapterPosition returns null and the click on the next line would throw
        // a NullPointerException.
        waitFor("row " + position, () -> list(root).findViewHolderForAdapterPosition(position) != null);
        list(root).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The type and theme screens both save from the top bar's right button.
     */
    private static void save(Activity a) {
        ((TopBar) a.findViewById(R.id.topBar)).getRightButton().performClick();
    }

    /**
     * Looks only at the direct children of root, not at nested views, and clicks every Button
     * labelled "返回". The cast throws if root is not a ViewGroup.
     */
    private static void back(View root) {
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = ((ViewGroup) root).getChildAt(i);
            if (v instanceof android.widget.Button && "返回".equals(((android.widget.Button) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    private static void toast(String text) {
        // Waits rather than asserts because these toasts come after an asynchronous reply. Only
        // the latest toast is compared, so an earlier message has been replaced by the time this
        // passes.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void coverShowsTheMuseumItsCatalogueAndTicketsButPrivateMuseumsRefuse() {
        final Activity cover = open(PublicHistoryCoverActivity.class, new Intent().putExtra("data", museum("5001")));
        // The catalogue arrives after the header, so the wait is on its years, dates and event
        // titles before the header texts are checked.
        waitFor("the catalogue", () -> texts(cover).containsAll(Arrays.asList("1950", "03-01", "迁居潍坊", "1985", "盖起新房")));
        assertTrue(texts(cover).containsAll(Arrays.asList("张家老宅家族史馆", "家族史馆  测试用户", "浏览 1288  评论 0  展板 2")));
        cover.findViewById(R.id.ticket).performClick();
        // The ticket button must carry the same museum through, so the id read back from the
        // parcel must still be 5001.
        Intent intent = nextStarted(cover);
        assertEquals(HistoryMuseumTicketStandardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5001", ((HistoryMuseumEntity) intent.getParcelableExtra("data")).getOfficial_history_id());

        // Museum 5006 gets no assertion on its content; the refusal shows only as the toast.
        open(PublicHistoryCoverActivity.class, new Intent().putExtra("data", museum("5006")));
        toast("该史馆未公开");
    }

    /**
     * Returns the controller rather than the activity so that a caller can still drive its
     * lifecycle.
     */
    private ActivityController<HistoryMuseumTicketStandardActivity> tickets(HistoryMuseumEntity m) {
        ActivityController<HistoryMuseumTicketStandardActivity> c = Robolectric.buildActivity(HistoryMuseumTicketStandardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryMuseumTicketStandardActivity.class).putExtra("data", m)).setup();
        final Activity a = c.get();
        // Row 1 is chosen only after all four prices are shown. The pay-record test shows that
        // this row yields the ￥29.9 ticket order.
        waitFor("the prices", () -> texts(a).containsAll(Arrays.asList("￥9.9", "有效时间：30天", "￥29.9", "￥99")));
        shadowOf((ListView) a.findViewById(R.id.titleList)).performItemClick(1);
        return c;
    }

    @Test
    public void ticketsListAndEachRefusedBuyGivesItsMessage() {
        // With no ticket type selected, buy refuses before anything else is checked.
        HistoryMuseumTicketStandardActivity a = Robolectric.buildActivity(HistoryMuseumTicketStandardActivity.class,
                new Intent().putExtra("data", museum("5001"))).setup().get();
        a.findViewById(R.id.buy).performClick();
        assertEquals("请先选择购买史馆门票类型", ShadowToast.getTextOfLatestToast());

        a = tickets(museum("5001")).get();
        a.findViewById(R.id.buy).performClick();
        // Once a type is selected, buy stops at the WeChat check. Calling goToPay directly skips
        // that check and reaches the login gate, which toasts and starts LoginActivity.
        assertEquals("不具备支付能力，请确认手机是否安装微信", ShadowToast.getTextOfLatestToast());
        a.goToPay();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // After login, a museum with an empty id fails at the data check.
        logIn();
        a = tickets(museum("")).get();
        a.goToPay();
        assertEquals("数据有误，请确认网络连接正常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderGoesToWeChatWhichIsNotInstalledSoNothingIsPaid() {
        logIn();
        // Cleared first so the wait below only passes for a new order; an id left over from
        // another test would satisfy it at once.
        MyApplication.orderID = "";
        HistoryMuseumTicketStandardActivity a = tickets(museum("5001")).get();
        a.goToPay();
        waitFor("the order", () -> !MyApplication.orderID.isEmpty());
        // The id is fourteen digits followed by a 1. No activity started and no toast means the
        // flow ends here without payment.
        assertTrue(MyApplication.orderID.matches("\\d{14}1"));
        assertNull(nextStarted(a));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private MyHistoryMuseumListActivity mine() {
        logIn();
        final MyHistoryMuseumListActivity a = Robolectric.buildActivity(MyHistoryMuseumListActivity.class).setup().get();
        waitFor("my museums", () -> texts(a).containsAll(Arrays.asList("张家老宅家族史馆", "我的三十年")));
        return a;
    }

    @Test
    public void myMuseumsListOnlyMineAndAskForLogin() {
        // The third museum is not listed, so only the logged-in user's museums are shown.
        assertFalse(texts(mine()).contains("清河村村史馆"));

        // Clearing the cached user logs out. The list then toasts, starts the login screen and
        // finishes itself.
        DataCache.clearUserAndDao(RuntimeEnvironment.getApplication());
        Activity a = Robolectric.buildActivity(MyHistoryMuseumListActivity.class).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void typesAreSentByMultipleChoiceAndTheMuseumsTypeIsSetBySingleChoice() {
        List<Intent> sent = listen("types");
        // The same action name goes to listen() and to the screen's "BroadcastReceiver" extra, so
        // the screen's broadcast reaches the collected list.
        final Activity multiple = open(HistoryMuseumTypeActivity.class, new Intent().putExtra("is_multiple_choice", true).putExtra("BroadcastReceiver", "types"));
        waitFor("the types", () -> texts(multiple).contains("企业史馆"));
        // Saving with nothing selected is refused before any broadcast is sent.
        save(multiple);
        assertEquals("请至少选择一个类型", ShadowToast.getTextOfLatestToast());
        tap(multiple, 1);
        tap(multiple, 2);
        save(multiple);
        waitFor("the types sent", () -> sent.size() == 1);
        List<HistoryHuseumTypeEntity> types = sent.get(0).getParcelableArrayListExtra("data");
        // Rows 1 and 2 came back in tap order as 个人史馆 and 村史馆.
        assertEquals("个人史馆 村史馆", types.get(0).getTitle() + " " + types.get(1).getTitle());

        final MyHistoryMuseumListActivity mine = mine();
        tap(mine, 0);
        mine.findViewById(R.id.type_tv).performClick();
        final Activity single = open(HistoryMuseumTypeActivity.class, nextStarted(mine));
        waitFor("the types", () -> texts(single).contains("企业史馆"));
        // In single choice the second tap replaces the first: rows 0 then 2 leave row 2, 村史馆,
        // which the list row then shows.
        tap(single, 0);
        tap(single, 2);
        save(single);
        toast("保存成功");
        // The list row updates in place after the save, without reopening my museums.
        assertTrue(texts(mine).contains("类型：村史馆"));
    }

    @Test
    public void themeIsSavedAndShown() {
        final MyHistoryMuseumListActivity mine = mine();
        tap(mine, 1);
        assertTrue(texts(mine).contains("风格：未设置"));
        mine.findViewById(R.id.theme_tv).performClick();
        Activity theme = open(SelectHistoryMuseumThemeActivity.class, nextStarted(mine));
        // Theme positions start at 0 and are shown from 1, so row 2 saves and shows as "风格：3".
        tap(theme, 2);
        save(theme);
        toast("保存成功");
        assertTrue(texts(mine).contains("风格：3"));
    }

    @Test
    public void panelsAreCachedWithTheirVideosAndShownWhenOffline() {
        final MyHistoryMuseumListActivity mine = mine();
        tap(mine, 1);
        waitFor("the catalogue", () -> texts(mine).containsAll(Arrays.asList("迁居潍坊", "盖起新房")));
        // Opening the catalogue stores its panels in the local database. Panel 6001 must hold its
        // video list, here video 3001 first.
        HistoryMuseumPanelsDBHelper db = new HistoryMuseumPanelsDBHelper(mine);
        HistoryMuseumPanelsEntity cached = db.findPanelsById("6001", mine);
        db.closeDB();
        assertEquals("3001", cached.getVideo().get(0).getVideo_id());

        // Points the app.server property at port 1 on loopback, so the refetch after reopening
        // fails, as the toast then shows.
        System.setProperty("app.server", "http://127.0.0.1:1");
        // The back button sits directly in the top bar, which is why back() scans only direct
        // children.
        back(mine.findViewById(R.id.topBar));
        tap(mine, 1);
        toast("获取展板失败");
        // Even with the fetch failed, the catalogue still shows the panels read from the cache.
        assertTrue(texts(mine).containsAll(Arrays.asList("迁居潍坊", "盖起新房")));
    }
}
