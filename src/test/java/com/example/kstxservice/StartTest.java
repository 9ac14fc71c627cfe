/*
 * Starts the launcher activity on a 360x640dp xhdpi screen, waits for the home page's user count,
 * checks the tab labels, then prints the texts and saves the drawn window as a PNG.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.kstxservice.ui.Main20190510Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity opens on its home page, filled from the backend replacement.
 * Also the README's start command: it prints the texts on screen and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTestBase {

    @Test
    public void opensOnTheHomePageFilledFromTheStub() throws Exception {
        final Main20190510Activity activity = Robolectric.buildActivity(Main20190510Activity.class).setup().get();
        // The page fills only once the backend replacement answers, so the labels are checked
        // after this wait.
        waitFor("the registered users from the stub", () -> texts(activity).contains("全球注册用户人数 3"));
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("推荐", "史馆", "首页", "发现", "家谱", "我的")));

        System.out.println("On screen: " + texts(activity));
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw() paint real pixels into this bitmap, which is sized to
        // the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if this folder does not exist, so the build.directory folder, or
        // target when that property is unset, must be there already.
        File file = new File(System.getProperty("build.directory", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
