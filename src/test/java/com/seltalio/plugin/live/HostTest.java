package com.seltalio.plugin.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.qihoo360.replugin.RePlugin;
import com.yanzhenjie.kalle.Kalle;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

import backend.LiveBackend;

/**
 * Does the host's part for the tests: the backend stand-in, the signed-in user in the host's
 * preferences, and opening a screen with its id under its TAG extra.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected LiveBackend backend;

    @Before
    public void host() throws Exception {
        backend = LiveBackend.get();
        RePlugin.getHostContext().getSharedPreferences(App.HOST_PREFS, 0).edit()
                .putString(App.HOST_USER_KEY, backend.userJson()).commit();
        com.evribex.app.ActionManage.CALLS.clear();
        for (String url : new String[]{"http://127.0.0.1/live/8405.m3u8", "http://127.0.0.1/video/278-1.mp4",
                "http://127.0.0.1/video/278-2.mp4", "http://127.0.0.1/video/516-1.mp4", "http://127.0.0.1/video/516-2.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
    }

    protected <T extends Activity> T open(Class<T> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(screen.getSimpleName(), id);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until no request is under way and nothing more is queued. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = Kalle.inFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            sleep(20);
        }
    }

    /** Settles until the condition holds (for pushes from the live room). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            settle();
            sleep(50);
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }
}
