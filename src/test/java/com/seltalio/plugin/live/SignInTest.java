/*
 * These tests cover sign-in. First come the three refusals raised from the live screen's title
 * icon, each read from the latest toast. Then comes the full question flow for lesson 278. The
 * watched minutes are seeded and the lesson screen's 签到 is tapped. The started intent is captured
 * and run by hand as SignInQuestionActivity. A pull-down reloads the list, wrong answers show a
 * dialog, and right answers add points and finish the activity. Reopening the lesson shows 已签到 and
 * refuses a second sign-in.
 */
package com.seltalio.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltalio.plugin.live.lesson.LessonDetailActivity;
import com.seltalio.plugin.live.signin.SignInQuestionActivity;
import com.seltalio.plugin.live.util.FinalKit;
import com.seltalio.plugin.live.view.xlist.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in: the checks before it, then the question flow. */
public class SignInTest extends HostTest {

    /**
     * Each call opens a new MainActivity, and the latest toast is read straight after the click,
     * so an earlier call's toast cannot be mistaken for this one.
     */
    private String signInToast(String courseId) {
        MainActivity activity = open(MainActivity.class, courseId);
        click(activity.findViewById(R.id.live_fragment_title_sigin_img));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksRefuseEndedNotStartedAndShortWatching() {
        assertEquals("直播已结束，不可签到", signInToast("8407"));
        assertEquals("直播尚未开始，不可签到", signInToast("8406"));
        // Course 8405 is on air, but the screen has just opened, so the watched time is under five
        // minutes.
        assertEquals("观看时间少于5分钟, 暂不能签到", signInToast("8405"));
    }

    /** Answers question `index` of the list with the option at `option` (0 = A). */
    private static void answer(XListView list, int index, int option) {
        // The list's adapter counts header views, so a question index is shifted by
        // getHeaderViewsCount(). With one header, question 0 is adapter position 1.
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(index + list.getHeaderViewsCount(), null, list);
        RadioGroup options = row.findViewById(R.id.options);
        // Options are checked through the child's id, so option 1 is the second radio button (B).
        options.check(options.getChildAt(option).getId());
    }

    @Test
    public void wrongAnswersShowTheDialogRightOnesSignInOnce() {
        // Five stored minutes meets the "not under 5 minutes" rule, so the check before sign-in
        // lets course 278 through.
        FinalKit.putInt(Config.INSTANCE.getWatchMin() + "278", 5);
        LessonDetailActivity lesson = open(LessonDetailActivity.class, "278");
        int points = backend.points();
        clickText(lesson.kechengFragment.getView(), "签到");
        // The tap only records the intent. The sign-in activity is built from it by hand, carrying
        // courseId "278".
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        assertEquals("278", intent.getStringExtra("courseId"));

        SignInQuestionActivity signIn = Robolectric.buildActivity(SignInQuestionActivity.class, intent).setup().get();
        settle();
        XListView list = signIn.findViewById(R.id.list);
        // Pulled down, the list loads the questions again with no answer chosen.
        answer(list, 0, 1);
        // The touch goes down at y=100 and up at y=600 10 ms later. This 500-pixel downward drag
        // is what makes the list reload its questions.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 600, 0));
        settle();
        RadioGroup first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.options);
        assertEquals(-1, first.getCheckedRadioButtonId());
        answer(list, 0, 1);
        answer(list, 1, 1);
        click(signIn.findViewById(R.id.rl_bottom));
        TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.tv_count);
        // Both questions answered with B gives a result dialog whose count text contains "1". The
        // text itself is the assertion message, so a failure shows it.
        assertTrue(count.getText().toString(), count.getText().toString().contains("1"));
        ShadowDialog.getLatestDialog().dismiss();

        // Switching question 0 to A makes both answers right. The clock then moves 1.1 s, so this
        // tap on rl_bottom is a separate, later click from the earlier one.
        answer(list, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(signIn.findViewById(R.id.rl_bottom));
        // A successful sign-in adds 5 points to the backend's total and finishes the activity.
        assertEquals(points + 5, backend.points());
        assertTrue(signIn.isFinishing());

        lesson = open(LessonDetailActivity.class, "278");
        // A reopened lesson screen shows 已签到, and tapping it gives a toast instead of a second
        // sign-in.
        clickText(lesson.kechengFragment.getView(), "已签到");
        assertEquals("已经签过到了", ShadowToast.getTextOfLatestToast());
    }
}
