/*
 * Runs the same press-to-record flow as the button variant, but as a helper that a host view feeds
 * touch events through onTouch. The constructor creates one sound file, and each take by this
 * instance is recorded to that path. A 100 ms Handler tick drives the elapsed time, volume image
 * and last-seconds countdown. cancelAndStopRecord ends each take: it discards takes of one second
 * or less, and otherwise saves the take and reports its seconds and path to the listener, unless
 * the take was cancelled. The dialog is shown on every press, and its delayed dismiss checks
 * isRecordState so a take started within that second keeps its dialog.
 */
package com.norrivia.imkit.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.app.utils.StorageUtil;
import com.norrivia.imkit.R;
import com.norrivia.imkit.audio.RecordManager;

/**
 * Not a Dialog itself; it owns one and depends on a host view's touch listener to forward events
 * to onTouch.
 */
public class RecordDialog {
    /**
     * Takes of this many seconds or fewer are discarded as too short.
     */
    private static final int REC_MIN_TIME = 1;
    /**
     * Limit in seconds; the tick ends the take once recordTime reaches it.
     */
    private static final int REC_MAX_TIME = 60;
    /**
     * True while the finger is above the host view's top edge; it picks cancel over save on
     * release and pauses UI updates in the tick.
     */
    boolean isCancelRecord = false;
    /**
     * True from startAudio until cancelAndStopRecord; it blocks restarts and keeps the tick loop
     * going.
     */
    boolean isRecordState = false;
    public RecordListener listener;
    RecordManager recordManager;
    Dialog mRecordDialog;
    private ImageView recordDialogImg;
    private TextView recordDialogTxt;
    private Context mContext;
    private String recordPath;
    /**
     * Elapsed seconds, advanced by 0.1 per tick and reset on each start.
     */
    double recordTime = 0;
    Handler uihandler = new Handler();
    /**
     * While true, type 0 in showVoiceDialog leaves the countdown text in place.
     */
    boolean isCountDown = false;
    double voiceValue = 0;
    /**
     * Re-posts itself every 100 ms while recording is active and under the limit, and otherwise
     * ends the take through cancelAndStopRecord.
     */
    Runnable recordTimerThead = new Runnable() {
        public void run() {
            recordTime += 0.1;
            if (isRecordState && recordTime < REC_MAX_TIME) {
                uihandler.postDelayed(recordTimerThead, 100);
                if (!isCancelRecord) {
                    voiceValue = recordManager.getAmplitude();
                    setDialogImage();
                    // Holds from just past 49 s to 60 s, covering roughly the last eleven seconds.
                    if (recordTime > REC_MAX_TIME - 11 && recordTime <= REC_MAX_TIME) {
                        // 最后10秒就启动倒计时显示
                        isCountDown = true;
                        setDialogCountDown();
                    } else {
                        isCountDown = false;
                    }
                }
            } else {
                cancelAndStopRecord();
            }
        }
    };

    public RecordDialog(Context context) {
        mContext = context;
        // The file is made once here, so every take by this instance is given the same path.
        recordPath = StorageUtil.createSoundFile(context).getAbsolutePath();
    }

    /**
     * Returning true lets the host keep getting MOVE and UP events; v isn't used.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startAudio();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The y value is relative to the host view, so a negative value means the finger
                // is above its top edge.
                float x = event.getY();
                if (isRecordState) {
                    if (x < 0) {
                        isCancelRecord = true;
                        showVoiceDialog(1);
                    } else {
                        isCancelRecord = false;
                        showVoiceDialog(0);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelAndStopRecord();
                break;
        }
        return true;
    }

    public void startAudio() {
        // Ignores a repeated DOWN while a take is in progress.
        if (!isRecordState) {
            // 开始录音
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(50);
            }
            recordManager = RecordManager.getInstance();
            recordManager.startRecord(recordPath);

            changeScreenState(true);

            // 开启UI刷新线程
            recordTime = 0;
            // Pending callbacks aren't cleared before this post, which is why the delayed dismiss
            // below checks isRecordState itself.
            uihandler.postDelayed(recordTimerThead, 100);

            // 显示录音框
            showVoiceDialog(0);

            // 设置为录音状态
            isRecordState = true;
        }
    }


    /**
     * 如果录制时间太短,显示时间太短,录音记录结束
     * 正常录制完成,保存录制记录,录音记录结束
     * 取消录制,删除此次录制记录,录音记录结束
     */
    final void cancelAndStopRecord() {
        // 设置为非录音状态
        isRecordState = false;
        isCountDown = false;
        uihandler.removeCallbacks(recordTimerThead);

        changeScreenState(false);

        // Needs a started recorder and a visible dialog; a later duplicate call finds the dialog
        // closed and stops here.
        if (recordManager != null && mRecordDialog.isShowing()) {
            // Example: a release at 1.0 s is discarded, while one at 1.1 s goes on to save or
            // cancel.
            if (recordTime <= REC_MIN_TIME) {
                recordManager.cancelRecord();
                showVoiceDialog(2);
                uihandler.postDelayed(new Runnable() {
                    public void run() {
                        // If a new take began within that second, its dialog stays open.
                        if (!isRecordState) {
                            mRecordDialog.dismiss();
                        }
                    }
                }, 1000);
            } else {
                // Saved takes report truncated seconds with the path, so 23.6 s gives 23.
                if (!isCancelRecord) {
                    recordManager.stopRecord();
                    // 录音完成回调
                    listener.showRecord((int) recordTime, recordPath);
                } else {
                    recordManager.cancelRecord();
                }

                if (mRecordDialog.isShowing()) {
                    mRecordDialog.dismiss();
                }
            }
        }
    }


