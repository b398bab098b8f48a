package com.seltalio.plugin.live.lmnview;

import android.content.Context;
import android.util.AttributeSet;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The live lecture's player: before the start it shows the wait picture and a "not started"
 * note, between start and end it plays the stream, after the end it notes that the lecture has
 * ended. The danmaku view lies over the picture.
 */
public class LivePlay extends LmnPlayer {
    private final DanmakuView dv_danmaku;
    private OnLivePlayListen listen;
    private OnCompletionListener onCompletionListener;
    private OnNetChangeListener onNetChangeListener;

    public LivePlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        dv_danmaku = new DanmakuView(context, null);
        addView(dv_danmaku, indexOfChild(title), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DanmakuView getDv_danmaku() {
        return dv_danmaku;
    }

    public void playVideo(String url, String name, long liveStartTime, long liveEndTime, String waitPic) {
        title.setText(name);
        long now = System.currentTimeMillis();
        if (now < liveStartTime) {
            showCover(waitPic);
            note.setText("直播尚未开始");
        } else if (now >= liveEndTime) {
            showCover(waitPic);
            note.setText("直播已结束");
        } else {
            playUrl(url);
        }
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
        void setProtrait();

        void setsetLandscape();

        void onTarkTiem();

        void SendFlag();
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
