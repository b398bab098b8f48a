/*
 * Drives the premium course, training course and full-screen player screens through the open,
 * click and settle helpers of HostTest. It reads what the screens show from the view tree and what
 * they pass on from recorded host calls and started activities. The premium test is one ordered
 * story: an unbought chapter, the purchase redirect, the backend marked bought, then playing,
 * contact, share, full screen and a reopen. Each step relies on the state the step before it
 * leaves.
 */
package com.seltalio.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.seltalio.plugin.live.jppx.JpkDetailsActivity;
import com.seltalio.plugin.live.jppx.JppxDetailsActivity;
import com.seltalio.plugin.live.jppx.fragment.FragmentKcList;
import com.seltalio.plugin.live.lmnview.JpkPlay;
import com.seltalio.plugin.live.lmnview.PlayView;
import com.seltalio.plugin.live.play.PlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The premium course, the training course and the full-screen player. */
public class CourseScreensTest extends HostTest {

    @Test
    public void premiumCourseChecksPurchaseBeforePlaying() {
        // The id travels in an extra named after the activity's simple name, and course 516 from
        // the backend supplies every text checked below, including both prices and the lesson
        // count.
        JppxDetailsActivity activity = open(JppxDetailsActivity.class, "516");
        View root = activity.findViewById(android.R.id.content);
        for (String shown : new String[]{"心血管介入精品课", "冠脉介入的系统课程", "299.5", "￥399", "2课时", "张教授", "立即购买"}) {
            assertTrue(shown, texts(root).contains(shown));
        }
        // Selecting the intro tab brings up the chapter list fragment that the chapter clicks
        // below search.
        click(activity.findViewById(R.id.kechengjieshao));
        // The platform can bring the chapter list back after the process was ended.
        assertNotNull(Fragment.instantiate(activity, FragmentKcList.class.getName()));
        // While the backend still counts the course as unbought, a chapter click raises a dialog
        // instead of playing, and its positive button starts the pay screen.
        clickText(activity.getKcListFragment().getView(), "第2节 并发症");
        AlertDialog notBought = (AlertDialog) ShadowDialog.getLatestDialog();
        notBought.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("com.evribex.app.train.JpkPayActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Only the backend changes here; the open screen is not reopened, yet the next chapter
        // click plays.
        backend.markBought(516);
        clickText(activity.getKcListFragment().getView(), "第1节 适应证");
        assertTrue(((JpkPlay) activity.findViewById(R.id.playview)).isPlaying());
        // Once playing, view_imageview is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.view_imageview).getVisibility());

        click(activity.findViewById(R.id.tv_kefu));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("培训助理"));
        click(activity.findViewById(R.id.tv_share));
        assertTrue(hostCalled("doIntentShareDetail", "心血管介入精品课"));

        JpkPlay player = activity.findViewById(R.id.playview);
        // Full screen hides the tab bar, and back leaves full screen rather than the activity, so
        // the tab bar shows again.
        click(findText(player, "全屏"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tab).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tab).getVisibility());

        // A freshly opened screen reads the bought state from the backend and relabels the buy
        // button.
        activity = open(JppxDetailsActivity.class, "516");
        assertEquals("已购买", ((TextView) activity.findViewById(R.id.tv_buy)).getText().toString());
    }

    @Test
    public void trainingCourseShowsItsDetailsContactAndShare() {
        JpkDetailsActivity activity = open(JpkDetailsActivity.class, "31");
        View root = activity.findViewById(android.R.id.content);
        for (String shown : new String[]{"基层医生心电图培训班", "三天集中培训", "980.5", "\t地点：北京市东城区", "\t时间：2027.03.01-2027.03.03", "联系客服"}) {
            assertTrue(shown, texts(root).contains(shown));
        }
        click(activity.findViewById(R.id.tv_kefu));
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(texts(contact.getWindow().getDecorView()).toString().contains("010-12345678"));
        click(activity.findViewById(R.id.tv_share));
        assertTrue(hostCalled("doIntentShareDetail", "基层医生心电图培训班"));
    }

    @Test
    public void fullScreenPlayerPlaysTheUrlInLandscape() {
        PlayActivity activity = open(PlayActivity.class, "http://127.0.0.1/video/278-1.mp4");
        PlayView player = activity.findViewById(R.id.playview);
        assertTrue(player.isPlaying());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertNotNull(findText(player, "退出全屏"));
    }
}
