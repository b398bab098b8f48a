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

    public LivePlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        dv_danmaku = new DanmakuView(context, null);
        // Inserted at the title's index, so the danmaku draws above the surface and cover but
        // under the title, note and controls.
        addView(dv_danmaku, indexOfChild(title), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DanmakuView getDv_danmaku() {
        return dv_danmaku;
    }

    /**
     * Times are epoch ms checked against the device clock. The start is inclusive and the end
     * exclusive: with start 1000 and end 5000, now 1000 plays and now 5000 shows the ended note.
     */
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

    public void setListen(final OnLivePlayListen listen) {
        // Only the three hooks are bound. SendFlag is never called by this player.
        bindPlayListen(p -> listen.setLandscape(), p -> listen.setPortrait(), p -> listen.onMinutePlayed());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        bindCompletion(listener::onCompletion);
    }

    public void setOnNetChangeListener(OnNetChangeListener listener) {
        bindNetChange(listener::onWifi, listener::onMobile, listener::onNoAvailable);
    }

    public interface OnLivePlayListen {
        void setPortrait();

        void setLandscape();

        void onMinutePlayed();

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
