package com.seltalio.plugin.live.lmnview;

import android.content.Context;
import android.util.AttributeSet;

/** The recorded lesson's player: shows the cover, then plays the chapter's video. */
public class LmnPlay extends LmnPlayer {
    private OnLivePlayListen listen;
    private OnCompletionListener onCompletionListener;
    private OnNetChangeListener onNetChangeListener;

    public LmnPlay(Context context, AttributeSet attrs) {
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

    public void setOnNetChangeListener(OnNetChangeListener listener) {
        onNetChangeListener = listener;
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

    @Override
    protected void onNetChange(int kind) {
        if (onNetChangeListener == null) return;
        if (kind == NET_WIFI) onNetChangeListener.onWifi(this);
        else if (kind == NET_MOBILE) onNetChangeListener.onMobile(this);
        else onNetChangeListener.onNoAvailable(this);
    }

    public interface OnLivePlayListen {
        void setsetLandscape();

        void setProtrait();

        void onTarkTiem();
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
