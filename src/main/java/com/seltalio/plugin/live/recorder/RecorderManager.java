/*
 * Shows a bottom-sheet dialog for recording one voice clip of at most 120 seconds, playing it
 * back, re-recording and handing the finished file to a listener. The text of tv_record_message
 * doubles as the current state: changeRecordState writes it and the start button's click handler
 * picks its next step by reading it. During recording a MyThread worker raises progress and lowers
 * revProgress once a second and posts revProgress to recordHandler, which shows the countdown and
 * ends recording when it reaches zero. Closing the dialog by any path stops recording and playback
 * and resets the dialog to its initial state.
 */
package com.seltalio.plugin.live.recorder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalio.plugin.afinal.alert.EToast;
import com.seltalio.plugin.afinal.kits.StringKit;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.util.PerfectClickListener;

import java.io.File;

/**
 * 录音管理器
 */
public class RecorderManager {
    private static final String TAG ="RecorderManager" ;
    private Context context;
    private OnRecorderFinishListener listener;
    private Dialog recordDialog;
    private View inflate;
    private RecorderMedia mMediaOpt = null;
    private TextView tv_record_time,tv_record_message;
    private ImageView iv_chonglu, iv_up_cancle;
    private ImageView iv_submit,iv_start_record;
    private RelativeLayout cancel;
    private MyThread thread;
    private int progress = 0; //计时器
    private LinearLayout but_ll;//底部布局
    private TextView title_tv;
    private String title;

    /**
     * Drives the countdown: revProgress starts here and the recording stops once it has fallen to
     * zero.
     */
    private static final int MAX_LENGTH = 120;//最多录音秒数

    /**
     * Creates the RecorderMedia helper at once, so its output path is fixed before any dialog is
     * shown.
     */
    public RecorderManager(Context context){
        this.context=context;
        initRecord();
    }

    //显示录音框
    public void showRecorder(String title,OnRecorderFinishListener listener){
        // The listener and title are stored before the dialog is built, because showPlayerListener
        // reads the title when it fills title_tv.
        this.listener=listener;
        this.title=title;
        showPlayerListener();
    }

    //初始化录音
    private void initRecord(){
        mMediaOpt = new RecorderMedia();
        mMediaOpt.Init();
    }



    /**
     * The no-argument Handler posts to the Looper of the thread that builds this object, so the
     * worker thread's ticks are applied to the views on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int temp = (Integer) msg.obj;
            tv_record_time.setText(temp + "″");

            // Only a tick that arrives while the message still reads as recording ends it, so a
            // tick queued after a manual stop does not switch to state 3 again. Example: the first
            // tick sends 119, and the 120th sends 0 and stops the recording.
            if(temp<=0 && tv_record_message.getText().toString().contains("录音中")){
                changeRecordState(3);
                if(thread!=null){
                    thread.stopThread();
                }
                // Drops any ticks still queued so none can overwrite the final time.
                recordHandler.removeCallbacksAndMessages(null);
            }
        }
    };


    /**
     * 显示录音的Dialog
     */
    private void showPlayerListener(){
        // Keeps a second dialog from opening over one that is already showing.
        if (recordDialog!=null && recordDialog.isShowing()){
            return;
        }
        recordDialog = new Dialog(context, R.style.ActionSheetDialogStylewebview);
        inflate = LayoutInflater.from(context).inflate(R.layout.view_dialog_recorder, null);
        //取消按钮
        cancel = inflate.findViewById(R.id.iv_cancle);
        //录音完成上滑取消按钮
        iv_up_cancle = inflate.findViewById(R.id.iv_up_cancle);
        //重录按钮（点击后重新开始录制）
        iv_chonglu = inflate.findViewById(R.id.iv_chonglu);
        //提交按钮（点击后提交录音）
        iv_submit = inflate.findViewById(R.id.iv_submit);
        //录音时长显示区
        tv_record_time = inflate.findViewById(R.id.tv_record_time);
        //录音提示信息
        tv_record_message = inflate.findViewById(R.id.tv_record_message);
        //重录和提交按钮的父布局
        but_ll = inflate.findViewById(R.id.but_ll);
        //标题
        title_tv = inflate.findViewById(R.id.title_tv);
        //开始录音按钮
        iv_start_record = inflate.findViewById(R.id.iv_start_record);

        recordDialog.setContentView(inflate);
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);
        Window win = recordDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to the
        // content.
        lp.width = -1;
        lp.height = -2;
        win.setAttributes(lp);
        // A blank title becomes an empty label.
        title_tv.setText(StringKit.isBlank(title)?"":title);

