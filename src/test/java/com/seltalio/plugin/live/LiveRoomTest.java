/*
 * Checks what comes back to the live screen through the room: a posted comment as danmaku, sent
 * gifts as one merged row, and a lecturer's voice reply. The last two tests drive the portrait and
 * landscape gift controls directly on a bare layout. Each live-screen test first waits in joined()
 * until the backend counts one more member in room 8405, since screens from earlier tests may
 * still be connected. Points and the user JSON are set on the backend before opening, because the
 * screen reads them when it loads.
 */
package com.seltalio.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltalio.plugin.live.keyboard.SimpleUserdefEmoticonsKeyBoard;
import com.seltalio.plugin.live.lmnview.LivePlay;

import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveModel;
import com.seltalio.plugin.live.liveAnimation.util.CustomAnim;
import com.seltalio.plugin.live.liveAnimation.util.CustomHAnim;
import com.seltalio.plugin.live.liveAnimation.util.GiftControl;
import com.seltalio.plugin.live.liveAnimation.util.GiftControlH;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** What reaches the live screen over the live room, and the voice reply that goes through it. */
public class LiveRoomTest extends HostTest {

    /** The live screen once its client has joined the room (earlier screens' clients stay in it). */
    private MainActivity joined() throws Exception {
        // Members are counted before opening, so the wait compares against this screen's own join
        // rather than a fixed number.
        int before = backend.roomMembers(8405);
        MainActivity activity = open(MainActivity.class, "8405");
        await(() -> backend.roomMembers(8405) > before);
        return activity;
    }

