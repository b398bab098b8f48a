/*
 * A thin adapter over LmnPlayer that turns its three listener interfaces into hooks: play events,
 * completion and connection changes each bind their own group, and calling a setter again replaces
 * that group.
 */
package com.seltalio.plugin.live.lmnview;

import android.content.Context;
import android.util.AttributeSet;

/** The recorded lesson's player: shows the cover, then plays the chapter's video. */
public class LmnPlay extends LmnPlayer {

    public LmnPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListen(final OnLivePlayListen listen) {
        // Maps by meaning, so setLandscape gets the landscape hook whatever order the interface
        // declares its methods in.
        bindPlayListen(p -> listen.setLandscape(), p -> listen.setPortrait(), p -> listen.onMinutePlayed());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        bindCompletion(listener::onCompletion);
    }

    public void setOnNetChangeListener(OnNetChangeListener listener) {
        // These fire only while net listening is on through setIsNeedNetChangeListen and the view
        // is attached.
        bindNetChange(listener::onWifi, listener::onMobile, listener::onNoAvailable);
    }

    public interface OnLivePlayListen {
        void setLandscape();

        void setPortrait();

        void onMinutePlayed();
    }

    public interface OnCompletionListener {
        void onCompletion(LmnPlayer player);
    }

    public interface OnNetChangeListener {
        void onWifi(LmnPlayer player);

        void onMobile(LmnPlayer player);

        void onNoAvailable(LmnPlayer player);
    }
}
