/*
 * Builds a custom question-composing dialog that collects a title, rich text with downloaded
 * images, and an optional voice recording, then passes them to a SubmitListener. The constructor
 * inflates the layout and wires the views; showDialog(type) sizes the window and shows it.
 * RecordButton writes recordings into a "record" folder on external storage, and the recordEnd
 * callback stores the path and duration. Dismissing the dialog deletes the files in that folder.
 * The back key and the exit button ask for confirmation first when the title or content is
 * non-empty.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.dialog.DialogWithYesOrNoUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.BitmapUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.RecordButton;
import com.qualarex.brucezh.jinfengvzhan.widgets.word.RichTextEditor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class RequestDialog {

    private static final String TAG = RequestDialog.class.getSimpleName();

    public EditText etTitle;//问题标题
    private ImageView ivExit;//退出
    private ImageView ivTakePhoto;//拍照
    private RecordButton rbPressTalk;//按住说话
    private TextView tvDelete;//删除
    private ImageView ivSubmit;//提交
    private RichTextEditor etNewContent;

    private SubmitListener mSubmitListener;
    private Dialog mDialog;
    /**
     * Stored by showDialog and passed unchanged to onSubmit; values 3 and 4 also hide and disable
     * the title field.
     */
    private int type;//控制语音提问还是文字提问

    private AudioRecorderUtil mRecordUtil;
    private String mRecordDir;//录音文件夹路径

    private String recordPath;//录音的路径
    /**
     * Kept as a string one greater than the recorder's reported time, so a reported 5 becomes "6";
     * both fields are null until a recording ends and again after a successful delete.
     */
    private String recordDuration;//录音的时长
    private Activity mActivity;

    public interface SubmitListener{
        void onSubmit(int type, String title, String content, String recordPath, String recordDuration);
        void onTakePhoto();
    }

    /**
     * The listener is checked before any other state is set, so a null listener fails with a
     * RuntimeException and nothing is built.
     */
    public RequestDialog(Activity activity, SubmitListener listener) {
        if (listener == null) {
            throw new RuntimeException("SubmitListener is null!!!");
        }
        mActivity = activity;

        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = new Dialog(activity,R.style.CustomRequestDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_interac_dialog, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);

        mSubmitListener = listener;
        // Recordings go to a fixed folder under the external storage root; DismissListener empties
        // this same folder, so recordings do not outlive a dismissal.
        mRecordDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/record";
        mRecordUtil = new AudioRecorderUtil(mRecordDir);

        // findView must run before initListener, because initListener attaches listeners to the
        // views that findView looks up.
        findView(view);
        initListener();
    }

    public void showDialog(int type) {
        this.type = type;

        Window dialogWindow = mDialog.getWindow();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Nothing in this class makes the title visible again, so once a type 3 or 4 hides it,
        // later calls with other types on this instance keep it hidden.
        if (type == 3 || type == 4) {
            //隐藏
            etTitle.setVisibility(View.INVISIBLE);
            //禁用
            etTitle.setEnabled(false);
        }

        mDialog.show();
    }
    private void findView(View view) {
        etTitle = (EditText) view.findViewById(R.id.et_req_question_title);
        ivExit = (ImageView) view.findViewById(R.id.iv_exit);
        ivTakePhoto = (ImageView) view.findViewById(R.id.iv_take_photo);
        rbPressTalk = (RecordButton) view.findViewById(R.id.btn_interac_press_talk);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        ivSubmit = (ImageView) view.findViewById(R.id.iv_submit);
        etNewContent = (RichTextEditor) view.findViewById(R.id.rte_new_content);

        // The delete control stays hidden until recordEnd reports a finished recording.
        tvDelete.setVisibility(View.GONE);
    }

    private void initListener() {
        ivExit.setOnClickListener(new ClickListener());
        ivTakePhoto.setOnClickListener(new ClickListener());
        ivSubmit.setOnClickListener(new ClickListener());
        tvDelete.setOnClickListener(new ClickListener());

        rbPressTalk.setAudioRecord(mRecordUtil);
        rbPressTalk.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(final String filePath, final int time) {
                //修改 UI 操作
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordPath = filePath;
                        recordDuration = (time + 1) + "";

                        // Formats the seconds as 00:ss; for example, 7 gives "00:07" and 42 gives
                        // "00:42".
                        rbPressTalk.setText(time >= 0 && time <10 ? "00:0" + time : "00:" + time);
                        tvDelete.setVisibility(View.VISIBLE);
                    }
                });

            }
        });


        mDialog.setOnKeyListener(new KeyListener());
        mDialog.setOnDismissListener(new DismissListener());
    }

    public void setTitleHint(String msg) {
        etTitle.setHint(msg);
    }
    public void disableTitle() {
        etTitle.setEnabled(false);
        etTitle.setVisibility(View.INVISIBLE);
    }

    /********
     * 事件
     ********/
    private class DismissListener implements DialogInterface.OnDismissListener{
        @Override
        public void onDismiss(DialogInterface dialogInterface) {

            //删除录音
            File[] recordFiles = new File(mRecordDir).listFiles();
            if (recordFiles != null) {
                for (File recordFile : recordFiles) {
                    recordFile.delete();
                }
            }
            new File(mRecordDir).delete();
        }
    }

    private class KeyListener implements DialogInterface.OnKeyListener{
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Only the first back release (no key repeat) is considered; returning true consumes
            // it and keeps the dialog open while the confirmation is shown, and false lets the
            // default back handling dismiss it.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                Log.d(TAG, "keycode == " + keyCode);
                if (isShowing() && hasEditContent()) {
                    showConfirmDialog();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * With nothing to lose, the dialog is dismissed at once; otherwise a yes/no prompt appears,
     * where confirm dismisses and cancel leaves the dialog open.
     */
    private void showConfirmDialog(){
        if (!isShowing() || !hasEditContent()) {
            dismissDialog();
        } else {
            String hint = "";
            if (hasEditContent()) {
                hint = mActivity.getString(R.string.exit_edit);
            }
            DialogWithYesOrNoUtils.getInstance().showDialog(mActivity, hint, new DialogWithYesOrNoUtils.ButtonCallBack() {
                @Override
                public void confirm() {
                    dismissDialog();
                }

                @Override
                public void cancel() {

                }

            });
        }
    }

    private class ClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.iv_take_photo:
                    mSubmitListener.onTakePhoto();

                    break;

                case R.id.iv_exit:
                    showConfirmDialog();

                    break;

                case R.id.tv_delete:
                    // An empty path means there is no recording to remove; the button text is
                    // reset even when the file delete fails, but the path is kept in that case.
                    if (!TextUtils.isEmpty(recordPath)) {
                        // recordPath and recordDuration are cleared only when the delete
                        // succeeds.
                        boolean isDelete = new File(recordPath).delete();
                        if (isDelete) {
                            recordPath = null;
                            recordDuration = null;
                            tvDelete.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(mActivity, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                        rbPressTalk.setText("按住说话");
                    }
                    //删除录音
                    break;

                case R.id.iv_submit:
                    // Submitting does not dismiss the dialog; recordPath and recordDuration are
                    // null without a recording, and the content is null when the editor is empty.
                    mSubmitListener.onSubmit(type,getTitleData(),getEditData(),recordPath,recordDuration);
                    break;
            }
        }
    }
    /********
     * 对外暴露的方法
     ********/
    public void showUploadSuccessImage(String url)    {
        //显示网络图片
        insertImagesSync(url);
    }

    private void insertImagesSync(String imagePath) {
        etNewContent.measure(0, 0);
        new LoadImageTask().execute(imagePath);
    }


    /**
     * Runs in two steps: the background step downloads, decodes, compresses and saves the image,
     * and the UI-thread step inserts the saved file. Any exception turns into a null path, so
     * nothing is inserted.
     */
    private class LoadImageTask extends AsyncTask<String, Void, String>
    {
        private String mImageUrl;
        @Override
        protected String doInBackground(String... params) {
            //deal with network tasks
            mImageUrl = params[0];
            String filePath;

            try {
                URL url = new URL(mImageUrl);
                URLConnection connection = url.openConnection();

                //compress the bitmap
                InputStream inputStream = connection.getInputStream();
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // The stream is closed in finally, so it is released even when decoding
                    // throws.
                    inputStream.close();
                }
                Bitmap bitmap1 = ImageUtils.compressImage(bitmap, 500);

                filePath = BitmapUtil.saveToSdCard(bitmap1);
            } catch (Exception e) {
                e.printStackTrace();
                filePath = null;
            }

            return filePath;
        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                // The image is inserted with its original URL, and a one-space text field is added
                // after it at the last index so typing can continue below the image.
                etNewContent.insertImage(BitmapFactory.decodeFile(imagePath), mImageUrl);
                etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), " ");
            }
        }
    }

    public String getTitleData() {
        return etTitle.getText().toString();
    }

    /**
     * Joins the editor items in order, with text first and otherwise an img tag; for example, text
     * "a", image p and text "b" give a<img src="p"/>b. An empty result is returned as null rather
     * than "".
     */
    public String getEditData() {
        List<RichTextEditor.EditData> editList = etNewContent.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return TextUtils.isEmpty(content.toString()) ? null : content.toString();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public boolean hasEditContent() {
        // Rebuilds the editor data through getEditData on each call; a non-empty title alone is
        // enough to return true.
        return (!TextUtils.isEmpty(getEditData())) || (!TextUtils.isEmpty(etTitle.getText().toString()));
    }

    public boolean hasRecordVoice() {
        File file = new File(mRecordDir);
        // Returns true only when the record folder exists and contains at least one entry.
        return !(!file.exists() || file.listFiles().length <= 0);
    }

    /**
     * Dismissing triggers DismissListener, which deletes the recorded files.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
