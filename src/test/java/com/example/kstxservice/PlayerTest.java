/*
 * Exercises the video and audio players, the edit and set screens, the all-comments screen and the
 * external video page against the stub. build grants storage permission, then starts a player with
 * an entity and a public flag, and state reads the player's state straight from the view's Aliyun
 * player. click searches a view tree for a label, so popup menus are driven by their text. post
 * sends a form to the stub over HTTP so that server state can be set up before a test or checked
 * after it. Tests that post comments or edit log in first; the permission test denies storage to
 * reach the gate.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.example.kstxservice.aliyun.widget.AliyunVodPlayerView;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.ui.LoginActivity;
import com.example.kstxservice.ui.MyAudioAliyunPlayerActivity;
import com.example.kstxservice.ui.MyVideoAliyunPlayerActivity;
import com.example.kstxservice.ui.PhotoCommentsActivity;
import com.example.kstxservice.ui.PlayVideoActivity;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.StroyPhotoVideoAudioSetActivity;
import com.example.kstxservice.ui.VideoAddEditActivity;
import com.example.kstxservice.ui.panel.TopBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * The video and audio players over the stub: playback, comments, the owner menu (edit, set,
 * delete), share, the all-comments screen, the external video page and the permission gate.
 */
public class PlayerTest extends AppTestBase {

    /**
     * Granted in build and denied only by the permission gate test.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The Aliyun id is a fixed prefix plus the video id; type is "1" and shared flag "0". num
     * tracks the comment count: the player shows "全部评论（3）" for video 3001's "3", and posting a
     * comment sends "4" back.
     */
    private static VideoEntity entity(String id, String desc, String num) {
        VideoEntity v = new VideoEntity();
        v.setVideo_id(id);
        v.setVideo_desc(desc);
        v.setAliyun_videoId("a1b2c3d4e5f6" + id);
        v.setType("1");
        v.setShared_flg("0");
        v.setNum(num);
        return v;
    }

    private static VideoEntity video3001() {
        return entity("3001", "老街的早晨：一段家庭影像记录", "3");
    }

    private static <T extends Activity> ActivityController<T> build(Class<T> c, VideoEntity v, boolean isPublic) {
        // Granted before the activity is built, so its permission check passes and the player
        // builds at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("data", v).putExtra("ispublic", isPublic);
        return Robolectric.buildActivity(c, intent).setup();
    }

    private static <T extends Activity> T open(Class<T> c, VideoEntity v, boolean isPublic) {
        return build(c, v, isPublic).get();
    }

    private static PlayerState state(Activity a) {
        AliyunVodPlayerView view = a.findViewById(R.id.video_view);
        // Reads the private field mAliyunVodPlayer by reflection, so renaming that field breaks
        // every state check.
        return ((AliyunVodPlayer) ReflectionHelpers.getField(view, "mAliyunVodPlayer")).getPlayerState();
    }

