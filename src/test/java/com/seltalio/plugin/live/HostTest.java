package com.seltalio.plugin.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.LiveBackend;

/**
 * Does the host's part for the tests: the backend stand-in, the signed-in user in the host's
 * preferences, and opening a screen with its id under its TAG extra.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected LiveBackend backend;
    protected ActivityController<?> controller;

    @Before
    public void host() throws Exception {
        backend = LiveBackend.get();
        hostUser(backend.userJson());
        // Cleared before each test so that last() and hostCalled see only this test's calls.
        com.evribex.app.ActionManage.CALLS.clear();
        for (String url : new String[]{"http://127.0.0.1/live/8405.m3u8", "http://127.0.0.1/video/278-1.mp4",
                "http://127.0.0.1/video/278-2.mp4", "http://127.0.0.1/video/516-1.mp4", "http://127.0.0.1/video/516-2.mp4"}) {
            // Robolectric plays only sources it knows. Each one gets a length of 3600000 ms (one
            // hour) and no prepare delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
    }

    /** Puts the host's signed-in user, as JSON, where the plug-in reads it. */
    protected static void hostUser(String json) {
        // commit writes at once, so the user is in place before the screen under test reads it.
        RePlugin.getHostContext().getSharedPreferences(App.HOST_PREFS, Context.MODE_PRIVATE).edit().putString(App.HOST_USER_KEY, json).commit();
    }

    protected <T extends Activity> T open(Class<T> screen, String id) {
        // The id goes under the screen's simple class name, e.g. "JppxDetailsActivity".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(screen.getSimpleName(), id);
        ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
        controller = opened;
        settle();
        return opened.get();
    }

    /** Runs the main looper until no request is under way and nothing more is queued. */
    protected static void settle() {
        // This waits at most 15 s and stops after three quiet rounds in a row; any new work or
        // open request resets the count.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quiet = Kalle.inFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            // The real sleep lets request threads, which the looper does not drive, make progress.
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

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** The texts shown under view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden and gone subtrees are skipped along with their texts.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The view under root that shows exactly text. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row at position of a RecyclerView, laid out. */
    protected static View row(RecyclerView list, int position) {
        // The list is laid out 20000 px tall so the wanted row has a view holder; without one,
        // itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks what shows text (or its nearest clickable parent) in the RecyclerView under a fragment's view. */
    protected static void clickText(View root, String text) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View found = findText(row(list, i), text);
            if (found != null) {
                while (!found.hasOnClickListeners()) found = (View) found.getParent();
                click(found);
                return;
            }
        }
        throw new AssertionError(text + " not found");
    }

    /** Whether the host stand-in received a call of that name whose arguments contain text. */
    protected static boolean hostCalled(String name, String text) {
        synchronized (com.evribex.app.ActionManage.CALLS) {
            for (List<String> call : com.evribex.app.ActionManage.CALLS) {
                // The whole call is matched as one string, so text may sit inside any argument.
                if (call.get(0).equals(name) && call.toString().contains(text)) return true;
            }
        }
        return false;
    }
}
