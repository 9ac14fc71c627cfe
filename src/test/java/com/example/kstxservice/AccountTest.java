/*
 * Robolectric tests that drive the account screens through their real views, using AppTestBase's
 * helpers (waitFor, nextStarted, texts, logIn) and its server stub. Each test opens activities
 * with setup, types into fields, clicks by id, and then checks the latest toast, the user cached
 * in DataCache, the next started intent, or the visible texts. Server replies are awaited by
 * polling with waitFor, and verification codes are read back from the stub with sentCode rather
 * than hard-coded.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kstxservice.entity.MemberRelationInfo.HelpListTitle;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.AboutUsActivity;
import com.example.kstxservice.ui.AccountBindActivity;
import com.example.kstxservice.ui.AgreementActivity;
import com.example.kstxservice.ui.HelpAndFeedBackActivity;
import com.example.kstxservice.ui.LoginActivity;
import com.example.kstxservice.ui.MesssageActivity;
import com.example.kstxservice.ui.ModifyPWDActivity;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.RegisterActivity;
import com.example.kstxservice.ui.SetActivity;
import com.example.kstxservice.ui.UserInfoActivity;
import com.example.kstxservice.ui.Main20190510Activity;
import com.example.kstxservice.ui.fragment.PersonalCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Account jobs: log in, register, the personal centre header, settings with their screens, logout, help.
 */
