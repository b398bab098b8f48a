/*
 * Opens the recorded lesson and live screens against the backend. It checks the intro list,
 * chapter playback, following, subscribing, collecting, paid downloads, watch-time points, the
 * audit hint and the question tab. introRow finds rows by the text they show rather than by
 * position, so the assertions hold whatever order the intro sections take. Clicks repeated on the
 * same control are spaced by idling the main looper for 1100 ms.
 */
package com.seltalio.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seltalio.plugin.live.keyboard.SimpleUserdefEmoticonsKeyBoard;
import com.seltalio.plugin.live.lesson.LessonDetailActivity;
import com.seltalio.plugin.live.lmnview.LmnPlay;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** The recorded lesson screen, and the course intro tab that both lecture screens share. */
public class LessonScreenTest extends HostTest {

    /**
     * Both screens are handled as LiveActivity and expose kechengFragment, so one lookup serves
     * the lesson and the live screen.
     */
    private RecyclerView intro(LiveActivity activity) {
        return activity.kechengFragment.getView().findViewById(R.id.recycler_view);
    }

    /** The first row of the intro list that shows text. */
    private View introRow(LiveActivity activity, String text) {
        // row measures and lays out the list at 1080 by 20000 on every call, so rows far down also
        // get view holders; a matching row is laid out twice, once to test and once to return.
        RecyclerView list = intro(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) return row(list, i);
        }
        // The message lists the visible texts gathered from the list itself, to show what the
        // intro did hold.
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void lessonPlaysFirstChapterAndIntroShowsEverySection() {
        // Opening starts the first chapter at once and selects the intro tab by default.
        LessonDetailActivity activity = open(LessonDetailActivity.class, "278");
        LmnPlay player = activity.findViewById(R.id.playview);
        assertTrue(player.isPlaying());
        assertTrue(activity.findViewById(R.id.kechengjieshao).isSelected());
        for (String shown : new String[]{"心电图快速入门", "从零开始读懂心电图。", "第二章 心律失常", "张教授", "心血管专题", "推荐课程", "高血压的规范化治疗"}) {
            assertNotNull(introRow(activity, shown));
        }

        // Full screen hides the emotion bar, and back restores the normal layout with the tab bar
        // showing.
        click(findText(player, "全屏"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_emotion).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tab).getVisibility());

        // An exception registered for the second chapter's source makes the shadow player fail on
        // it, so the player shows its failure text.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/video/278-2.mp4"), new IOException("chapter 2"));
        RecyclerView chapters = introRow(activity, "第二章 心律失常").findViewById(R.id.chapterList);
        // Row 1 of the nested chapter list is the second chapter.
        click(row(chapters, 1));
        assertTrue(texts(player).contains("播放失败"));

