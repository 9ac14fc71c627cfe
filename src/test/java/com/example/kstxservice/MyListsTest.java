/*
 * Checks the personal centre's own lists against the stub: what each one loads, how many rows it
 * holds, what a tap starts and how it reacts to edit, set and delete broadcasts. start builds an
 * explicit intent with at most one string extra, rows counts adapter items, tapRow clicks a bound
 * row and returns the started intent, and send broadcasts an entity with a boolean flag that
 * selects the action. Every list test but the ancestral hall ones logs in first, so the lists
 * belong to the logged-in user.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.GridView;

import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.ui.AncestralHallActivity;
import com.example.kstxservice.ui.LoginActivity;
import com.example.kstxservice.ui.Main20190510Activity;
import com.example.kstxservice.ui.MyAudioAliyunPlayerActivity;
import com.example.kstxservice.ui.MyBookcasesActivity;
import com.example.kstxservice.ui.MyFamilyListActivity;
import com.example.kstxservice.ui.MyStoryListActivity;
import com.example.kstxservice.ui.MyVideoAliyunPlayerActivity;
import com.example.kstxservice.ui.MyVideoRecyListActivity;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.StoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The personal centre's own lists: videos, audio and stories, family trees, the
 * ancestral hall and books, each filled from the stub for the logged-in user 101.
 */
public class MyListsTest extends AppTestBase {

