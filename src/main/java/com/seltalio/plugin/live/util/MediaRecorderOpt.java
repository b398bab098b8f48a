package com.seltalio.plugin.live.util;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.os.Environment;

import com.seltalio.plugin.afinal.activity.BaseActivity;

/**
 * Records from the microphone into one fixed file and plays audio back with a single shared
 * MediaPlayer.
 */
public class MediaRecorderOpt {
	private static final String LOG_TAG = "MediaRcorderTest";
	private static final String TAG = "MediaRecorderOpt";
	private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer= null;
    public String PATH_NAME = null;
    
	private boolean isRecording = false;
	private long startTime = 0;
 
	/**
	 * Must run before StartRecording or StartPlaying, since both read PATH_NAME.
	 */
	@SuppressLint("SdCardPath") 
    public void Init() {
    	// 设置录音保存路径  
		PATH_NAME = Environment.getExternalStorageDirectory().getAbsolutePath();  
		// Every recording goes to this one file, so a new take replaces the previous one.
		PATH_NAME += "/audiorecord.mp3"; 
	}
    /**
     * Stops playback first when the player reports it is playing.
     */
    public void StartRecording() {
        // Only isPlaying is checked, so a paused or only prepared player is left as it is.
        if (mPlayer != null  && IsPlaying()) {
            StopPlaying();
        }

        mRecorder = new MediaRecorder();
        // Keep this order: audio source, then output format, then encoder and output file, as
        // MediaRecorder's state machine requires.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//音频源  
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);//输出格式  
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//声音编码格式  
        mRecorder.setOutputFile(PATH_NAME);
        /* 
         * setOutputFile()成功后，
         * 调用prepare()使MediaRecorder 
         * 处于Prepared状态 
         */
        try {
            mRecorder.prepare();
            mRecorder.start();
            // isRecording and startTime are set only after start succeeded, so StopRecording acts
            // only on a running take.
            isRecording = true;
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            // The recorder is released and the caller told that recording did not start.
            mRecorder.release();
            mRecorder = null;
            throw new IllegalStateException(e);
        }
    }
    //停止录音  
    public void StopRecording() {
    	try {
	        if (mRecorder != null && isRecording) {
                // stop runs only after more than 1000 ms of recording; a shorter take skips it, and
                // the recorder is released either way.
                if (System.currentTimeMillis() - startTime > 1000) {
                    mRecorder.stop();//停止刻录  
                }
                mRecorder.release();//刻录完成一定要释放资源  
                isRecording = false;
	            mRecorder = null;
	        }
        } catch (IllegalStateException e) {
        	// An IllegalStateException here is logged and not passed on to the caller.
        	e.printStackTrace();
		}
    }
    /**
     * Prepares synchronously; the prepared callback still comes through the looper, after the
     * listener is set, and starts playback.
     */
    public void StartPlaying(BaseActivity activity) {
        if (mPlayer ==  null)
        	mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(PATH_NAME);
            // PATH_NAME is still null if Init has not run.
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
        }
        // Runs even when setup failed. Completion releases the player and sets it to null, so the
        // next call builds a new one.
        mPlayer.setOnCompletionListener(new OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                StopPlaying();		//播放停止
            }
        });
    }
    
    public void StartPlayingService(String path, BaseActivity activity) {
        if (mPlayer ==  null)
        	mPlayer = new MediaPlayer();
        try {
            // reset lets a kept player take a new data source.
            mPlayer.reset();
            // The stream type is set before prepare, because it only takes effect before then.
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(path);
            // Prepares asynchronously. Playback starts in onPrepared, after this method has
            // already returned.
            mPlayer.prepareAsync();
            // The listener is set after prepareAsync has returned, and the prepared callback still
            // arrives later through the looper.
            mPlayer.setOnPreparedListener(new OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Same as the overload above, but completion goes to the caller's listener and the player is
     * not released on completion.
     */
    public void StartPlayingService(String path, final OnCompletionListener listener) {
        if (mPlayer ==  null)
        	mPlayer = new MediaPlayer();
        try {
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Completion goes only to the caller's listener, and the player stays assigned, so the
            // next call reuses it after reset.
            mPlayer.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion(mp);		//播放停止
                }
            });
        } catch (Exception e) {
            // An unplayable source ends at once for the caller.
            listener.onCompletion(mPlayer);
        }
    }
    /**
     * Releases the player and drops the reference, also when stop throws.
     */
    public void StopPlaying() {
        try {
			if (mPlayer != null) {
			    mPlayer.stop();
			    mPlayer.release();
			}
			// This is also reached when there was no player, so mPlayer is always null after a
			// normal return.
			mPlayer = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mPlayer.release();
			mPlayer = null;
		}
    }    
    /**
     * True while audio is playing, and false when there is no player.
     */
    public boolean IsPlaying() {
    	if (mPlayer == null)
    		return false;
    	else 
    		return mPlayer.isPlaying();
    }
    /**
     * Releases both the recorder and the player. Call it when the owner is torn down.
     */
    public void Destroy() {
    	// Each step is done only when its object is still held, so calling Destroy twice is
    	// harmless.
    	StopRecording();
    	StopPlaying();
    };
}
