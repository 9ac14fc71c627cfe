/*
 * Exercises the album screens against the stub server: listing albums, creating one, adding photos
 * through a picker result and upload, renaming, deleting, running out of space and the purchase
 * screen. The helpers build activities with their intents, write noise PNGs, and answer the photo
 * picker with ClipData, then wait until the grid holds one cell per photo plus the trailing add
 * cell. Several tests keep an earlier screen, usually the album list, alive while later screens
 * act, so that updates reaching it without a reload can be checked. Native graphics mode makes
 * Bitmap pixels and PNG compression real, so file sizes are real too.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.ui.AddPhotoActivity;
import com.example.kstxservice.ui.BuySapceActivity;
import com.example.kstxservice.ui.CreateAndEditMyPhotoActivity;
import com.example.kstxservice.ui.MyPhotoRecyContentActivity;
import com.example.kstxservice.ui.MyPhotoRecyListActivity;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.panel.TopBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Random;

/**
 * Photo albums: my albums, create and edit, add photos (uploaded to the stub with the Qiniu SDK),
 * album content, delete, and buying space.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds the intent the content screen reads; ispublic true stands for someone else's public
     * album, which hides the bottom button and the edit text.
     */
    private static Intent content(String id, String title, boolean ispublic) {
        PhotosHistorieseEntity album = new PhotosHistorieseEntity();
        album.setGalary_id(id);
        album.setGalary_title(title);
        return new Intent(RuntimeEnvironment.getApplication(), MyPhotoRecyContentActivity.class)
                .putExtra("title", title).putExtra("PhotosHistorieseEntity", album).putExtra("ispublic", ispublic);
    }

    /**
     * On these screens the TopBar's right button is the save or edit action.
     */
    private static void clickRight(Activity activity) {
        ((TopBar) activity.findViewById(R.id.topBar)).getRightButton().performClick();
    }

    /** A PNG of noise (about 19 KB, so its size in MB is not 0.00) written to the cache. */
    private static Uri png(String name) throws Exception {
        // An 80 by 80 bitmap in which every pixel gets a random colour with its alpha forced
        // opaque by the OR, so PNG compression gains little.
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        // The seed comes from the name, so the same name always yields the same bytes from run to
        // run.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 80; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt());
            }
        }
        // The file is named after the argument in the cache dir, so a second call with the same
        // name overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the picker the screen opened with the given photos and waits for their uploads. */
    private static GridView pick(AddPhotoActivity add, Uri... photos) {
        Intent picker = nextStarted(add);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Needs at least one photo, since photos[0] is read; the empty label is irrelevant, and
        // later photos are appended as further items.
        ClipData clip = ClipData.newRawUri("", photos[0]);
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(photos[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers the result to the screen as if the picker had returned it.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, data);
        final GridView grid = add.findViewById(R.id.img_gridView);
        // For two photos the grid must reach 3 cells, because the add cell stays after the
        // uploaded ones.
        waitFor("the uploads", () -> grid.getAdapter().getCount() == photos.length + 1);
        return grid;
    }

    /**
     * Opens the add screen directly on an existing album id; the screen starts the picker at once,
     * which callers must consume with nextStarted.
     */
    private static AddPhotoActivity addPhoto(String galaryId) {
        return open(AddPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddPhotoActivity.class)
                .putExtra("galary_id", galaryId));
    }

    @Test
    public void listShowsMyAlbumsAndOpensTheirContent() {
        logIn();
        final MyPhotoRecyListActivity list = open(MyPhotoRecyListActivity.class, null);
        waitFor("my albums", () -> texts(list).contains("老宅旧照"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("女儿的成长", "3 张", "公开", "私密")));
        // The graduation album belongs to another user, so it is absent from user 101's list.
        assertFalse(texts(list).contains("八二届毕业照"));

        list.findViewById(R.id.bottom_btn).performClick();
        assertEquals(CreateAndEditMyPhotoActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        final MyPhotoRecyContentActivity mine = open(MyPhotoRecyContentActivity.class, content("2001", "老宅旧照", false));
        waitFor("the album's photos", () -> texts(mine).contains("第3张"));
        assertTrue(mine.findViewById(R.id.bottom_btn).isShown());

        // the home 相册 tab opens someone else's public album: no edit, no adding
        final MyPhotoRecyContentActivity other = open(MyPhotoRecyContentActivity.class, content("2003", "八二届毕业照", true));
        waitFor("the public album's photos", () -> texts(other).contains("第2张"));
        assertFalse(other.findViewById(R.id.bottom_btn).isShown());
        assertFalse(texts(other).contains("编辑"));
    }

    @Test
    public void createAddPhotosAndSaveShowsThemInTheListAndTheContent() throws Exception {
        logIn();
        final MyPhotoRecyListActivity list = open(MyPhotoRecyListActivity.class, null);
        waitFor("my albums", () -> texts(list).contains("老宅旧照"));

        final CreateAndEditMyPhotoActivity create = open(CreateAndEditMyPhotoActivity.class,
                new Intent().putExtra("title", "创建相册"));
        ((EditText) create.findViewById(R.id.title_et)).setText("春游");
        clickRight(create);
        // Creating finishes the screen and starts AddPhotoActivity; the still-open list picks up
        // the new album without a reload.
        waitFor("the album created", create::isFinishing);
        Intent toAdd = nextStarted(create);
        assertEquals(AddPhotoActivity.class.getName(), toAdd.getComponent().getClassName());
        waitFor("the new album in the list", () -> texts(list).contains("春游"));

        final AddPhotoActivity add = open(AddPhotoActivity.class, toAdd);
        GridView grid = pick(add, png("a"), png("b"));
        // Index 2 is the add cell, whose SortEntity has no name, unlike the two uploaded photos.
        assertNull(((com.example.kstxservice.entity.SortEntity) grid.getAdapter().getItem(2)).getName());
        // delete the first photo (deleteFileQiNiu), the add cell stays last
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete).performClick();
        // One photo plus the add cell remain.
        waitFor("the photo deleted", () -> grid.getAdapter().getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.desc)).setText("第一次春游");
        clickRight(add);
        waitFor("the photos saved", add::isFinishing);
        Intent toContent = nextStarted(add);
        assertEquals(MyPhotoRecyContentActivity.class.getName(), toContent.getComponent().getClassName());
        // The still-open list row counts the one photo left after the delete.
        waitFor("the list row counts the photo", () -> texts(list).contains("1 张"));

        final MyPhotoRecyContentActivity content = open(MyPhotoRecyContentActivity.class, toContent);
        waitFor("the photo in the album", () -> texts(content).contains("第一次春游"));
        assertTrue(texts(content).contains("春游"));
    }

    @Test
    public void historyMuseumPanelCreatesAtOnceAndSavesWithoutOpeningTheContent() throws Exception {
        logIn();
        HistoryMuseumPanelsEntity panel = new HistoryMuseumPanelsEntity();
        panel.setEvent_name("老屋翻修");
        panel.setEvent_time("1990-03-04");
        final CreateAndEditMyPhotoActivity create = open(CreateAndEditMyPhotoActivity.class, new Intent()
                .putExtra("is_history_museum_select", true).putExtra("HistoryMuseumPanelsEntity", panel));
        // With the history-museum flag and a panel, the screen creates the album as it starts and
        // passes the flag on to the add screen.
        waitFor("the album created without a tap", create::isFinishing);
        Intent toAdd = nextStarted(create);
        assertTrue(toAdd.getBooleanExtra("is_history_museum_select", false));

        final AddPhotoActivity add = open(AddPhotoActivity.class, toAdd);
        // The panel's event name prefills the description, and its time is shown on the screen.
        assertEquals("老屋翻修", ((EditText) add.findViewById(R.id.desc)).getText().toString());
        assertTrue(texts(add).contains("1990-03-04"));
        pick(add, png("d"));
        clickRight(add);
        waitFor("the photos saved", add::isFinishing);
        // In this mode saving finishes without starting the content screen.
        assertNull(nextStarted(add));

        // help opens the album help story
        create.findViewById(R.id.help_iv).performClick();
        // The create screen's help button still works after it finished, and it opens a story by
        // id.
        assertEquals("9232", nextStarted(create).getStringExtra("story_id"));
    }

    @Test
    public void editRefusesAnEmptyTitleThenRenamesTheAlbum() {
        logIn();
        final MyPhotoRecyListActivity list = open(MyPhotoRecyListActivity.class, null);
        waitFor("my albums", () -> texts(list).contains("老宅旧照"));
        final MyPhotoRecyContentActivity content = open(MyPhotoRecyContentActivity.class, content("2001", "老宅旧照", false));
        clickRight(content);
        final CreateAndEditMyPhotoActivity edit = open(CreateAndEditMyPhotoActivity.class, nextStarted(content));
        EditText title = edit.findViewById(R.id.title_et);
        assertEquals("老宅旧照", title.getText().toString());

        title.setText("");
        clickRight(edit);
        // An empty title is refused locally with a toast, and the screen stays open.
        assertEquals("请填写不超过40字的标题", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        title.setText("老宅新照");
        clickRight(edit);
        waitFor("the album renamed", edit::isFinishing);
        // The rename reaches both screens still open behind the editor.
        waitFor("the list renamed", () -> texts(list).contains("老宅新照") && !texts(list).contains("老宅旧照"));
        assertTrue(texts(content).contains("老宅新照"));
    }

    @Test
    public void deleteFromTheEditScreenRemovesTheAlbum() {
        logIn();
        final MyPhotoRecyListActivity list = open(MyPhotoRecyListActivity.class, null);
        waitFor("my albums", () -> texts(list).contains("老宅旧照"));
        final MyPhotoRecyContentActivity content = open(MyPhotoRecyContentActivity.class, content("2001", "老宅旧照", false));
        clickRight(content);
        final CreateAndEditMyPhotoActivity edit = open(CreateAndEditMyPhotoActivity.class, nextStarted(content));

        edit.findViewById(R.id.delete_btn).performClick();
        // Deleting finishes the editor and also the content screen of the deleted album.
        waitFor("the album deleted", edit::isFinishing);
        waitFor("the list without it", () -> !texts(list).contains("老宅旧照"));
        assertTrue(texts(list).contains("女儿的成长"));
        assertTrue(content.isFinishing());

        // gone on the server too
        final MyPhotoRecyListActivity again = open(MyPhotoRecyListActivity.class, null);
        waitFor("my albums", () -> texts(again).contains("女儿的成长"));
        assertFalse(texts(again).contains("老宅旧照"));
    }

    @Test
    public void saveWithoutPhotosIsRefused() {
        logIn();
        AddPhotoActivity add = addPhoto("2001");
        // The picker intent is consumed first, so the later null proves that save started nothing.
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted(add).getAction());
        clickRight(add);
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(nextStarted(add));
    }

    @Test
    public void aFailedUploadClosesTheUploadDialog() throws Exception {
        logIn();
        final AddPhotoActivity add = addPhoto("2001");
        // The URI points at a file that does not exist, so the upload fails after the dialog opens
        // and the grid keeps only the add cell.
        Intent data = new Intent().setData(Uri.fromFile(new File(add.getCacheDir(), "gone.png")));
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, data);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("the upload dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((GridView) add.findViewById(R.id.img_gridView)).getAdapter().getCount());

        // so does a token request that cannot reach the server
        final AddPhotoActivity offline = addPhoto("2001");
        // Port 1 on localhost refuses connections; the setting changes after the screen opens, so
        // the token request reads it at request time. The base class sets it back before the next
        // test.
        System.setProperty("app.server", "http://127.0.0.1:1");
        shadowOf(offline).receiveResult(nextStarted(offline), Activity.RESULT_OK, new Intent().setData(png("d")));
        waitFor("the upload dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        // No photo was counted as picked.
        assertEquals(0, offline.photoPickNum);
    }

    @Test
    public void noSpaceLeftSendsToBuySpace() throws Exception {
        logIn();
        // fill user 101's space through the stub, as near full as halving steps get (< 0.002 MB left)
        for (double mb = 1024; mb > 0.001; mb /= 2) {
            // Goes straight to the stub, bypassing the proxy settings the base class sets for the
            // app.
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/appusergalary/insertGalaryItem")
                    .openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.getOutputStream().write(("sys_account_id=101&galary_id=2002&galary_item_content=fill&img_size=" + mb).getBytes("UTF-8"));
            // Reading the response makes the connection send the form and wait for the stub's
            // answer.
            c.getInputStream().close();
        }
        final AddPhotoActivity add = addPhoto("2001");
        // A noise PNG of about 19 KB exceeds what is left, so saving is refused, BuySapceActivity
        // is started and the add screen stays open.
        pick(add, png("c"));
        clickRight(add);
        waitFor("the refusal", () -> "空间不足，请先购买空间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(BuySapceActivity.class.getName(), nextStarted(add).getComponent().getClassName());
        assertFalse(add.isFinishing());
    }

    @Test
    public void buyingSpaceAnswersUnpaid() {
        logIn();
        final BuySapceActivity buy = open(BuySapceActivity.class, null);
        final ListView plans = buy.findViewById(R.id.plan_lv);
        waitFor("the space plans", () -> plans.getAdapter().getCount() == 3);
        assertEquals("1G 空间    ￥9.9", plans.getAdapter().getItem(0));

        // A null view is enough for the item click; the stub answers that the payment is
        // unfinished, so no space is added and the screen stays open.
        plans.performItemClick(null, 0, 0);
        waitFor("the billing answer", () -> "支付未完成，空间未增加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
    }
}
