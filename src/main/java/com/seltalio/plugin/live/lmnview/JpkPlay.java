package com.seltalio.plugin.live.lmnview;

import android.content.Context;
import android.util.AttributeSet;

/** The premium course's player: shows the cover, then plays the chapter's video. */
public class JpkPlay extends LmnPlayer {
    private OnLivePlayListen listen;
    private OnCompletionListener onCompletionListener;

    public JpkPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playVideo(String url, String name, String coverPic) {
        title.setText(name);
        showCover(coverPic);
        playUrl(url);
    }

    public void setListen(OnLivePlayListen listen) {
        this.listen = listen;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    protected void onMinutePlayed() {
        if (listen != null) listen.onTarkTiem();
    }

    @Override
    protected void onLandscape() {
        if (listen != null) listen.setsetLandscape();
    }

    @Override
    protected void onPortrait() {
        if (listen != null) listen.setProtrait();
    }

    @Override
    protected void onCompleted() {
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    }

    public interface OnLivePlayListen {
        void setProtrait();

        void setsetLandscape();

        void onTarkTiem();
    }

    public interface OnCompletionListener {
        void onCompletion(LmnPlayer player);
    }
}
