package com.qualarex.brucezh.jinfengvzhan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.qualarex.brucezh.jinfengvzhan.utils.AudioRecorderUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;

/**
 * 按住说话按钮：按下开始录音，松开结束并把录音文件和时长（秒）交给RecordListener
 */
public class RecordButton extends Button {

    private Context mContext;
    private AudioRecorderUtil mAudioRecord;
    private RecordListener mRecordListener;
    private long startTime;
    private boolean isRecording;

    public RecordButton(Context context) {
        super(context);
        mContext = context;
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setAudioRecord(AudioRecorderUtil audioRecord) {
        this.mAudioRecord = audioRecord;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.mRecordListener = recordListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAudioRecord == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                try {
                    mAudioRecord.startRecord();
                    startTime = System.currentTimeMillis();
                    isRecording = true;
                    setText("松开结束");
                } catch (Exception e) {
                    // 没有录音权限或麦克风被占用
                    mAudioRecord.cancelRecord();
                    ToastUtil.shortToast(mContext, "录音失败");
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (isRecording) {
                    isRecording = false;
                    int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
                    String filePath = mAudioRecord.stopRecord();
                    if (filePath != null && mRecordListener != null) {
                        mRecordListener.recordEnd(filePath, time);
                    } else {
                        setText("按住说话");
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (isRecording) {
                    isRecording = false;
                    mAudioRecord.cancelRecord();
                    setText("按住说话");
                }
                return true;
        }
        return true;
    }

    /**
     * 录音结束的回调，time为录音时长（秒）
     */
    public interface RecordListener {
        void recordEnd(String filePath, int time);
    }
}