        // A recommended course row opens another lesson screen, passing id 8405 under that
        // screen's own extra name.
        click(introRow(activity, "高血压的规范化治疗"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("8405", next.getStringExtra("LessonDetailActivity"));
    }

    @Test
    public void liveIntroOpensThePremiumCourseAndTheLecturer() {
        // The live screen is opened with live id 8405, and its intro tab hides the emotion bar and
        // adds a premium-course section.
        MainActivity activity = open(MainActivity.class, "8405");
        click(activity.findViewById(R.id.kechengjieshao));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_emotion).getVisibility());
        assertNotNull(introRow(activity, "精品课推荐"));
        click(introRow(activity, "心血管介入精品课").findViewById(R.id.train_main_list_item_ll));
        assertEquals("516", shadowOf(activity).getNextStartedActivity().getStringExtra("JppxDetailsActivity"));
        click(introRow(activity, "张教授").findViewById(R.id.root));
        // The lecturer row hands the host the lecturer id followed by a role string, which appear
        // side by side in the call's list text.
        assertTrue(hostCalled("doIntentUserInfo", "301, yisheng"));
    }

    @Test
    public void followAndSubscribeToggleAgainstTheBackend() {
        LessonDetailActivity activity = open(LessonDetailActivity.class, "278");
        TextView follow = introRow(activity, "张教授").findViewById(R.id.guanzhu);
        // The starting state comes from the backend, so the test reads it first and then expects a
        // flip plus the toast that matches the direction.
        boolean was = follow.isSelected();
        click(follow);
        assertEquals(!was, follow.isSelected());
        assertEquals(was ? "已取消关注!" : "已添加关注!", ShadowToast.getTextOfLatestToast());
        // Shown again, the row keeps the new state; a refused request changes nothing.
        intro(activity).getAdapter().notifyDataSetChanged();
        follow = introRow(activity, "张教授").findViewById(R.id.guanzhu);
        assertEquals(!was, follow.isSelected());
        // failNext makes the next request to that path fail; afterwards the flag must stay where
        // it was and the server-error toast must show.
        backend.failNext("/lecturer/followCancelLecturer");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(follow);
        assertEquals(!was, follow.isSelected());
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());

        View channel = introRow(activity, "心血管专题");
        TextView order = channel.findViewById(R.id.order_tv);
        String count = ((TextView) channel.findViewById(R.id.sub_num)).getText().toString();
        click(order);
        assertEquals("已订阅", order.getText().toString());
        // The count text ends in the subscribe word; stripping it, adding one and appending it
        // again turns, for example, 12订阅 into 13订阅, which checks that the shown count rises
        // locally.
        assertEquals((Integer.parseInt(count.replace("订阅", "")) + 1) + "订阅", ((TextView) channel.findViewById(R.id.sub_num)).getText().toString());
        // Clicking the channel row itself hands the host channel id 71.
        click(channel);
        assertTrue(hostCalled("doIntentZhuanquDetail", "71"));
    }

    @Test
    public void collectCountCapsAt99AndUncollects() {
        LessonDetailActivity activity = open(LessonDetailActivity.class, "278");
        SimpleUserdefEmoticonsKeyBoard keyboard = activity.findViewById(R.id.keyboard);
        // The backend starts this lesson at 99 collections. One more shows as 99+ rather than 100,
        // and uncollecting brings the label back to 99.
        assertEquals("99", keyboard.getBtn_shoucang_tv().getText().toString());
        click(keyboard.getBtn_shoucang());
        assertEquals("99+", keyboard.getBtn_shoucang_tv().getText().toString());
        assertTrue(keyboard.getBtn_shoucang().isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(keyboard.getBtn_shoucang());
        assertEquals("99", keyboard.getBtn_shoucang_tv().getText().toString());
        assertEquals("取消收藏!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWhenShortWhenEnoughAndWhenAlreadyBought() {
        // Three runs share the backend's points. With 10 the pay button is disabled. With 30 the
        // download costs 20, leaving 10. On the third open the lesson is already bought, so no
        // dialog appears and the points stay at 10.
        backend.setPoints(10);
        LessonDetailActivity activity = open(LessonDetailActivity.class, "278");
        click(introRow(activity, "心电图快速入门").findViewById(R.id.live_fragment_title_clazz));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.pay_tv).isEnabled());

        backend.setPoints(30);
        // Each case reopens the screen so that it reloads both the points and the bought state.
        activity = open(LessonDetailActivity.class, "278");
        click(introRow(activity, "心电图快速入门").findViewById(R.id.live_fragment_title_clazz));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_tv));
        assertEquals(10, backend.points());
        assertEquals("com.evribex.app.download.LessDownloadActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = open(LessonDetailActivity.class, "278");
        Dialog before = ShadowDialog.getLatestDialog();
        click(introRow(activity, "心电图快速入门").findViewById(R.id.live_fragment_title_clazz));
        // The latest dialog is still the one from before the click, which shows that the click
        // skipped the pay dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasExtra("LessDownloadActivity"));
        assertEquals(10, backend.points());
    }

    @Test
    public void watchMinutesTurnIntoPointsOnLeaving() {
        LessonDetailActivity activity = open(LessonDetailActivity.class, "278");
        int points = backend.points();
        // Idling 61 seconds of looper time counts just over one minute of watching; pausing and
        // stopping the screen turns that minute into one point and a toast showing + 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        controller.pause().stop();
        settle();
        assertEquals(points + 1, backend.points());
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("+ 1"));
        // Back on the screen, minutes already turned into points do not count again, and a failed
        // reload keeps the course.
        backend.failNext("/course/detail");
        // restart().resume() runs the lifecycle back to resumed, which triggers the course reload
        // that failNext refuses.
        controller.restart().resume();
        settle();
        // The share link still comes from the course loaded earlier, so it reaches the host even
        // after the failed reload.
        click(activity.findViewById(R.id.btn_multimedia));
        assertTrue(hostCalled("doIntentShareDetail", "https://share.example/lesson/278"));
        controller.pause().stop();
        settle();
        assertEquals(points + 1, backend.points());
    }

    @Test
    public void authHintForUnverifiedUserLeadsToTheHost() {
        // Only the isAudit flag changes, and the text must match exactly, or the replace does
        // nothing and the test runs as an audited user.
        hostUser(backend.userJson().replace("\"isAudit\":true", "\"isAudit\":false"));
        LessonDetailActivity activity = open(LessonDetailActivity.class, "278");
        click(activity.findViewById(R.id.btn_voice_or_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // An empty text is contained in any argument list, so this checks only that doIntentWansxx
        // was called.
        assertTrue(hostCalled("doIntentWansxx", ""));
    }

    @Test
    public void questionTabPagesAndShowsLikeCountsOver99() throws Exception {
        // Twelve questions are posted straight to the backend as form data, so question 8406 holds
        // more than one page of 10.
        for (int i = 0; i < 12; i++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(backend.root() + "/rest/ysh/app/comment/insert").openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.getOutputStream().write(("type=5&questionId=8406&content=q" + i).getBytes());
            assertEquals(200, conn.getResponseCode());
        }
        MainActivity activity = open(MainActivity.class, "8406");
        click(activity.findViewById(R.id.tiweiqu));
        RecyclerView list = activity.findViewById(R.id.xrecycler_view);
        // The first page holds 10. Dragging up from 600 to 100 loads more, and dragging down from
        // 100 to 600 refreshes back to a single page.
        int firstPage = list.getAdapter().getItemCount();
        assertEquals(10, firstPage);
        View refresh = activity.findViewById(R.id.smart_layout);
        drag(refresh, 600, 100);
        assertTrue(list.getAdapter().getItemCount() > firstPage);
        drag(refresh, 100, 600);
        assertEquals(10, list.getAdapter().getItemCount());

        LessonDetailActivity lesson = open(LessonDetailActivity.class, "278");
        click(lesson.findViewById(R.id.tiweiqu));
        RecyclerView comments = lesson.findViewById(R.id.xrecycler_view);
        // In lesson 278 the last comment row carries a like count above 99, which is shown as 99+.
        assertTrue(texts(row(comments, comments.getAdapter().getItemCount() - 1)).contains("99+"));
    }

    /**
     * Lays the list out first so that the refresh layout has content, then sends a down and an up
     * event 10 ms apart at x 50; whether fromY is above or below toY decides between load-more and
     * refresh.
     */
    private static void drag(View view, float fromY, float toY) {
        row(view.findViewById(R.id.xrecycler_view), 0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, toY, 0));
        settle();
    }
}
