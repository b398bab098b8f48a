/*
 * Wraps a MediaPlayer drawing onto a SurfaceView, with a cover, title, status note and play and
 * full-screen bar stacked over it; subclasses call playUrl or showCover and bind their listeners
 * through the Hook setters. playUrl releases any earlier player, prepares the new one
 * asynchronously and starts the once-a-second tick that counts played time. The surface callback
 * and playUrl share mediaPlayer, so the display is attached by whichever of the two happens
 * second. Net listening needs both needNetChangeListen and attachment, and detaching releases the
 * player and unregisters the receiver.
 */
package com.seltalio.plugin.live.lmnview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The playback object shared by every player view: a MediaPlayer on a SurfaceView, a cover
 * picture, a title, a status note and a control bar (play/pause, full screen). It counts the time
 * actually played and tells its listener once for every full minute of it.
 */
public class LmnPlayer extends FrameLayout {
    /**
     * Connection kinds passed from the receiver to onNetChange; any value other than NET_WIFI or
     * NET_MOBILE selects the no-network hook.
     */
    private static final int NET_WIFI = 1, NET_MOBILE = 2, NET_NONE = 0;
    /**
     * Tick period; each playing tick adds exactly this much to playedMs.
     */
    private static final int TICK_MS = 1000;

    protected final SurfaceView surface;
    protected final ImageView cover;
    protected final TextView title;
    protected final TextView note;
    protected final TextView playPause;
    protected final TextView fullScreenButton;
    protected final LinearLayout controls;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /**
     * Set in onPrepared and cleared on release; start, pause and isPlaying check it because
     * MediaPlayer does not accept those calls before preparation completes.
     */
    private boolean prepared;
    private boolean fullScreen;
    /**
     * Nothing here resets this count, so it runs on across every url this view plays.
     */
    private long playedMs;
    /**
     * Remembers the wish to listen so onAttachedToWindow can register the receiver again after a
     * detach.
     */
    private boolean needNetChangeListen;
    private BroadcastReceiver netReceiver;