    /**
     * A null key starts the activity with no extra, as the story, family and bookcase lists need.
     */
    private static <T extends Activity> T start(Class<T> cls, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Counts the adapter's items, not the visible rows, so rows scrolled off screen are counted
     * too.
     */
    private static int rows(Activity activity) {
        return list(activity.getWindow().getDecorView()).getAdapter().getItemCount();
    }

    private static Intent tapRow(Activity activity, int position) {
        // Does not wait for binding, so callers must already have waited for the list content or
        // the holder is null.
        list(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted(activity);
    }

    private static void send(Activity activity, String action, Parcelable data, String flag) {
        // setPackage keeps the broadcast within the app. The flag extra, such as isEdit, isDelete
        // or set, decides what the list does with the entity sent as "data".
        Intent intent = new Intent(action).setPackage(activity.getPackageName());
        intent.putExtra("data", data).putExtra(flag, true);
        activity.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- videos, audio and stories

    @Test
    public void videoListShowsOnlyTheUsersVideosAndOpensTheVideoPlayer() {
        logIn();
        // "1" opens the video list; the audio test passes "2" to the same activity.
        final MyVideoRecyListActivity activity = start(MyVideoRecyListActivity.class, "video_or_audio", "1");
        waitFor("the user's videos", () -> texts(activity).contains("女儿第一次走路"));
        assertTrue(texts(activity).contains("我的视频"));
        // Ten rows and no audio title means the video list filters out the user's audio.
        assertEquals(10, rows(activity));
        assertFalse(texts(activity).contains("奶奶唱的童谣"));

        Intent intent = tapRow(activity, 0);
        assertEquals(MyVideoAliyunPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3027", ((VideoEntity) intent.getParcelableExtra("data")).getVideo_id());
        // Rows opened from the user's own list start the player with ispublic false.
        assertFalse(intent.getBooleanExtra("ispublic", true));
    }

    @Test
    public void audioListShowsTheUsersAudioAndOpensTheAudioPlayer() {
        logIn();
        final MyVideoRecyListActivity activity = start(MyVideoRecyListActivity.class, "video_or_audio", "2");
        waitFor("the user's audio", () -> texts(activity).contains("奶奶唱的童谣"));
        assertTrue(texts(activity).contains("我的音频"));
        assertEquals(1, rows(activity));

        Intent intent = tapRow(activity, 0);
        assertEquals(MyAudioAliyunPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3028", ((VideoEntity) intent.getParcelableExtra("data")).getVideo_id());
    }

    @Test
    public void loadingMoreAtTheEndAddsNothingTwice() {
        logIn();
        final MyVideoRecyListActivity activity = start(MyVideoRecyListActivity.class, "video_or_audio", "1");
        waitFor("the user's videos", () -> rows(activity) == 10);
        // Scrolling 5000 px past the end triggers load-more. The stub has no further page, so the
        // toast appears and the count must stay at 10 with no rows added a second time.
        list(activity.getWindow().getDecorView()).scrollBy(0, 5000);
        waitFor("the end of the list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rows(activity));
    }

    @Test
    public void videoBroadcastsEditAndDeleteTheirRowOnly() {
        logIn();
        final MyVideoRecyListActivity activity = start(MyVideoRecyListActivity.class, "video_or_audio", "1");
        waitFor("the user's videos", () -> rows(activity) == 10);
        VideoEntity edited = new VideoEntity();
        edited.setVideo_id("3027");
        edited.setVideo_desc("女儿学步");

        // The video list ignores the audio action even with the delete flag, so the count stays at
        // 10.
        send(activity, "audio_broadcast_intentfilter", edited, "isDelete");
        waitFor("the other action to pass", () -> true);
        assertEquals(10, rows(activity));

        // The edit is matched by id 3027 and replaces that row's description.
        send(activity, "video_broadcast_intentfilter", edited, "isEdit");
        waitFor("the edited row", () -> texts(activity).contains("女儿学步"));
        assertFalse(texts(activity).contains("女儿第一次走路"));

        // Deleting the same id removes one row, taking the count from 10 to 9.
        send(activity, "video_broadcast_intentfilter", edited, "isDelete");
        waitFor("the deleted row", () -> rows(activity) == 9);
        assertFalse(texts(activity).contains("女儿学步"));
    }

    @Test
    public void storyListShowsTheUsersStoriesFollowsBroadcastsAndOpensTheDetail() {
        logIn();
        final MyStoryListActivity activity = start(MyStoryListActivity.class, null, null);
        waitFor("the user's stories", () -> texts(activity).contains("给女儿的一封信"));
        assertEquals(3, rows(activity));
        assertFalse(texts(activity).contains("我教过的第一个班"));

        StoryEntity story = new StoryEntity();
        story.setTimeline_event_id("1006");
        story.setTimeline_event_title("写给女儿");
        // The "set" flag changes the title of the row with id 1006, and the next tap on row 0
        // opens that story.
        send(activity, "story_broadcast_intentfilter", story, "set");
        waitFor("the set row", () -> texts(activity).contains("写给女儿"));

        Intent intent = tapRow(activity, 0);
        assertEquals(StoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1006", intent.getStringExtra("story_id"));
        // a tap while the list is being updated opens nothing
        android.view.View row = list(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView;
        // notifyDataSetChanged before a layout pass leaves the held row with no valid adapter
        // position, so the click starts nothing.
        list(activity.getWindow().getDecorView()).getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(nextStarted(activity));

        // Deleting story 1006 takes the list from 3 to 2 rows.
        send(activity, "story_broadcast_intentfilter", story, "isDelete");
        waitFor("the deleted row", () -> rows(activity) == 2);
    }

    @Test
    public void personalCentreWorksGateOnLoginThenOpenTheLists() {
        Main20190510Activity main = Robolectric.buildActivity(Main20190510Activity.class).setup().get();
        GridView works = main.findViewById(R.id.my_works_gv);
        // The view is null and both position and id are 1. Without a login the grid toasts and
        // starts the login screen.
        works.performItemClick(null, 1, 1);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        logIn();
        works.performItemClick(null, 1, 1);
        Intent intent = nextStarted(main);
        assertEquals(MyVideoRecyListActivity.class.getName(), intent.getComponent().getClassName());
        // After login the same entry opens the list with "2", the audio list.
        assertEquals("2", intent.getStringExtra("video_or_audio"));
    }

    // ---------------------------------------------------------------- family trees, ancestral hall and books

    @Test
    public void familyListShowsTheUsersTrees() {
        logIn();
        final MyFamilyListActivity activity = start(MyFamilyListActivity.class, null, null);
        waitFor("the user's family trees", () -> texts(activity).contains("潍坊张氏家谱"));
        assertEquals(1, rows(activity));
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("我的家谱", "公开")));
    }

    @Test
    public void ancestralHallShowsTheTreesNameAndMembers() {
        // The ancestral hall opens from a tree id alone, without logging in.
        final AncestralHallActivity activity = start(AncestralHallActivity.class, "family_tree_id", "8001");
        waitFor("the hall", () -> texts(activity).contains("潍坊张氏家谱"));
        List<String> texts = texts(activity);
        // Member lines read "第N代  name  years". A missing death year leaves the dash at the end,
        // as in "1952-".
        assertTrue(texts.containsAll(java.util.Arrays.asList("祠堂", "张氏一支的五代族谱",
                "第1代  张守义  1898-1970", "第3代  张建华  1952-")));
        // The whole text list is searched so that no member of another tree shows up.
        assertFalse(texts.toString().contains("李长庚"));
    }

    @Test
    public void ancestralHallOfAnUnknownTreeSaysSo() {
        final AncestralHallActivity activity = start(AncestralHallActivity.class, "family_tree_id", "");
        waitFor("the refusal", () -> "该家谱不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No line containing "代" means no generation rows were drawn for the unknown tree.
        assertFalse(texts(activity).toString().contains("代"));
    }

    @Test
    public void bookcasesShowTheUsersBooks() {
        logIn();
        final MyBookcasesActivity activity = start(MyBookcasesActivity.class, null, null);
        waitFor("the user's books", () -> texts(activity).contains("张家五代"));
        assertEquals(1, rows(activity));
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("我的书籍", "公开")));
    }
}
