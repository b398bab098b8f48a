/*
 * A player that plays a url directly, setting no title and showing no cover.
 */
package com.seltalio.plugin.live.lmnview;

import android.content.Context;
import android.util.AttributeSet;

/** The full-screen page's player. */
public class PlayView extends LmnPlayer {
    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playVideo(String url) {
        playUrl(url);
    }
}
