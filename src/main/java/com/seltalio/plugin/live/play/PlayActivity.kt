/*
 * Plays one video in a PlayView. doCreateEvent reads the address from the launching intent,
 * onStart hands it to the view, doResumeEvent turns the view to landscape, and doStopEvent
 * destroys playback, so each return to the foreground starts playback again.
 */
package com.seltalio.plugin.live.play

import android.content.Context
import android.os.Bundle

import com.seltalio.plugin.afinal.activity.BaseActivity
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.lmnview.PlayView

/**
 *
 * 播放视频
 */

class PlayActivity : BaseActivity() {
    var context: Context? = null
    /**
     * Stays in use when reading the intent extra throws, because the empty catch in doCreateEvent
     * leaves this field unchanged.
     */
    var url: String = "http://cdn1.media.example/chapters/001420-1.mp4"
    override fun getLayoutId(): Int? {
        return layoutId();
    }

    fun layoutId(): Int {
        return R.layout.activity_paly
    }
    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)

        context = this;

        try {
            url =  intent.getStringExtra(TAG);
        } catch(e : Exception){

        }

    }

    override fun onStart() {
        super.onStart()
        findViewById<PlayView>(R.id.playview).playVideo(url)
    }
    override fun doResumeEvent() {
        super.doResumeEvent()
        findViewById<PlayView>(R.id.playview).setOrientationLandscape()
    }
    /**
     * 关闭所有操作
     */
    override fun doStopEvent() {
        super.doStopEvent()
        if (findViewById<PlayView>(R.id.playview) != null) {
            findViewById<PlayView>(R.id.playview).destroyVideo()
        }
    }
}
