/*
 * These tests open the live lecture screen (MainActivity) for three course ids. 8405 is on air
 * now, 8406 has not started and 8407 has no lecturers. Each test builds a fresh activity through
 * the HostTest helpers, then checks views, toasts, backend counters or host calls. Calls that
 * reach the backend complete only after settle(). Timed behaviour, such as repeat clicks and the
 * minute report, is driven by moving the main looper's clock with idleFor.
 */
package com.seltalio.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.seltalio.plugin.live.keyboard.SimpleUserdefEmoticonsKeyBoard;
import com.seltalio.plugin.live.lmnview.LivePlay;
import com.seltalio.plugin.live.util.FinalKit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The live lecture screen: loading, question area, gifts, watch time, chat bar, orientation. */
public class LiveScreenTest extends HostTest {

    /**
     * Row 0 of this list is the newest post, as the check after each send shows.
     */
    private RecyclerView comments(MainActivity activity) {
        return activity.findViewById(R.id.xrecycler_view);
    }

    /**
     * The text is set before the click because the send button is shown only while the chat field
     * holds text, as chatBarEmoticonsSendButtonAndShare checks.
     */
    private void send(MainActivity activity, String text) {
        SimpleUserdefEmoticonsKeyBoard keyboard = activity.findViewById(R.id.keyboard);
        keyboard.getEtChat().setText(text);
        click(activity.findViewById(R.id.btn_send));
    }

