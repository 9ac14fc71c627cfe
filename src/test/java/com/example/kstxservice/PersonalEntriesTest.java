/*
 * Checks the personal centre's entries for a logged-in user over the stub. centre() hosts a new
 * PersonalCenterFragment in a bare FragmentActivity on each call, and fromCentre taps a position
 * of the "其他操作" grid and builds the screen it starts. Tests log in as user 101 through logIn() or
 * as 102 or 103 through logInAs, each with different server state. shows and toast wait for
 * asynchronous text or toasts before the next step runs.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.*;
import com.example.kstxservice.ui.fragment.PersonalCenterFragment;
import com.example.kstxservice.utils.share.ShareConnectUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The personal centre's entries for a logged-in user: historiographer rights and rank,
 * points, payment records, space, custom labels and the invite card.
 */
public class PersonalEntriesTest extends AppTestBase {

    private static PersonalCenterFragment centre() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenterFragment f = new PersonalCenterFragment();
        // commitNow attaches the fragment at once, so getView() is not null when this returns. A
        // new host per call makes the fragment load its state again.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A open(Intent intent) throws Exception {
        // Loads the class named by the intent's component and builds it with that intent. The
        // unchecked cast means a mismatch with A surfaces as a ClassCastException where the result
        // is assigned.
        return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Taps an entry of the centre's "其他操作" grid and starts the screen it opens. */
    private static <A extends Activity> A fromCentre(int position) throws Exception {
        PersonalCenterFragment f = centre();
        ((GridView) f.getView().findViewById(R.id.other_operation_gv)).performItemClick(null, position, position);
        // Grid positions as used below: 1 invite card, 2 labels, 3 space, 4 points and 5 pay
        // records.
        return open(nextStarted(f.getActivity()));
    }

    private static void shows(final Activity a, final String... texts) {
        waitFor(Arrays.toString(texts), () -> texts(a).containsAll(Arrays.asList(texts)));
    }