        recordDialog.show();
        //关闭监听
        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tv_record_time.setText(" ");
                progress = 0;
                mMediaOpt.StopPlaying();
                mMediaOpt.StopRecording();
                // State 3 stops the recorder and the timer thread, and state 1 then restores the
                // initial views, so the next showRecorder call starts clean.
                changeRecordState(3);
                changeRecordState(1);
            }
        });
        //取消监听
        cancel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                recordDialog.dismiss();
            }
        });

        //录音控制（开始/停止/播放试听/停止试听）
        iv_start_record.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
				try{
					// Each branch matches a fragment of the text that changeRecordState wrote:
					// "点击开始录音" holds "开始录音", state 2 writes "录音中…", state 3 writes "播放试听" and
					// state 4 writes "…点击停止播放".
					String message = tv_record_message.getText().toString();
					if (message.contains("开始录音")) {
						changeRecordState(2);
						tv_record_message.setVisibility(View.INVISIBLE);
					} else if (message.contains("录音中")) {
						changeRecordState(3);
					} else if (message.contains("播放试听")) {
						changeRecordState(4);
					} else if (message.contains("点击停止播放")) {
						mMediaOpt.StopPlaying();
						changeRecordState(3);
					}					
				}catch(Exception e){
					EToast.showToast("请开启麦克风权限");
				}

            }
        });
        //提交录音
        iv_submit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mMediaOpt.IsPlaying()) {
                    mMediaOpt.StopPlaying();
                }
                if (listener != null) {
                    String timeStr;
                    // Example: progress 42 gives "42″"; progress 75 gives 75/60 = 1 and 75%60 =
                    // 15, so "1′15″".
                    if (progress / 60 == 0) {
                        timeStr = progress % 60 + "″";
                    } else {
                        timeStr = (progress / 60) + "′" + (progress % 60) + "″";
                    }
                    if(recordDialog!=null){
                        recordDialog.dismiss();
                    }
                    // PATH_NAME is one fixed file that StartRecording deletes and writes again, so
                    // each new recording replaces the file handed over here.
                    listener.onFinish(new File(mMediaOpt.PATH_NAME), progress, timeStr);
                }
            }
        });
        //重录操作
        iv_chonglu.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Playback is stopped before the reset so the old clip does not go on playing
                // under the fresh initial state.
                if (mMediaOpt.IsPlaying()) {
                    mMediaOpt.StopPlaying();
                }
                changeRecordState(1);
            }
        });
    }

    /**
     * Seconds left in the current recording; it counts down from MAX_LENGTH and is set back to it
     * in state 1.
     */
    private int revProgress = MAX_LENGTH;

    //切换录音状态：1 初始，2 录音中，3 录音结束，4 播放试听
    private void changeRecordState(int state){
        if(state==1){//初始
            but_ll.setVisibility(View.INVISIBLE);
            tv_record_message.setVisibility(View.VISIBLE);
            tv_record_message.setText("点击开始录音");
            tv_record_time.setText("");
            progress = 0;//循环计数
            revProgress=MAX_LENGTH;
            iv_chonglu.setVisibility(View.INVISIBLE);
            iv_submit.setVisibility(View.INVISIBLE);
            tv_record_time.setVisibility(View.INVISIBLE);
            iv_start_record.setImageResource(R.drawable.icon_kaishiluyin);
        }else if(state==2){//准备录音
            but_ll.setVisibility(View.INVISIBLE);
            tv_record_message.setVisibility(View.INVISIBLE);
            tv_record_time.setVisibility(View.VISIBLE);
            tv_record_message.setText("录音中，再次点击停止录音");
            iv_start_record.setImageResource(R.drawable.icon_record_zanting);
            // If this throws, the lines below never run, so no timer thread starts for the failed
            // recording.
            mMediaOpt.StartRecording(); // 开始录音
            // Each recording gets a new thread with its own flag, so a stopped thread stays
            // stopped when the next one starts.
            thread = new MyThread();
            thread.startThread();
            thread.start();
        }else if(state==3){//录音结束
            but_ll.setVisibility(View.VISIBLE);
            tv_record_message.setVisibility(View.INVISIBLE);
            tv_record_message.setText("播放试听");
            iv_chonglu.setVisibility(View.VISIBLE);
            iv_submit.setVisibility(View.VISIBLE);
            iv_start_record.setImageResource(R.drawable.icon_bofangshiting);
            mMediaOpt.StopRecording(); // 停止录音
            if (thread != null) {
                thread.stopThread();
            }
            // Replaces the countdown with the elapsed seconds, so the finished clip shows its real
            // length.
            tv_record_time.setText(progress + "″");
        }else if(state==4){//播放试听
            but_ll.setVisibility(View.VISIBLE);
            tv_record_message.setVisibility(View.INVISIBLE);
            iv_start_record.setImageResource(R.drawable.icon_record_zanting);
            tv_record_message.setText("播放中...点击停止播放");
            mMediaOpt.StopRecording(); // 停止录音

            // The callback returns to state 3 both when playback completes and when the file
            // cannot be prepared, so the button never stays stuck in playing mode.
            mMediaOpt.StartPlaying(new RecorderMedia.OnPlayCompletCallback() {
                @Override
                public void onComplete() {
                    changeRecordState(3);
                }
            });
        }
    }

    /**
     * 提交录音的Dialog
     */
    private void showSubmitDialog() {
        // Builds a confirmation dialog that cannot be cancelled by back or by an outside touch;
        // only its two buttons close it.
        final Dialog dialog = new Dialog(context,
                R.style.SignInQuestionDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.progress_record_submit, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        //取消按钮
        TextView tv_submit_cancle = view
                .findViewById(R.id.tv_submit_cancle);
        //提交按钮
        TextView tv_submit_submit = view
                .findViewById(R.id.tv_submit_submit);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        tv_submit_cancle.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });

        tv_submit_submit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mMediaOpt.IsPlaying()) {
                    mMediaOpt.StopPlaying();
                }

                if (null != dialog) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    String timeStr;
                    if (progress / 60 == 0) {
                        timeStr = progress % 60 + "″";
                    } else {
                        timeStr = (progress / 60) + "′" + (progress % 60) + "″";
                    }
                    // Hands over the same fixed file, the elapsed seconds and a string formatted
                    // as in the main dialog's submit handler.
                    listener.onFinish(new File(mMediaOpt.PATH_NAME), progress, timeStr);
                }
            }
        });
    }

    /**
     * Dismissing runs the dialog's dismiss listener, so recording and playback are stopped as
     * well.
     */
    public void closeRecorder(){
        if (recordDialog!=null && recordDialog.isShowing()){
            recordDialog.dismiss();
        }
    }

    /**
     * Counts recording time on its own thread; progress and revProgress are fields of the outer
     * object, written here and read on the handler's thread.
     */
    class MyThread extends Thread {
        //计时线程的运行标志（每个计时线程各有一个，停下的旧线程不会被新线程重新开启）
        private volatile boolean flag = false;

        @Override
        public void run() {
            // The flag is read once per loop, so a stop that arrives during the sleep ends the
            // loop without one more tick.
            while (!flag) {
                try {
                    progress++;
                    revProgress--;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj =revProgress;
                    recordHandler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopThread() {
            flag = true;
        }

        /**
         * Called before start(); the flag belongs to this thread alone.
         */
        public void startThread() {
            flag = false;
        }
    }

        /**
         * Receives the recorded file, its length in whole seconds and that length formatted as
         * minutes and seconds.
         */
        public interface OnRecorderFinishListener{
            void onFinish(File file, int progress,String timeStr);
        }

}
