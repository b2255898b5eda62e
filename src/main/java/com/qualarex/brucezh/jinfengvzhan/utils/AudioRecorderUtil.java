/*
 * Records microphone audio into a new AAC file under a fixed folder. Callers run startRecord, then
 * either stopRecord to keep the file or cancelRecord to discard it. The recorder and the current
 * file path are the state shared between those calls.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类，把录音保存到指定文件夹下的 aac 文件
 */
public class AudioRecorderUtil {

    private final String mDir;
    private MediaRecorder mRecorder;
    private String mFilePath;

    public AudioRecorderUtil(String dir) {
        mDir = dir;
    }

    /**
     * 开始录音，每次录到一个以时间命名的新文件
     */
    public void startRecord() throws IOException {
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names the file after the current time in milliseconds, so each recording gets its own
        // file in the folder.
        mFilePath = new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, then prepare before start.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.prepare();
        mRecorder.start();
    }

    /**
     * 停止录音，返回录音文件路径；没有在录音时返回 null
     */
    public String stopRecord() {
        if (mRecorder == null) {
            return null;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时 stop 会失败，文件无效
            new File(mFilePath).delete();
            mFilePath = null;
        }
        // Release runs whether or not stop succeeded, and clearing the field makes a second stop
        // call return null.
        mRecorder.release();
        mRecorder = null;
        return mFilePath;
    }

    /**
     * 取消录音并删除文件
     */
    public void cancelRecord() {
        String path = stopRecord();
        if (path != null) {
            new File(path).delete();
        }
        mFilePath = null;
    }
}