    private static void toast(final String text) {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The saved user has only an account id set, which is enough for these screens to load that
     * user's data.
     */
    private static void logInAs(String id) {
        UserEntity user = new UserEntity();
        user.setSys_account_id(id);
        DataCache.setAndSaveUser(user, RuntimeEnvironment.getApplication());
    }

    private static TextView status(PersonalCenterFragment f) {
        return f.getView().findViewById(R.id.historiographer_status);
    }

    @Test
    public void statusZeroAppliesAfterTheAgreementAndTheHeaderShowsTheReview() throws Exception {
        logInAs("102");
        final PersonalCenterFragment f = centre();
        // User 102's status starts as "申请史官", the text the test waits for before tapping it.
        waitFor("申请史官", () -> "申请史官".equals(status(f).getText().toString()));
        status(f).performClick();
        HistoriographerRightsActivity a = open(nextStarted(f.getActivity()));
        shows(a, "史官等级权益说明\n史官分为一星到五星。星级越高，可建史馆数量越多，作品优先推荐。");
        a.findViewById(R.id.agreement_tv).performClick();
        // The agreement link opens story 9237.
        assertEquals("9237", nextStarted(a).getStringExtra("story_id"));

        a.findViewById(R.id.action_btn).performClick();
        // Submitting is refused until the agreement box is checked.
        assertEquals("请先阅读并同意《史官服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.agree_cb)).setChecked(true);
        a.findViewById(R.id.action_btn).performClick();
        waitFor("the application", a::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // A fresh fragment reloads the status and now shows the application under review.
        final PersonalCenterFragment again = centre();
        waitFor("申请史官审核中", () -> "申请史官审核中".equals(status(again).getText().toString()));
    }

    @Test
    public void starsOpenTheRankWithCountsAgainstTheNextGradeOrTheTop() throws Exception {
        logIn();
        final PersonalCenterFragment f = centre();
        // The stars are child views of start_ll, three for user 101.
        waitFor("three stars", () -> ((ViewGroup) f.getView().findViewById(R.id.start_ll)).getChildCount() == 3);
        f.getView().findViewById(R.id.start_ll).performClick();
        HistoriographerRankActivity a = open(nextStarted(f.getActivity()));
        // Counts are shown as current/needed against the next grade, for example views 1533 of
        // 3000 and panels 2 of 5.
        shows(a, "当前等级：三星史官（数量/升级所需）", "史馆数", "2", "浏览数", "1533/3000", "展板数", "2/5", "邀请注册数", "0/5");
        // List item 5 opens story 9229.
        shadowOf((ListView) a.findViewById(R.id.list_lv)).performItemClick(5);
        assertEquals("9229", nextStarted(a).getStringExtra("story_id"));

        logInAs("103");
        // At the top grade, user 103's heading says 最高等级 and its counts carry no needed value.
        shows(open(new Intent(RuntimeEnvironment.getApplication(), HistoriographerRankActivity.class)),
                "当前等级：五星史官（最高等级）", "4072");
    }

    @Test
    public void pointsShowTheTotalAndEachShareAddsARecord() throws Exception {
        logIn();
        MyIntegralActivity a = fromCentre(4);
        shows(a, "我的积分：120");
        assertEquals("暂无积分记录", ShadowToast.getTextOfLatestToast());
        // Calls the share reward directly for user 101 and video 3001. The stub adds 2 points, so
        // the total goes from 120 to 122 and a "分享视频" record appears.
        new ShareConnectUtils().goAddIntegral(a, "101", "3001", "3", true);
        toast("积分+2");
        shows(fromCentre(4), "我的积分：122", "分享视频");
    }

    @Test
    public void payRecordsListTheTicketOrder() throws Exception {
        logIn();
        HistoryMuseumEntity museum = new HistoryMuseumEntity();
        museum.setOfficial_history_id("5001");
        final HistoryMuseumTicketStandardActivity tickets = Robolectric.buildActivity(HistoryMuseumTicketStandardActivity.class,
                new Intent().putExtra("data", museum)).setup().get();
        // Only the museum id is set here; the museum name in the pay record comes back from the
        // server.
        shows(tickets, "￥29.9");
        shadowOf((ListView) tickets.findViewById(R.id.titleList)).performItemClick(1);
        // Cleared so the wait below only passes for the order this test creates.
        MyApplication.orderID = "";
        tickets.goToPay();
        waitFor("the order", () -> !MyApplication.orderID.isEmpty());

        PayRecordActivity a = fromCentre(5);
        shows(a, "共1笔交易", "张家老宅家族史馆门票  ￥29.9");
        // The order is listed as still to be paid.
        assertTrue(texts(a).toString().contains("待支付  20"));
    }

    @Test
    public void spaceShowsUsedAndTotalAndLeadsToBuying() throws Exception {
        logIn();
        MySapceActivity a = fromCentre(3);
        // Used and total space are one text with a line break between them.
        shows(a, "已用空间：6.25M\n总空间：1024M");
        a.findViewById(R.id.action_btn).performClick();
        assertEquals(BuySapceActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void labelsAreAddedUpToTheLimitAndDeleted() throws Exception {
        logIn();
        final MyLabelActivity a = fromCentre(2);
        // The user starts with two labels out of nine.
        shows(a, "老房子", "外婆", "已添加2/9个标签，点击标签可删除");
        EditText input = a.findViewById(R.id.input_et);
        View add = a.findViewById(R.id.action_btn);
        add.performClick();
        assertEquals("请输入标签内容", ShadowToast.getTextOfLatestToast());
        // Each add from the third to the ninth label raises the count shown. The tenth is then
        // refused with the limit toast.
        for (int n = 3; n <= 9; n++) {
            input.setText("标签" + n);
            add.performClick();
            shows(a, "已添加" + n + "/9个标签，点击标签可删除");
        }
        input.setText("第十个");
        add.performClick();
        assertEquals("最多只能添加9个标签", ShadowToast.getTextOfLatestToast());

        // Tapping row 0, 老房子, opens a confirm dialog; its positive button deletes the label,
        // taking the count from 9 to 8.
        shadowOf((ListView) a.findViewById(R.id.list_lv)).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(a, "已添加8/9个标签，点击标签可删除");
        assertFalse(texts(a).contains("老房子"));
    }

    @Test
    public void entriesAskForLoginFirst() {
        // Without a login the points screen toasts, starts the login screen and finishes.
        Activity a = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void inviteCardShowsTheUserAndQrAndEachShareSaysWhatIsMissing() throws Exception {
        logIn();
        InviteFriendCardActivity a = fromCentre(1);
        assertEquals("测试用户", ((TextView) a.findViewById(R.id.name)).getText().toString());
        final ImageView qr = a.findViewById(R.id.share_card_img);
        // The QR image is set after the card is built, so the test waits for a drawable.
        waitFor("the QR code", () -> qr.getDrawable() != null);
        share(a, R.id.fen_xiang_pop_wei_xinLl, "您还未安装微信");
        share(a, R.id.fen_xiang_pop_qq_fridLl, "您还未安装QQ客户端");
        share(a, R.id.fen_xiang_pop_qq_frid_cricleLl, "您还未安装QQ客户端");
        // with no external storage the QQ image is written to the app's own files
        assertTrue(a.getFilesDir().list((dir, name) -> name.startsWith("invite_")).length > 0);
        // Weibo ends in the failure toast.
        share(a, R.id.fen_xiang_pop_weiboLl, "分享失败");
    }

    private static void share(Activity a, int target, String told) {
        // Both QQ targets give the same message, so the toast is reset first; otherwise the
        // previous share's toast would satisfy the wait.
        ShadowToast.reset();
        a.findViewById(R.id.share_card).performClick();
        // The share targets live in the most recent popup window, not in the activity's own views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        toast(told);
    }
}