    /**
     * 屏幕常亮方法,不使用
     */
    private void changeScreenState(boolean awakeState) {
    }

    /**
     * Show voice dialog
     *
     * @param type 0:正常录音状态, 1:手指上滑状态, 2:录音时长太短
     */
    private void showVoiceDialog(int type) {

        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(mContext, R.style.AudioDialogStyle);
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRecordDialog.setCanceledOnTouchOutside(false);
            mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mRecordDialog.setContentView(R.layout.view_record_dialog);

            recordDialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            recordDialogTxt = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
            // The context must be an Activity for this cast; the dialog sits a quarter of the
            // screen height from the top.
            int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
            int offsetY = height / 4;
            Window dialogWindow = mRecordDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.y = offsetY;
            dialogWindow.setAttributes(lp);
        }


        switch (type) {
            case 0:
                // During the countdown, sliding back down keeps the remaining-seconds text.
                if (!isCountDown) {
                    recordDialogImg.setImageResource(R.drawable.record_animate_01);
                    recordDialogTxt.setTextColor(Color.parseColor("#ffffff"));
                    recordDialogTxt.setText("松开手指可停止录音");
                }
                break;
            case 1:
                recordDialogImg.setImageResource(R.drawable.record_cancel);
                recordDialogTxt.setTextColor(Color.parseColor("#ff5230"));
                recordDialogTxt.setText("向上滑动可取消录音");
                break;
            case 2:
                recordDialogImg.setImageResource(R.drawable.record_short);
                recordDialogTxt.setTextColor(Color.parseColor("#ffffff"));
                recordDialogTxt.setText("录音时间太短");
                break;

        }
        recordDialogTxt.setTextSize(14);
        if (!mRecordDialog.isShowing()) {
            VdsAgent.showDialog(mRecordDialog);
        }
    }

    /**
     * 录制等级的图片更替
     */
    final void setDialogImage() {
        // Picks one of nine images by amplitude band; values above 9000 all use the last image.
        if (voiceValue < 600.0) {
            recordDialogImg.setImageResource(R.drawable.record_animate_01);
        } else if (voiceValue > 600.0 && voiceValue < 1200) {
            recordDialogImg.setImageResource(R.drawable.record_animate_02);
        } else if (voiceValue > 1200 && voiceValue < 1800) {
            recordDialogImg.setImageResource(R.drawable.record_animate_03);
        } else if (voiceValue > 1800 && voiceValue < 3000) {
            recordDialogImg.setImageResource(R.drawable.record_animate_04);
        } else if (voiceValue > 3000 && voiceValue < 4000) {
            recordDialogImg.setImageResource(R.drawable.record_animate_05);
        } else if (voiceValue > 4000 && voiceValue < 5000) {
            recordDialogImg.setImageResource(R.drawable.record_animate_06);
        } else if (voiceValue > 5000 && voiceValue < 7000) {
            recordDialogImg.setImageResource(R.drawable.record_animate_07);
        } else if (voiceValue > 7000 && voiceValue < 9000) {
            recordDialogImg.setImageResource(R.drawable.record_animate_08);
        } else if (voiceValue > 9000 && voiceValue < 12000) {
            recordDialogImg.setImageResource(R.drawable.record_animate_09);
        } else if (voiceValue > 12000) {
            recordDialogImg.setImageResource(R.drawable.record_animate_09);
        }
    }

    /**
     * 录音时间超过49秒后显示剩余秒数
     */
    final void setDialogCountDown() {
        recordDialogTxt.setTextColor(Color.parseColor("#ffffff"));
        // At recordTime 55.4, the shown value is (int) 4.6, which is 4.
        recordDialogTxt.setText("您还可以说" + (int) (REC_MAX_TIME - recordTime) + "秒");
    }

    /**
     * Must be set before a saved take ends, because showRecord is called directly.
     */
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public interface RecordListener {
        /**
         * seconds is the truncated length, and recordPath is the file made in the constructor.
         */
        void showRecord(int seconds, String recordPath);
    }
}
