package com.seltalio.plugin.live.lesson;

import com.seltalio.plugin.live.LiveActivity;
import com.seltalio.plugin.live.fragment.LiveKechengFragment;

/** Base of the recorded lesson screen: the lecture screen's tabs, with the lesson's intro tab. */
public abstract class BaseLessonActivity extends LiveActivity {
    /**
     * The only change from the lecture screen: the course tab fragment is built with true.
     */
    @Override
    protected LiveKechengFragment createKechengFragment() {
        return LiveKechengFragment.newInstance(true);
    }
}