    private static int rows(Activity a) {
        // The count includes the footer, which is why three comments give four items.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the shown view under root whose text is the given one. */
    private static boolean click(View root, String label) {
        // Searches depth first and stops at the first match whose performClick returns true. A
        // match with no click listener returns false, so the search carries on past it.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clickInPopup(String label) {
        // Idling the main looper lets the work posted by the menu click run before the caller
        // checks the result.
        assertTrue(label, click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the stub as a client of its own would. */
    private JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + path).openConnection();
        // Setting doOutput makes the connection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole body as one token; an empty body makes next() throw
            // NoSuchElementException.
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    @Test
    public void videoReachesPreparedTogglesAndBackLeaves() {
        ActivityController<MyVideoAliyunPlayerActivity> c = build(MyVideoAliyunPlayerActivity.class, video3001(), true);
        final MyVideoAliyunPlayerActivity a = c.get();
        // The player starts on its own once it is prepared, with no tap.
        waitFor("auto play after prepared", () -> state(a) == PlayerState.Started);
        AliyunVodPlayerView view = a.findViewById(R.id.video_view);
        // Each switchPlayerState call flips between Started and Paused.
        view.switchPlayerState();
        assertEquals(PlayerState.Paused, state(a));
        view.switchPlayerState();
        assertEquals(PlayerState.Started, state(a));
        // leaving the screen pauses the video, coming back plays it on
        c.pause().stop();
        assertEquals(PlayerState.Paused, state(a));
        c.restart().resume();
        assertEquals(PlayerState.Started, state(a));
        // Back finishes the player screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void audioPlayButtonSeekBarAndTimesFollowThePlayer() {
        final MyAudioAliyunPlayerActivity a = open(MyAudioAliyunPlayerActivity.class, entity("3028", "奶奶唱的童谣", "0"), false);
        // A duration of 03:00 is 180000 ms, the seek bar's maximum.
        waitFor("duration", () -> "03:00".equals(text(a, R.id.duration_time)));
        SeekBar bar = a.findViewById(R.id.progress_seekbar);
        assertEquals(180000, bar.getMax());
        // After five seconds of main-looper time the bar must be at 4000 ms or more and the clock
        // at 00:04 or 00:05, which allows for the start delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(PlayerState.Started, state(a));
        assertTrue(bar.getProgress() >= 4000 && text(a, R.id.play_time).matches("00:0[45]"));
        // The play button pauses a started player and starts a paused one.
        a.findViewById(R.id.play_music).performClick();
        assertEquals(PlayerState.Paused, state(a));
        // Simulates a drag: start, move to 60000 ms, stop. The stop seeks the player, and 60000 ms
        // then shows as "01:00".
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(60000);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:00", text(a, R.id.play_time));
        a.findViewById(R.id.play_music).performClick();
        assertEquals(PlayerState.Started, state(a));
    }

    // The square player leaves the list no room on the default small screen.
    @Config(qualifiers = "w360dp-h900dp")
    @Test
    public void commentsLoadWithRepliesAndOpenTheAllCommentsScreen() {
        final MyVideoAliyunPlayerActivity a = open(MyVideoAliyunPlayerActivity.class, video3001(), true);
        // The footer comes with the three comments, so the wait is for four items.
        waitFor("3 comments and the footer", () -> rows(a) == 4);
        waitFor("shown", () -> texts(a).contains("老街还是那个样子，看着真亲切。"));
        // Replies read "author 回复 target：content".
        assertTrue(texts(a).contains("测试用户 回复 李秀英：是啊，老街快拆了，赶紧拍下来。"));
        // The all-comments screen receives the video id and jump_type "3".
        a.findViewById(R.id.comments_rb).performClick();
        Intent next = nextStarted(a);
        assertEquals(PhotoCommentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("id"));
        assertEquals("3", next.getStringExtra("jump_type"));
    }

    @Test
    public void aLoggedInUserPostsAComment() {
        logIn();
        // Listening starts before the player opens so that its broadcast is not missed.
        List<Intent> sent = listen("video_broadcast_intentfilter");
        final MyVideoAliyunPlayerActivity a = open(MyVideoAliyunPlayerActivity.class, video3001(), true);
        waitFor("comments", () -> rows(a) == 4);
        a.findViewById(R.id.comments_btn).performClick();
        // For a logged-in user the comments button shows the input row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.comments_input_ll).getVisibility());
        ((EditText) a.findViewById(R.id.comments_et)).setText("拍得真清楚");
        a.findViewById(R.id.send_comments_btn).performClick();
        // The count goes from 3 to 4 and the list from 4 to 5 items. The broadcast carries num "4"
        // with isEdit, so a list holding this video can update it.
        waitFor("count", () -> "全部评论（4）".equals(text(a, R.id.all_comments_msg)));
        assertEquals("评论成功", toast());
        assertEquals(5, rows(a));
        assertEquals("4", ((VideoEntity) sent.get(0).getParcelableExtra("data")).getNum());
        assertTrue(sent.get(0).getBooleanExtra("isEdit", false));
    }

    @Test
    public void emptyCommentAndLoggedOutUserAreRefused() {
        final MyVideoAliyunPlayerActivity a = open(MyVideoAliyunPlayerActivity.class, video3001(), true);
        a.findViewById(R.id.comments_btn).performClick();
        // Logged out, the button toasts, starts the login screen and keeps the input hidden.
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(View.GONE, a.findViewById(R.id.comments_input_ll).getVisibility());
        logIn();
        a.findViewById(R.id.comments_btn).performClick();
        ((EditText) a.findViewById(R.id.comments_et)).setText("  ");
        a.findViewById(R.id.send_comments_btn).performClick();
        assertEquals("请输入评论内容", toast());
        assertEquals("全部评论（3）", text(a, R.id.all_comments_msg));
    }

    @Test
    public void ownerEditsAnAudioAndTheSetPageGetsItsExtras() {
        logIn();
        List<Intent> sent = listen("audio_broadcast_intentfilter");
        final MyAudioAliyunPlayerActivity a = open(MyAudioAliyunPlayerActivity.class, entity("3028", "奶奶唱的童谣", "0"), false);
        TopBar bar = a.findViewById(R.id.topBar);
        // The owner menu opens from the top bar's right button as a popup.
        bar.getRightButton().performClick();
        clickInPopup("设置");
        Intent set = nextStarted(a);
        assertEquals(StroyPhotoVideoAudioSetActivity.class.getName(), set.getComponent().getClassName());
        // The set page gets the audio's id as event_id.
        assertEquals("3028", set.getStringExtra("event_id"));
        bar.getRightButton().performClick();
        clickInPopup("编辑");
        Intent edit = nextStarted(a);
        // The edit intent carries 3 for video_or_audio, and the edit screen then titles itself
        // 编辑音频.
        assertEquals(3, edit.getIntExtra("video_or_audio", -1));
        final VideoAddEditActivity e = Robolectric.buildActivity(VideoAddEditActivity.class, edit).setup().get();
        assertTrue(texts(e).contains("编辑音频"));
        EditText desc = e.findViewById(R.id.desc);
        // An empty description is refused on save.
        desc.setText("");
        ((TopBar) e.findViewById(R.id.topBar)).getRightButton().performClick();
        assertEquals("请输入描述", toast());
        desc.setText("奶奶唱的童谣（1995年夏）");
        // Checking share turns the shared flag from "0" into "1" in the broadcast entity.
        e.findViewById(R.id.share_cb).performClick();
        ((TopBar) e.findViewById(R.id.topBar)).getRightButton().performClick();
        // The player picks up the edit through the audio broadcast, which also carries the user's
        // nickname.
        waitFor("the player shows the edit", () -> "奶奶唱的童谣（1995年夏）".equals(text(a, R.id.desc)));
        assertTrue(e.isFinishing());
        VideoEntity got = sent.get(0).getParcelableExtra("data");
        assertEquals("1", got.getShared_flg());
        assertEquals("测试用户", got.getNickname());
    }

    @Test
    public void ownerDeletesAfterConfirmOthersAreRefused() throws Exception {
        logIn();
        List<Intent> sent = listen("video_broadcast_intentfilter");
        // Video 3002 belongs to another user: deleting is refused after the confirm and the screen
        // stays open.
        final MyVideoAliyunPlayerActivity other = open(MyVideoAliyunPlayerActivity.class, entity("3002", "外公讲抗战", "0"), false);
        ((TopBar) other.findViewById(R.id.topBar)).getRightButton().performClick();
        clickInPopup("删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("refusal", () -> "只能删除自己的视频".equals(toast()));
        assertFalse(other.isFinishing());

        final MyVideoAliyunPlayerActivity a = open(MyVideoAliyunPlayerActivity.class, video3001(), false);
        ((TopBar) a.findViewById(R.id.topBar)).getRightButton().performClick();
        clickInPopup("删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("closed", a::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(sent.get(0).getBooleanExtra("isDelete", false));
        // After the delete the stub answers false for video 3001, so it is gone on the server too.
        assertFalse(post("appuservideo/STSToken", "video_id=3001").getBooleanValue("result"));
    }

    @Test
    public void shareTellsWhenWeChatIsMissingAndWeiboSuccessAddsPoints() throws Exception {
        logIn();
        ActivityController<MyVideoAliyunPlayerActivity> c = build(MyVideoAliyunPlayerActivity.class, video3001(), true);
        MyVideoAliyunPlayerActivity a = c.get();
        a.findViewById(R.id.share_rb).performClick();
        clickInPopup("微信好友");
        // Each missing client gets its own message.
        assertEquals("您还未安装微信客户端", toast());
        a.findViewById(R.id.share_rb).performClick();
        clickInPopup("QQ空间");
        assertEquals("您还未安装QQ客户端", toast());
        // A new intent with Weibo error code 0 counts as a successful share.
        c.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享成功", toast());
        // Logging in again through the stub reads the points; the share adds 2, from 120 to 122.
        waitFor("points", () -> "122".equals(post("applogin/login", "account=13800000001&password=123456")
                .getJSONObject("data").getString("integral")));
    }

    @Test
    public void allCommentsScreenPagesAndPosts() throws Exception {
        for (int i = 1; i <= 21; i++) {
            // User 102 adds 21 comments to the 3 already there, 24 in all: a first page of 20 and
            // a second of 4.
            post("appComment/insertVideoComment", "event_id=3001&sys_account_id=102&content=c" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCommentsActivity.class)
                .putExtra("id", "3001").putExtra("jump_type", "3");
        final PhotoCommentsActivity a = Robolectric.buildActivity(PhotoCommentsActivity.class, intent).setup().get();
        waitFor("first page", () -> rows(a) == 20);
        final BGARefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.beginLoadingMore();
        waitFor("second page", () -> rows(a) == 24);
        // Lets 300 ms of queued main-thread work run before the second load-more call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        refresh.beginLoadingMore();
        // With all 24 rows loaded, load-more only toasts.
        assertEquals("没有更多评论了", toast());
        a.findViewById(R.id.send_comments_btn).performClick();
        // The empty-content check comes before any login check, since this user is still logged
        // out.
        assertEquals("请输入评论内容", toast());
        logIn();
        ((EditText) a.findViewById(R.id.comments_et)).setText("第二十五条");
        a.findViewById(R.id.send_comments_btn).performClick();
        // The new comment makes 25 rows, the input is cleared and the server also lists 25.
        waitFor("posted", () -> rows(a) == 25);
        assertEquals("", text(a, R.id.comments_et));
        assertEquals(25, post("appComment/selectBookComment", "event_id=3001").getJSONArray("data").size());
    }

    @Test
    public void externalVideoOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("title", "清河村纪录片：七十年变迁").putExtra("url", "http://www.videoapp.example/media/qinghe.mp4")
                .putExtra("id", "3026");
        PlayVideoActivity a = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        assertTrue(texts(a).contains("清河村纪录片：七十年变迁"));
        // The URL extra is loaded as is into the WebView, and the title extra is shown.
        assertEquals("http://www.videoapp.example/media/qinghe.mp4", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void permissionGateBuildsTheScreenOrCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVideoAliyunPlayerActivity.class).putExtra("data", video3001());
        MyVideoAliyunPlayerActivity refused = Robolectric.buildActivity(MyVideoAliyunPlayerActivity.class, intent).setup().get();
        // A denied result toasts the reason and finishes the screen.
        refused.onRequestPermissionsResult(MyVideoAliyunPlayerActivity.REQUEST_PERMISSION, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你拒绝了文件读取权限，所以不能进行视频缓冲操作", toast());
        assertTrue(refused.isFinishing());
        MyVideoAliyunPlayerActivity granted = Robolectric.buildActivity(MyVideoAliyunPlayerActivity.class, intent).setup().get();
        // A granted result builds the player and loads the comments, so the count reads 3.
        granted.onRequestPermissionsResult(MyVideoAliyunPlayerActivity.REQUEST_PERMISSION, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(granted.findViewById(R.id.video_view));
        assertEquals("全部评论（3）", text(granted, R.id.all_comments_msg));
    }
}