    /**
     * Counts a second only on ticks where the player is prepared and playing, so loading and
     * paused time are skipped. After 60 playing ticks playedMs is 60000 and 60000 % 60000 is 0, so
     * minutePlayed fires; at 61000 it does not, and it fires again at 120000.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                playedMs += TICK_MS;
                if (playedMs % 60000 == 0) fire(minutePlayed);
            }
            // Reposts even when nothing plays, so counting resumes as soon as playback does; only
            // releasePlayer stops it.
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * Children are added back to front (surface, cover, title, note, controls), so the cover hides
     * the video until onPrepared hides it and the bar draws over everything.
     */
    public LmnPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = label(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        note = label(context);
        addView(note, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        controls = new LinearLayout(context);
        controls.setGravity(Gravity.END);
        playPause = label(context);
        playPause.setText("播放");
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // startVideo does nothing before preparation, so a tap while loading has no
                // effect.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) pauseVideo();
                else startVideo();
            }
        });
        fullScreenButton = label(context);
        fullScreenButton.setText("全屏");
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // fullScreen decides the direction; the orientation setters flip it, not this
                // click.
                if (fullScreen) setOrientationPortrait();
                else setOrientationLandscape();
            }
        });
        controls.addView(playPause);
        controls.addView(fullScreenButton);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Attaches the display when the player already exists and detaches it when the surface
        // goes away, complementing the check in playUrl.
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(24, 12, 24, 12);
        return tv;
    }

    protected void showCover(String picture) {
        cover.setVisibility(VISIBLE);
        // A null or empty picture leaves whatever image the cover already had.
        if (picture != null && !picture.isEmpty()) Glide.with(getContext()).load(picture).into(cover);
    }

    /** Plays url from its start; a missing url or a failure shows a note instead. */
    protected void playUrl(String url) {
        // Releasing first drops the old player, its prepared flag and the tick, so the view holds
        // one player at a time.
        releasePlayer();
        if (url == null || url.isEmpty()) {
            note.setText("视频地址为空");
            return;
        }
        note.setText("加载中…");
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // Attach now only if the surface already exists; otherwise surfaceCreated attaches it
            // later.
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surface.getHolder());
            }
            // Playback starts on its own once prepared, and the cover is hidden only then.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    note.setText("");
                    cover.setVisibility(GONE);
                    mp.start();
                    playPause.setText("暂停");
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playPause.setText("播放");
                    fire(completed);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener and the completed hook does not fire.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    note.setText("播放失败");
                    return true;
                }
            });
            // prepareAsync returns at once and onPrepared runs later; the tick is removed before
            // reposting so only one copy is queued.
            mediaPlayer.prepareAsync();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        } catch (Exception e) {
            // Any exception during setup shows the failure note and frees the half-built player.
            note.setText("播放失败");
            releasePlayer();
        }
    }

    /** Shows the cover, then plays the chapter's video (recorded lessons and premium courses). */
    public void playVideo(String url, String name, String coverPic) {
        title.setText(name);
        showCover(coverPic);
        // The cover stays visible during loading because playUrl does not hide it; onPrepared
        // does.
        playUrl(url);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void startVideo() {
        // Does nothing unless prepared and paused, so the button text only changes when playback
        // really starts.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            playPause.setText("暂停");
        }
    }

    public void pauseVideo() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPause.setText("播放");
        }
    }

    /**
     * With no player it only stops the tick and clears prepared, so controls stay inert until the
     * next playUrl finishes preparing.
     */
    private void releasePlayer() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void destroyVideo() {
        releasePlayer();
        // needNetChangeListen is kept, so a later attach registers the receiver again.
        setNetReceiver(false);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The orientation is requested only when the context is an Activity, but the flag, button text
     * and landscape hook change either way.
     */
    public void setOrientationLandscape() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        fullScreen = true;
        fullScreenButton.setText("退出全屏");
        fire(landscape);
    }

    public void setOrientationPortrait() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        fullScreen = false;
        fullScreenButton.setText("全屏");
        // Like setOrientationLandscape, the hook fires even when no Activity could be asked to
        // rotate.
        fire(portrait);
    }

    /** With true, connection changes reach onNetChange while the view is attached. */
    public void setIsNeedNetChangeListen(boolean need) {
        needNetChangeListen = need;
        // Registers now only if already attached; otherwise onAttachedToWindow does it. Passing
        // false unregisters at once.
        setNetReceiver(need && isAttachedToWindow());
    }

    private void setNetReceiver(boolean on) {
        // Creates a receiver only when none exists and unregisters only an existing one, so
        // repeated calls with the same value do nothing.
        if (on && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    // No active network, or one not connected, counts as none; Wi-Fi as wifi;
                    // every other connected type, e.g. ethernet, as mobile.
                    if (info == null || !info.isConnected()) onNetChange(NET_NONE);
                    else if (info.getType() == ConnectivityManager.TYPE_WIFI) onNetChange(NET_WIFI);
                    else onNetChange(NET_MOBILE);
                }
            };
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!on && netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores net listening after a detach; the video itself is not restarted here.
        setNetReceiver(needNetChangeListen);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases the player and the receiver.
        destroyVideo();
    }

    /** A callback of one of the player's listeners. */
    protected interface Hook {
        void run(LmnPlayer player);
    }

    /**
     * Each hook is null until bound, and fire skips null hooks, so an unbound event does nothing.
     */
    private Hook landscape, portrait, minutePlayed, completed, wifi, mobile, noNetwork;

    /**
     * Each call replaces all three hooks, null included.
     */
    protected void bindPlayListen(Hook landscape, Hook portrait, Hook minutePlayed) {
        this.landscape = landscape;
        this.portrait = portrait;
        this.minutePlayed = minutePlayed;
    }

    protected void bindCompletion(Hook completed) {
        this.completed = completed;
    }

    protected void bindNetChange(Hook wifi, Hook mobile, Hook noNetwork) {
        this.wifi = wifi;
        this.mobile = mobile;
        this.noNetwork = noNetwork;
    }

    private void fire(Hook hook) {
        if (hook != null) hook.run(this);
    }

    private void onNetChange(int kind) {
        // NET_MOBILE selects mobile; NET_NONE or any other value selects noNetwork.
        fire(kind == NET_WIFI ? wifi : kind == NET_MOBILE ? mobile : noNetwork);
    }
}
