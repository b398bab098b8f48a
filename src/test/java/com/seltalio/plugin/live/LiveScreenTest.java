package com.seltalio.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class LiveScreenTest extends HostTest {

    @Test
    public void liveLectureLoadsAndPlays() {
        MainActivity activity = open(MainActivity.class, "8405");
        assertEquals("高血压的规范化治疗", activity.dataliResponse.getData().getCourseName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_emotion).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tiweiqu)).isSelected());
    }
}
