/*
 * The runner opens one plug-in screen against the local backend and dumps what it shows. It first
 * stores the backend's user JSON in the host preferences. It then picks the activity class whose
 * simple name matches -Dscreen and registers one-hour media for the known video URLs. After
 * building the activity, it pumps the main looper until Kalle has had no request in flight for
 * five passes in a row, or until 500 passes. Last, it renders the decor view to a PNG and prints
 * every visible non-empty text, depth first.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.seltalio.plugin.live.App;
import com.yanzhenjie.kalle.Kalle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import backend.LiveBackend;

/**
 * The start: does the host's part and no more. Starts the backend stand-in, puts the signed-in
 * user where the plug-in reads it, opens the screen given by -Dscreen (MainActivity,
 * LessonDetailActivity, JppxDetailsActivity, JpkDetailsActivity, PlayActivity) with -Did under
 * the screen's TAG extra, lets the requests finish, writes target/<screen>.png and prints the
 * texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
public class StartExample {
    /**
     * -Dscreen is matched against the ends of these names, so a screen not listed here fails with
     * "unknown screen".
     */
    private static final String[] SCREENS = {"com.seltalio.plugin.live.MainActivity",
            "com.seltalio.plugin.live.lesson.LessonDetailActivity", "com.seltalio.plugin.live.jppx.JppxDetailsActivity",
            "com.seltalio.plugin.live.jppx.JpkDetailsActivity", "com.seltalio.plugin.live.play.PlayActivity"};

    @Test
    public void start() throws Exception {
        // Without system properties the run opens MainActivity for id 8405.
        String screen = System.getProperty("screen", "MainActivity");
        String id = System.getProperty("id", "8405");
        // The backend is obtained before anything else, because the user JSON written next comes
        // from it.
        LiveBackend backend = LiveBackend.get();
        // commit() writes the preference before returning, so the user is stored before the
        // activity reads it.
        RePlugin.getHostContext().getSharedPreferences(App.HOST_PREFS, Context.MODE_PRIVATE).edit()
                .putString(App.HOST_USER_KEY, backend.userJson()).commit();
        Class<? extends Activity> cls = null;
        for (String name : SCREENS) {
            // The leading dot stops a partial name from matching; "Activity" alone matches none of
            // these. The loop does not stop at a match, but the listed simple names differ, so at
            // most one matches.
            if (name.endsWith("." + screen)) cls = Class.forName(name).asSubclass(Activity.class);
        }
        if (cls == null) throw new IllegalArgumentException("unknown screen " + screen);
        // The stand-in videos: Robolectric's media player plays what it is told exists.
        for (String url : new String[]{"http://127.0.0.1/live/8405.m3u8", "http://127.0.0.1/video/278-1.mp4",
                "http://127.0.0.1/video/516-1.mp4", id}) {
            // Each media entry has a duration of 3,600,000 ms (one hour) and no preparation delay.
            // The id itself is also registered, so an id that is a URL plays too.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
        // The id goes under an extra named after the activity's simple name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(cls.getSimpleName(), id);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // quiet counts passes in a row with no request in flight and drops to 0 whenever one is
        // running. Five quiet passes take at least 150 ms. The cap of 500 passes, with a 30 ms
        // sleep each, bounds the wait to at least 15 s.
        for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = Kalle.inFlight() == 0 ? quiet + 1 : 0;
            Thread.sleep(30);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size under the w400dp-h780dp qualifiers. The
        // NATIVE graphics mode is what makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        File png = new File("target/" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen + " " + id + " -> " + png.getAbsolutePath());
        print(decor, "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree. The indent is
        // passed on unchanged, so the printed list is flat.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