    @Test
    public void postedCommentComesBackAsDanmaku() throws Exception {
        MainActivity activity = joined();
        SimpleUserdefEmoticonsKeyBoard keyboard = activity.findViewById(R.id.keyboard);
        keyboard.getEtChat().setText("弹幕测试");
        // The sent text comes back through the room; the await idles 300 ms at a time so that the
        // danmaku view advances until the text is among its visible items.
        click(activity.findViewById(R.id.btn_send));
        LivePlay player = activity.findViewById(R.id.playview);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return player.getDv_danmaku().getCurrentVisibleDanmakus().stream().anyMatch(d -> "弹幕测试".contentEquals(d.text));
        });
    }

    @Test
    public void sentGiftsComeBackAsOneMergedRowThatLeavesAndShortPointsAreRefused() throws Exception {
        // Starting from 100 points, one flower costs 10 and leaves 90.
        backend.setPoints(100);
        MainActivity activity = joined();
        click(findText(activity.findViewById(R.id.playview), "全屏"));
        activity.onBackPressed();
        click(activity.findViewById(R.id.button_zan));
        // The gift panel opens as a popup window, taken here as the application's latest popup,
        // and its flower list holds three gifts.
        LinearLayout gifts = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_flower);
        assertEquals(3, gifts.getChildCount());
        View flower = gifts.getChildAt(0).findViewById(R.id.gift);
        click(flower);
        assertEquals(90, backend.points());
        LinearLayout rows = activity.findViewById(R.id.ll_flg_grop);
        await(() -> texts(rows).contains("x1"));
        // Spaced 1100 ms from the first, a second flower from the same sender joins the existing
        // row, so the count goes from x1 to x2 and only one x-count text exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(flower);
        await(() -> texts(rows).contains("x2"));
        assertEquals(1, texts(rows).stream().filter(t -> t.startsWith("x")).count());
        // After 5 seconds with no new gift the row becomes INVISIBLE instead of being removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, rows.getChildAt(0).getVisibility());

        // With 5 points, below the 10 a flower costs, the click is refused with a toast and
        // nothing is spent.
        backend.setPoints(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(flower);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(5, backend.points());
    }

    @Test
    public void lecturerVoiceReplyIsUploadedAndPlaysInTheList() throws Exception {
        // Setting lecturerId to 301 makes the user the lecturer; the JSON text must match exactly
        // for the replace to apply.
        hostUser(backend.userJson().replace("\"lecturerId\":\"\"", "\"lecturerId\":\"301\""));
        MainActivity activity = joined();
        click(activity.findViewById(R.id.btn_voice_or_texts));
        View recorder = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View record = recorder.findViewById(R.id.iv_start_record);
        // A take stopped at once and recorded again: only the new take's seconds count.
        click(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(record);
        click(recorder.findViewById(R.id.iv_chonglu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(record);
        sleep(2200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(record);
        TextView seconds = recorder.findViewById(R.id.tv_record_time);
        assertTrue(seconds.getText().toString(), Integer.parseInt(seconds.getText().toString().replace("″", "")) <= 3);
        // The take is overwritten with four known bytes so that the uploaded size can be checked
        // later.
        File take = new File(Environment.getExternalStorageDirectory(), "audiorecord.mp3");
        Files.write(take.toPath(), new byte[]{1, 2, 3, 4});
        // Listening to the take plays it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(record);
        TextView state = recorder.findViewById(R.id.tv_record_message);
        assertEquals("播放中...点击停止播放", state.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("播放试听", state.getText().toString());
        // Submitting uploads the take and puts the reply at the top of the comment list, where row
        // 0 shows its voice bar.
        click(recorder.findViewById(R.id.iv_submit));

        RecyclerView list = activity.findViewById(R.id.xrecycler_view);
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_voice_ll).getVisibility());
        // The newest comment from the backend's list endpoint gives the uploaded media URL, and
        // fetching that URL must return exactly the four bytes written.
        String media;
        try (InputStreamReader in = new InputStreamReader(new URL(backend.root()
                + "/rest/ysh/app/comment/list?questionId=8405&pageNo=1&pageSize=1").openStream(), StandardCharsets.UTF_8)) {
            JsonObject newest = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
            media = newest.get("replyMediaId").getAsString();
        }
        try (java.io.InputStream in = new URL(media).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }
        // A registered length of 4000 ms lets the row's voice playback start; playing selects the
        // icon and swaps in an animation drawable.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(4000, 0));
        click(row.findViewById(R.id.reply_voice_rl));
        ImageView icon = row.findViewById(R.id.reply_voice_ico_iv);
        assertTrue(icon.isSelected());
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
    }

    /**
     * Builds one gift of the given type with count 1, naming the sender after its id; for example,
     * 2003 gives 用户2003.
     */
    private static LiveModel gift(String sender, int type) {
        LiveModel gift = new LiveModel();
        gift.setSendUserId(sender);
        gift.setSendUserName("用户" + sender);
        gift.setType(type);
        gift.setNum(1);
        return gift;
    }

    @Test
    public void giftArrivingWhileARowLeavesWaitsForItAndQueuedCountsAddUp() {
        // A portrait control with a single row on a bare layout, used without any activity.
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        GiftControl control = new GiftControl(RuntimeEnvironment.getApplication()).setGiftLayout(false, parent, 1)
                .setCustomAnim(new CustomAnim());
        control.loadGift(gift("2002", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // dismiss(0) starts row 0 leaving. The gifts that arrive meanwhile wait, and sender 2003's
        // two type-2 gifts, with counts 1 and 3, merge into x4.
        control.dismiss(0);
        control.loadGift(gift("2003", 2));
        LiveModel three = gift("2003", 2);
        three.setNum(3);
        control.loadGift(three);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(texts(parent).containsAll(Arrays.asList("用户2003", "x4")));
    }

    @Test
    public void landscapeGiftRowMergesAComboAndQueuesAnotherSender() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        GiftControlH control = new GiftControlH(RuntimeEnvironment.getApplication()).setGiftLayout(false, parent, 1)
                .setCustomAnim(new CustomHAnim());
        // Two gifts of the same sender and type merge into x2. Sender 2003's gifts queue behind
        // them and, after 5 seconds, replace the row, summed to x4.
        control.loadGift(gift("2002", 1));
        settle();
        control.loadGift(gift("2002", 1));
        control.loadGift(gift("2003", 2));
        LiveModel three = gift("2003", 2);
        three.setNum(3);
        control.loadGift(three);
        settle();
        assertTrue(texts(parent).containsAll(Arrays.asList("用户2002", "x2")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(texts(parent).containsAll(Arrays.asList("用户2003", "x4")));
        // A gift that comes while the row leaves waits for it.
        control.dismiss(0);
        control.loadGift(gift("2004", 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(texts(parent).contains("用户2004"));
    }
}