    @Test
    public void lectureOnNowPlaysWithQuestionAreaAndCommentBar() {
        // The title in the player, the playing state and the selected question tab together show
        // the on-air branch. The emotion bar and like button appear only there; the not-started
        // case hides rl_emotion.
        MainActivity activity = open(MainActivity.class, "8405");
        LivePlay player = activity.findViewById(R.id.playview);
        assertTrue(texts(player).contains("高血压的规范化治疗"));
        assertTrue(player.isPlaying());
        assertTrue(activity.findViewById(R.id.tiweiqu).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_emotion).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_zan).getVisibility());
    }

    @Test
    public void lectureNotStartedShowsWaitNoteIntroAndNoCommentBar() {
        // A course that has not started opens on the intro tab (kechengjieshao) instead of the
        // question tab, and the player shows the wait note without playing.
        MainActivity activity = open(MainActivity.class, "8406");
        LivePlay player = activity.findViewById(R.id.playview);
        assertTrue(texts(player).contains("直播尚未开始"));
        assertFalse(player.isPlaying());
        assertTrue(activity.findViewById(R.id.kechengjieshao).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_emotion).getVisibility());
    }

    @Test
    public void questionAreaListsPostsRepliesAndLikes() {
        MainActivity activity = open(MainActivity.class, "8405");
        RecyclerView list = comments(activity);
        // The count is taken first so the check is relative to however many seeded comments the
        // list already holds.
        int before = list.getAdapter().getItemCount();
        send(activity, "新的问题");
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("新的问题"));

        // Tapping a row's content puts the next send into reply mode for that row, shown by the
        // hint "回复@<nick>：".
        click(row(list, 1).findViewById(R.id.comment_context_ll));
        EditText et = ((SimpleUserdefEmoticonsKeyBoard) activity.findViewById(R.id.keyboard)).getEtChat();
        // The nickname is read before sending, because each send pushes every row down one place.
        String answered = ((android.widget.TextView) row(list, 1).findViewById(R.id.reply_nick_tv)).getText().toString();
        assertEquals("回复@" + answered + "：", et.getHint().toString());
        send(activity, "回复内容");
        // The hint goes back to the default after one send, so reply mode lasts for a single post
        // only.
        assertEquals("向讲师提问", et.getHint().toString());
        // The reply is now row 0, and its quoted block (beReply_ll) carries the answered user's
        // nickname.
        View reply = row(list, 0);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.beReply_ll).getVisibility());
        assertTrue(texts(reply).toString().contains(answered));

        // A plain question after a reply is no reply.
        send(activity, "普通问题");
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.beReply_ll).getVisibility());

        // After three sends the rows are 普通问题, 回复内容, 新的问题, so row 2 is the test's own first
        // question. A shown count of "0" must read "1" after one click.
        View liked = row(list, 2);
        String count = ((android.widget.TextView) liked.findViewById(R.id.reply_like_tv)).getText().toString();
        click(liked.findViewById(R.id.like_ll));
        assertEquals(String.valueOf(Integer.parseInt(count) + 1),
                ((android.widget.TextView) liked.findViewById(R.id.reply_like_tv)).getText().toString());
        // The clock moves on 1.1 s so the second click counts as a separate, later tap. The toast
        // then comes from the row already being liked, not from the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(liked.findViewById(R.id.like_ll));
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAndLateAnswersLeaveTheScreenWorking() {
        // Only the first course-detail call fails. After stopping, restarting and settling, the
        // comment list must still have rows.
        backend.failNext("/course/detail");
        MainActivity activity = open(MainActivity.class, "8405");
        controller.pause().stop().restart().resume();
        settle();
        assertTrue(comments(activity).getAdapter().getItemCount() > 0);

        // The gift-list call fails, yet the second like-button tap, 1.1 s after the first, must
        // still show a popup window.
        backend.failNext("/course/getGift");
        click(activity.findViewById(R.id.button_zan));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(activity.findViewById(R.id.button_zan));
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());

        // The comment list comes back after the screen is gone.
        activity.tiweiquFragment.getMsgData(false);
        controller.pause().stop().destroy();
        settle();

        // A lecture without lecturers is not shared.
        click(open(MainActivity.class, "8407").findViewById(R.id.btn_multimedia));
        assertFalse(hostCalled("doIntentShareDetail", "8407"));
    }

    @Test
    public void watchMinutesAreReportedAndKeptPerCourse() {
        MainActivity activity = open(MainActivity.class, "8405");
        int before = backend.watchMinutes(8405);
        // Moving the clock 61 s covers one full minute of watching. The backend's minute count for
        // the course must rise by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertEquals(before + 1, backend.watchMinutes(8405));
        assertTrue(hostCalled("sensorsCourse", "直播-看课时长"));
        controller.pause().stop();
        settle();
        // After stop, the watched minutes are kept locally under the key getWatchMinLive() +
        // course id. Here that key ends in "8405" and holds 1.
        assertEquals(1, FinalKit.fetchInt(Config.INSTANCE.getWatchMinLive() + "8405"));
    }

    @Test
    public void chatBarEmoticonsSendButtonAndShare() {
        MainActivity activity = open(MainActivity.class, "8405");
        View send = activity.findViewById(R.id.btn_send);
        // With an empty chat field the send button is GONE.
        assertEquals(View.GONE, send.getVisibility());
        click(activity.findViewById(R.id.btn_face));
        GridView panel = activity.findViewById(R.id.view_epv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_kvml).getVisibility());
        // A tap on the first emoticon cell inserts that cell's adapter item as text. That text
        // alone makes the send button visible, and clearing the field hides it again.
        panel.performItemClick(null, 0, 0);
        EditText et = ((SimpleUserdefEmoticonsKeyBoard) activity.findViewById(R.id.keyboard)).getEtChat();
        assertEquals(panel.getAdapter().getItem(0), et.getText().toString());
        assertEquals(View.VISIBLE, send.getVisibility());
        et.setText("");
        assertEquals(View.GONE, send.getVisibility());

        click(activity.findViewById(R.id.btn_multimedia));
        // For a course with lecturers, share hands the host a share link built from the course id.
        assertTrue(hostCalled("doIntentShareDetail", "https://share.example/live/8405"));
    }

    @Test
    public void fullScreenSwitchesToLandscapeAndBack() {
        MainActivity activity = open(MainActivity.class, "8405");
        LivePlay player = activity.findViewById(R.id.playview);
        assertTrue(texts(player).contains("全屏"));
        click(findText(player, "全屏"));
        // Full screen asks for landscape and hides the tab row (ll_tab).
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tab).getVisibility());
        // Back while in full screen leaves full screen instead of closing the activity. It
        // restores portrait, the tab row and the player's non-full-screen state.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tab).getVisibility());
        assertFalse(player.isFullScreen());
    }

    @Test
    public void playerReportsAMobileConnection() {
        open(MainActivity.class, "8405");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric does not broadcast on its own when the active network changes. So the test
        // sets a connected TYPE_MOBILE network and sends CONNECTIVITY_ACTION itself.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("请注意,当前网络状态切换为3G/4G网络", ShadowToast.getTextOfLatestToast());
    }
}