public class AccountTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, so views and listeners exist before a test types or
        // clicks.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // The intent targets the class itself and carries no extras.
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void waitToast(final String text) {
        // Polls until the newest toast has exactly this text, for results that arrive only after a
        // server reply.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent clickRow(Activity a, int position) {
        ListView lv = a.findViewById(R.id.titleList);
        // Builds a fresh row view from the adapter to pass to performItemClick. It then returns
        // whatever activity the click started, which is null when the row started nothing.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        return nextStarted(a);
    }

    private LoginActivity logInAs(String account, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // Returns right after the click, so callers wait for the outcome themselves.
        return login;
    }

    @Test
    public void loginKeepsTheUserAndCloses() {
        final LoginActivity login = logInAs("13800000002", "abc12345");
        // Login closes the screen only after the server answers, so the test polls for isFinishing
        // before checking the toast.
        waitFor("login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李秀英", DataCache.getUser(login).getNickname());
        // Logging in also copies the user's family tree id into the static MyApplication field.
        assertEquals(DataCache.getUser(login).getFamily_tree_id(), MyApplication.familyTreeId);
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        // An empty account and an empty password are rejected locally, so those toasts are checked
        // at once without waiting.
        LoginActivity login = logInAs("", "123456");
        assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
        type(login, R.id.account, "13800000001");
        type(login, R.id.password, "");
        click(login, R.id.login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password is refused by the server: the screen stays open and no user is cached.
        login = logInAs("13800000001", "wrong1");
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        assertTrue(DataCache.userIsNull(login));
        click(login, R.id.register_tv);
        assertEquals(RegisterActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void registerByPhoneWithTheIssuedCode() {
        // A live LoginActivity is kept so the test can show that a successful registration makes
        // it close when it comes back.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        final RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.phone, "13900000009");
        click(reg, R.id.verification_code);
        waitToast("验证码已发送");
        // The code button switches to a 60-second countdown right after the send succeeds.
        assertEquals("60秒后重新获取", ((TextView) reg.findViewById(R.id.verification_code)).getText().toString());
        // The code comes from the stub for this phone, so the test uses whatever value the stub
        // issued.
        type(reg, R.id.code_et, server.sentCode("13900000009"));
        click(reg, R.id.agreement);
        click(reg, R.id.next_step);
        // A valid phone, code and agreement make Next step reveal the second form.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.next＿step_rl).getVisibility());
        type(reg, R.id.nick_name, "新用户");
        type(reg, R.id.password, "pass1234");
        // Register first opens a confirm dialog, and only its positive button sends the request.
        click(reg, R.id.register);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("register", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        UserEntity user = DataCache.getUser(reg);
        assertEquals("13900000009", user.getPhone());
        assertEquals("新用户", user.getNickname());
        // Cycling the login screen through pause, stop and restart lets it notice the new user,
        // and it finishes itself.
        login.pause().stop().restart();
        assertTrue(login.get().isFinishing());
        logInAs("13900000009", "pass1234");
        waitToast("登录成功");
    }

    @Test
    public void registerRefusesABadForm() {
        RegisterActivity reg = open(RegisterActivity.class);
        // Each step fixes one field, so every following toast names the next check the form fails,
        // in validation order.
        type(reg, R.id.phone, "1390000");
        click(reg, R.id.verification_code);
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.next_step);
        assertEquals("请输入11位电话号码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.phone, "13900000009");
        click(reg, R.id.next_step);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.code_et, "12");
        click(reg, R.id.next_step);
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.code_et, "1234");
        click(reg, R.id.next_step);
        assertEquals("请仔细阅读《口述天下史馆服务条款》，并确认", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.agreement);
        click(reg, R.id.next_step);
        // After agreeing, Next step opens the second form, whose checks start with the nickname.
        click(reg, R.id.register);
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.nick_name, "新用户");
        type(reg, R.id.password, "12345");
        click(reg, R.id.register);
        assertEquals("登录密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // a code the stub never sent
        type(reg, R.id.password, "123456");
        // The confirm dialog appears again, and the server then rejects the code.
        click(reg, R.id.register);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("验证码错误");
        assertTrue(DataCache.userIsNull(reg));
        // e-mail mode
        reg.onBackPressed();
        // After going back from the second form, the e-mail switch makes the same phone field
        // expect an address.
        click(reg, R.id.register_email_msg);
        type(reg, R.id.phone, "not-a-mail");
        click(reg, R.id.next_step);
        assertEquals("请输入正确格式的邮箱号码", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.agreement_tv);
        // The terms link starts AgreementActivity, and opening that intent shows the terms title.
        Intent agreement = nextStarted(reg);
        assertTrue(texts(open(AgreementActivity.class, agreement)).contains("口述天下史馆服务条款"));
    }

    /** The launcher's 我的 page. */
    private PersonalCenterFragment header() {
        Main20190510Activity main = Robolectric.buildActivity(Main20190510Activity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_rg)).check(R.id.mine_rb);
        // Idling the main looper runs the fragment transaction started by the tab check before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the visible PersonalCenterFragment counts, so this picks the page actually
            // shown.
            if (f instanceof PersonalCenterFragment && f.isVisible()) {
                return (PersonalCenterFragment) f;
            }
        }
        throw new AssertionError("no 我的 page");
    }

    private static String text(PersonalCenterFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void headerLoggedOutOpensLogin() {
        PersonalCenterFragment f = header();
        // When logged out, the header shows placeholder texts and hides historiographer_status.
        assertEquals("未登录", text(f, R.id.user_name));
        assertEquals("请先登录", text(f, R.id.user_desc));
        assertEquals(View.GONE, f.getView().findViewById(R.id.historiographer_status).getVisibility());
        f.getView().findViewById(R.id.user_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(f.getActivity()).getComponent().getClassName());
    }

    @Test
    public void headerRefreshesTheUserAndShowsStatusOrStars() {
        logIn();
        final PersonalCenterFragment f = header();
        // Polls until the server's copy of user 101 is drawn; its name slot shows the phone
        // number.
        waitFor("refreshed user 101", () -> "13800000001".equals(text(f, R.id.user_name)));
        assertEquals("记录家族往事的普通人", text(f, R.id.user_desc));
        assertEquals(View.GONE, f.getView().findViewById(R.id.historiographer_status).getVisibility());
        // User 101 has no status text and three star views inside start_ll.
        assertEquals(3, ((LinearLayout) f.getView().findViewById(R.id.start_ll)).getChildCount());
        f.getView().findViewById(R.id.user_layout).performClick();
        Intent info = nextStarted(f.getActivity());
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(texts(open(UserInfoActivity.class, info)).containsAll(Arrays.asList("测试用户", "男", "13800000001")));

        // A bare entity holding only account id 102 replaces the cached user, so a new header
        // shows the status text and hides start_ll.
        UserEntity user = new UserEntity();
        user.setSys_account_id("102");
        DataCache.setAndSaveUser(user, RuntimeEnvironment.getApplication());
        final PersonalCenterFragment second = header();
        waitFor("user 102", () -> "申请史官".equals(text(second, R.id.historiographer_status)));
        assertEquals(View.GONE, second.getView().findViewById(R.id.start_ll).getVisibility());

        // unknown to the server: the cached user stays and is drawn
        user.setSys_account_id("999");
        user.setNickname("冻结的人");
        user.setHistoriographer_disable("2");
        DataCache.setAndSaveUser(user, RuntimeEnvironment.getApplication());
        PersonalCenterFragment third = header();
        // These values are checked right after the page opens, without waiting.
        // historiographer_disable "2" is expected to give the frozen label.
        assertEquals("冻结的人", text(third, R.id.user_name));
        assertEquals("史官冻结", text(third, R.id.historiographer_status));
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        logIn();
        // A 2048-byte file in the cache dir makes the settings row read 2.00KB, and its later
        // absence shows that clearing deletes it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SetActivity set = open(SetActivity.class);
        assertTrue(texts(set).containsAll(Arrays.asList("1.0", "2.00KB")));
        assertEquals(AccountBindActivity.class.getName(), clickRow(set, 0).getComponent().getClassName());
        assertEquals(ModifyPWDActivity.class.getName(), clickRow(set, 1).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), clickRow(set, 2).getComponent().getClassName());
        ListView lv = set.findViewById(R.id.titleList);
        // The cache row is taken from the list's own children rather than built fresh, so its msg
        // text can be read after the click updates it.
        View cacheRow = lv.getChildAt(4);
        lv.performItemClick(cacheRow, 4, 4);
        assertEquals("0KB", ((TextView) cacheRow.findViewById(R.id.msg)).getText().toString());
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // Row 5 opens the help list with title and page 20 extras, the same ones
        // helpListOpensTheMessage passes.
        Intent help = clickRow(set, 5);
        assertEquals("帮助与反馈", help.getStringExtra("title"));
        assertEquals(20, help.getIntExtra("page", 0));

        final AboutUsActivity about = open(AboutUsActivity.class);
        // The about text arrives asynchronously, so it is polled.
        waitFor("about text", () -> texts(about).contains("当前版本：1.0"));
        assertTrue(texts(about).contains("关于我们"));
    }

    @Test
    public void settingsGatesWithoutUserOrAccount() {
        SetActivity set = open(SetActivity.class);
        // With no cached user, row 0 starts nothing and only shows a toast, while row 1 starts
        // nothing and closes the settings screen.
        assertNull(clickRow(set, 0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(clickRow(set, 1));
        assertTrue(set.isFinishing());
        // A user with an id but no phone or e-mail gets past the login gate and is stopped at the
        // binding gate on row 1.
        UserEntity user = new UserEntity();
        user.setSys_account_id("101");
        DataCache.setAndSaveUser(user, RuntimeEnvironment.getApplication());
        assertNull(clickRow(open(SetActivity.class), 1));
        assertEquals("请先绑定手机号或者绑定邮箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindAccountAndModifyPassword() {
        logIn();
        final AccountBindActivity bind = open(AccountBindActivity.class);
        assertTrue(texts(bind).contains("手机号：13800000001\n邮箱：未绑定"));
        type(bind, R.id.account, "13900000010");
        click(bind, R.id.bind);
        // Binding without a code fails the local length check before any request is sent.
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.verification_code);
        waitToast("验证码已发送");
        type(bind, R.id.code_et, server.sentCode("13900000010"));
        click(bind, R.id.bind);
        waitFor("bound", bind::isFinishing);
        assertEquals("13900000010", DataCache.getUser(bind).getPhone());
        // The new phone also shows as the header name, as it does for user 101.
        assertEquals("13900000010", text(header(), R.id.user_name));

        final ModifyPWDActivity pwd = open(ModifyPWDActivity.class);
        type(pwd, R.id.old_pwd, "000000");
        type(pwd, R.id.new_pwd, "newpass1");
        // The confirm field is still empty here, which trips the mismatch check before any
        // request.
        click(pwd, R.id.modify);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.confirm_pwd, "newpass1");
        click(pwd, R.id.modify);
        // The server rejects a wrong old password; 123456 is then accepted.
        waitToast("原密码错误");
        type(pwd, R.id.old_pwd, "123456");
        click(pwd, R.id.modify);
        waitFor("modified", pwd::isFinishing);
        // After the change, the new phone logs in with the new password, and the old phone no
        // longer names an account.
        logInAs("13900000010", "newpass1");
        waitToast("登录成功");
        logInAs("13800000001", "newpass1");
        waitToast("该账号不存在");
    }

    @Test
    public void logoutClearsTheUser() {
        logIn();
        // A non-empty tree id makes it visible that logout resets it to an empty string.
        MyApplication.familyTreeId = "701";
        SetActivity set = open(SetActivity.class);
        click(set, R.id.cancel_log);
        assertTrue(set.isFinishing());
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertTrue(DataCache.userIsNull(set));
        assertEquals("", MyApplication.familyTreeId);
        // A freshly opened header reads the cleared cache and shows the logged-out name.
        assertEquals("未登录", text(header(), R.id.user_name));
    }

    @Test
    public void helpListOpensTheMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpAndFeedBackActivity.class)
                .putExtra("title", "帮助与反馈").putExtra("page", 20);
        // Page 20 selects help entries; the same intent later with page 21 lists notices instead.
        final HelpAndFeedBackActivity help = open(HelpAndFeedBackActivity.class, intent);
        waitFor("help rows", () -> texts(help).containsAll(Arrays.asList("帮助与反馈", "如何成为史官", "如何上传照片")));
        // Notices must not appear among the help rows.
        assertFalse(texts(help).contains("系统升级通知"));
        Intent message = clickRow(help, 0);
        // The clicked row's item travels as a Parcelable extra named help.
        HelpListTitle item = message.getParcelableExtra("help");
        assertEquals("如何成为史官", item.getTitle());
        assertTrue(texts(open(MesssageActivity.class, message)).contains("在个人中心点击“申请史官”，提交资料后等待审核。"));

        // putExtra modifies the same intent object, overriding its title and page.
        final HelpAndFeedBackActivity notices = open(HelpAndFeedBackActivity.class, intent.putExtra("title", "通知").putExtra("page", 21));
        waitFor("notice rows", () -> texts(notices).containsAll(Arrays.asList("通知", "系统升级通知", "2019-05-20")));
    }
}
