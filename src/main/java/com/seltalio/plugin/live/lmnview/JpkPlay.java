/*
 * A player view that only adds typed listener adapters over LmnPlayer: setListen maps the three
 * play hooks onto OnLivePlayListen and setOnCompletionListener forwards completion, while no
 * net-change hooks are bound.
 */
package com.seltalio.plugin.live.lmnview;

import android.content.Context;
import android.util.AttributeSet;

/** The premium course's player: shows the cover, then plays the chapter's video. */
public class JpkPlay extends LmnPlayer {

    public JpkPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListen(final OnLivePlayListen listen) {
        // A later call replaces all three hooks.
        bindPlayListen(p -> listen.setLandscape(), p -> listen.setPortrait(), p -> listen.onMinutePlayed());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        bindCompletion(listener::onCompletion);
    }

    public interface OnLivePlayListen {
        void setPortrait();

        void setLandscape();

        void onMinutePlayed();
    }

    public interface OnCompletionListener {
        void onCompletion(LmnPlayer player);
    }
}
