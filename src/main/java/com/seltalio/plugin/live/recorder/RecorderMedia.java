package com.seltalio.plugin.live.recorder;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import com.seltalio.plugin.afinal.activity.BaseActivity;

import java.io.File;

/**
 * 录音及播放帮助类
 */
public class RecorderMedia {
	private static final String TAG = "RecorderMedia";

	private MediaRecorder mRecorder = null; // 录音器
	private MediaPlayer mPlayer = null; // 播放器
	public String PATH_NAME = null;
	private boolean isRecording = false;
	private long startTime=0;

	@SuppressLint("SdCardPath")
	public void Init() { // 初始化
		// The file is overwritten on every recording; only one recording exists at a time.
		PATH_NAME = Environment.getExternalStorageDirectory().getAbsolutePath();
		PATH_NAME = PATH_NAME + "/audiorecord" + ".mp3";

	}

	public void StartRecording() {
		File file = new File(PATH_NAME == null ? "" : PATH_NAME);
		// Any earlier recording is deleted first so the new one starts from an empty file.
		if (file.exists() && file.isFile()){
			file.delete();
		}
		if (mPlayer!=null&&IsPlaying()) {
			StopPlaying();
		}
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setOutputFile(PATH_NAME);
		// When prepare or start fails the recorder is released and the error goes to the caller;
		// isRecording then stays false, so StopRecording has no effect.
		try {
			mRecorder.prepare();
			mRecorder.start();
			isRecording = true;
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
			mRecorder.release();
			mRecorder = null;
			throw new IllegalStateException(e);
		}

	}

	public void StopRecording() {
		try {
			if (null != mRecorder&&isRecording) {
				// 录音不足1秒时不调用stop
				if(System.currentTimeMillis()-startTime>1000){
					mRecorder.stop();
				}
				mRecorder.release();
				isRecording = false;
				mRecorder = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void StartPlaying(final OnPlayCompletCallback callback) {

		// The player is made on first use and again after StopPlaying sets it to null.
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		try {
			mPlayer.setDataSource(PATH_NAME);
			// prepare is synchronous; its prepared callback still comes through the looper, after
			// the listener below is set, and starts playback.
			mPlayer.prepare();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
		} catch (Exception e) {
			// Nothing to play: the caller hears of it as a finished playback.
			if (callback != null)
				callback.onComplete();
		}
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				StopPlaying();
				if (callback != null)
					callback.onComplete();
			}
		});
	}

	public void StartPlayingService(String path,BaseActivity activity) {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		try {
			// reset lets one player switch to a new path; prepareAsync returns at once and
			// playback begins in onPrepared.
			mPlayer.reset();
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setDataSource(path);
			mPlayer.prepareAsync();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
		} catch (Exception e) {

		}
	}

	public void StartPlayingService(String path,final MediaPlayer.OnCompletionListener listener) {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		try {
			mPlayer.reset();
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setDataSource(path);
			mPlayer.prepareAsync();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The listener is called without a null check, so callers must pass one.
					listener.onCompletion(mp);
				}
			});
		} catch (Exception e) {
			listener.onCompletion(mPlayer);
		}
	}

	public void StopPlaying() {
		try {

			if (mPlayer != null) {
				// After release the player can't be reused; the null that follows makes later
				// calls create a new one, also when stop fails.
				mPlayer.stop();
				mPlayer.release();
			}
			mPlayer = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * True only while a player exists and is playing.
	 */
	public boolean IsPlaying() {
		if (mPlayer == null) {

			return false;
		}
		return mPlayer.isPlaying();
	}

	public void Destroy() {
		StopRecording();
		StopPlaying();
	}

	public interface OnPlayCompletCallback {
		public void onComplete();
	}

}
