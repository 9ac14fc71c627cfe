package com.example.kstxservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.other.DataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the backend replacement for each test and points the app at it: requests by the app.server
 * setting, plain-http hosts (images, Qiniu upload) through it as a proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = new StubServer().start();
        System.setProperty("app.server", server.getBaseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idles the main looper until the condition holds (xUtils answers on its own threads and posts
     * back to the main thread); fails after 10 s.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * The texts of the shown views under root, in order.
     */
    protected static List<String> texts(View root) {
        List<String> list = new ArrayList<>();
        collectTexts(root, list);
        return list;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collectTexts(View view, List<String> list) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }

    /**
     * The text of the view with the given id.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first shown RecyclerView under root.
     */
    protected static RecyclerView list(View root) {
        if (root instanceof RecyclerView && root.isShown()) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView v = list(((ViewGroup) root).getChildAt(i));
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * The broadcasts of the given action that the app sends from now on.
     */
    protected static List<Intent> listen(String action) {
        final List<Intent> got = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return got;
    }

    /**
     * The next activity the app started from the given one.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Logs in the seed's user 101 the way the app keeps a user.
     */
    protected static UserEntity logIn() {
        UserEntity user = new UserEntity();
        user.setSys_account_id("101");
        user.setNickname("测试用户");
        user.setPhone("13800000001");
        DataCache.setAndSaveUser(user, RuntimeEnvironment.getApplication());
        return user;
    }
}
