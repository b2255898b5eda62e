/*
 * Collects a titled suggestion with up to three gallery photos and submits it in two steps.
 * onCreate binds the views and seeds the photo grid with an add tile. It then fetches the user's
 * profile and score for the header. A picked image is copied to local storage in onActivityResult;
 * onResume then moves its path into imagePath and its thumbnail into the grid, with pathImage and
 * selectedPic carrying the hand-off between the two callbacks. Submitting first sends the text
 * under a fresh UUID and, only if photos exist, uploads them under the same UUID; success shows a
 * confirmation popup whose button closes the screen.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.AddPicAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.HelpCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NewIntegralRankCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.UserInfoCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.HelpRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralScoreRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.UserInfoResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.Const;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.app.AppUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.BitmapUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.GridViewForScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ActivityUploadHelp extends BaseActivity {

    private Context mContext;
    private TextView tvName, tvScore, tvBelong, tvAdvice, tvHelp;
    private ImageView imHead;
    private EditText etTitle, etContent;
    private UserInfoResponse userInfoResponse;
    private String organizationId;
    private String memberId;
    private boolean isAdvice = true, isHelp = false;
    private GridViewForScrollView gvData;
    private AddPicAdapter picAdapter;
    /**
     * Grid data where each map holds a Bitmap under "itemImage". The add-tile bitmap goes in first
     * and picked photos are inserted at index 0, so the add tile always stays last.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    /**
     * The add-tile icon; its width sets the grid column width and its size is the target size for
     * every photo thumbnail.
     */
    private Bitmap bmp;
    /**
     * Local paths of the saved photo copies, in pick order; each becomes a File when the
     * suggestion is submitted.
     */
    List<String> imagePath = new ArrayList<>();
    /**
     * REQUEST_SD_CARD and IMAGE_OPEN share the value 1, but one is a permission request code and
     * the other an activity request code, so they arrive in different callbacks.
     */
    private static final int REQUEST_SD_CARD = 1;
    private final int IMAGE_OPEN = 1;
    private int REQUEST_CAMERA = 4001;
    /**
     * Hand-off from onActivityResult to updateImg: set when a pick succeeds and cleared once
     * updateImg has added the thumbnail and path.
     */
    private Bitmap selectedPic;
    private String pathImage;// 选择图片路径
    /**
     * Counter for saved file names, giving helps0.jpg, helps1.jpg and so on, so each pick gets a
     * distinct name.
     */
    private int picIndex = 0;
    /**
     * Sent with every text upload; no code here changes it.
     */
    private int uploadType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        mContext = this;
        initView();
        addPic();
        initData();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_OPEN) {
            Uri uri = data.getData();
            // A URI with an empty authority is skipped, so that pick is dropped without any
            // message.
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                // 查询选择图片
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // 返回 没找到选择图片
                if (null == cursor) {
                    return;
                }
                // 光标移动至开头 获取图片路径
                cursor.moveToFirst();
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                try {
                    selectedPic = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (IOException e) {
                    // If decoding fails, the cursor is closed and neither selectedPic nor
                    // pathImage is set, so the pick leaves no trace.
                    e.printStackTrace();
                    cursor.close();
                    return;
                }
                // The name is built before the increment: the first pick is saved as helps0.jpg,
                // the second as helps1.jpg.
                String picName = "helps" + picIndex + ".jpg";
                picIndex++;
                BitmapUtil.saveImage(imagePath, picName,30);
                // Built from the same picName passed to saveImage, so updateImg later records the
                // path of the saved copy rather than the gallery original.
                pathImage = Const.DATA_PATH + picName;
                cursor.close();
            }
        }
    }

    private void initView() {
        setTitle("建议意见");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        getTvTitleRight().setVisibility(View.VISIBLE);
        getTvTitleRight().setText("提交");

        // memberId read here is the value initData passes to the score request.
        organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        memberId = (String) UtilSP.get(mContext, "memberid", "");
        imHead = (ImageView) findViewById(R.id.im_activity_upload);
        tvName = (TextView) findViewById(R.id.tv_activity_upload_name);
        tvScore = (TextView) findViewById(R.id.tv_activity_upload_score);
        tvBelong = (TextView) findViewById(R.id.tv_activity_upload_belong);
        tvAdvice = (TextView) findViewById(R.id.tv_upload_advice);
        etTitle = (EditText) findViewById(R.id.et_upload_title);
        etContent = (EditText) findViewById(R.id.et_activity_upload);
        gvData = (GridViewForScrollView) findViewById(R.id.gv_upload);
    }

    /**
     * Seeds the grid with the single add tile and opens the gallery when that tile is tapped.
     */
    private void addPic() {
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ask_add);
        gvData.setColumnWidth(bmp.getWidth());
        imageItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("itemImage", bmp);
        imageItem.add(map);
        picAdapter = new AddPicAdapter(mContext, imageItem);
        gvData.setAdapter(picAdapter);
        gvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (imageItem != null) {
                    // Only the last cell, the add tile, reacts. The size includes the add tile, so
                    // a size of 1 to 3 means 0 to 2 photos and another may be picked; for example,
                    // with two photos the size is 3 and tapping position 2 opens the gallery.
                    if (imageItem.size() <= 3 && position == imageItem.size() - 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //6.0及以上需动态申请相机和读取权限
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // Without camera permission this tap only requests camera and
                                // storage permission; the gallery is not opened, so the user taps
                                // again after granting.
                                ActivityCompat.requestPermissions(ActivityUploadHelp.this, new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        REQUEST_CAMERA);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, IMAGE_OPEN);
                            }
                        } else {
                            //6.0以下直接打开相册
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, IMAGE_OPEN);
                        }
                    }
                    // With three photos the size is 4, so tapping the add tile at position 3 shows
                    // the limit toast instead of opening the gallery.
                    if (imageItem.size() > 3 && position == imageItem.size() - 1) {
                        ToastUtil.shortToast(mContext, "最多上传3张图片！");
                    }
                }
            }
        });
    }

    /**
     * Fills the header through two independent requests whose callbacks may arrive in either
     * order; each one writes only its own views.
     */
    private void initData() {
        action.getUserInfo(new UserInfoCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());

            }

            @Override
            public void onResponse(UserInfoResponse response, int id) {
                LoadDialog.dismiss(mContext);
                if (response == null) {
                    return;
                }
                // The name is also stored in shared preferences under memberName.
                UtilSP.put(mContext, "memberName", response.getName());
                userInfoResponse = response;
                tvName.setText(response.getName());
                if (response.getOrganization() != null) {
                    tvBelong.setText(response.getOrganization().getName());
                }
                if (!TextUtils.isEmpty(response.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(response.getImageUrl(), imHead);
                }
            }
        });
        action.getIntegralRank(memberId, new NewIntegralRankCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "获取积分失败！");
            }

            @Override
            public void onResponse(IntegralScoreRes response, int id) {
                if (response != null) {
                    int point = response.getScore();
                    // Shows the label followed by the number, while a null response shows a bare 0
                    // without the label.
                    tvScore.setText(String.valueOf("积分：" + point));
                } else {
                    tvScore.setText("0");
                }
            }
        });
    }

    /**
     * The title-bar submit button checks storage permission first; when it is missing, the request
     * is made and onRequestPermissionsResult continues the submission.
     */
    private void initEvent() {
        getTvTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测读写权限
                if (ContextCompat.checkSelfPermission(ActivityUploadHelp.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ActivityUploadHelp.this, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_SD_CARD);
                } else {
                    // Title and content are both required after trimming, so whitespace-only input
                    // counts as empty.
                    if ("".equals(etTitle.getText().toString().trim()) || "".equals(etContent.getText().toString().trim())) {
                        ToastUtil.shortToast(mContext, "请将信息填写完整后再提交！");
                        return;
                    }
                    //防重复点击
                    getTvTitleRight().setClickable(false);
                    getTvTitleRight().setEnabled(false);
                    CommonUtils.setNoFocus(etTitle);
                    CommonUtils.setNoFocus(etContent);
                    // Each saved path becomes a File; with no photos the list stays empty and only
                    // the text is sent.
                    List<File> files = new ArrayList<File>();
                    if (imagePath != null && imagePath.size() > 0) {
                        for (int i = 0; i < imagePath.size(); i++) {
                            String picPath = imagePath.get(i);
                            File file = new File(picPath);
                            files.add(file);
                        }
                    }

                    uploadRequest(files);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_SD_CARD) {
            // Two permissions were requested, so both results must be present and granted;
            // anything else shows the failure toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//允许
                if ("".equals(etTitle.getText().toString().trim()) || "".equals(etContent.getText().toString().trim())) {
                    ToastUtil.shortToast(mContext, "请将信息填写完整后再提交！");
                    return;
                }
                CommonUtils.setNoFocus(etTitle);
                CommonUtils.setNoFocus(etContent);
                List<File> files = new ArrayList<File>();
                if (imagePath != null && imagePath.size() > 0) {
                    for (int i = 0; i < imagePath.size(); i++) {
                        String picPath = imagePath.get(i);
                        File file = new File(picPath);
                        files.add(file);
                    }
                }
                uploadRequest(files);
            } else {//拒绝
                ToastUtil.shortToast(mContext, "SD卡读写权限申请失败！");
            }
        }
    }

    /**
     * Sends the title and content first; the picture upload follows only after that call succeeds,
     * tagged with the same uuid.
     */
    private void uploadRequest(final List<File> files) {
        // A fresh id for each submission links the text record to its photos in uploadImages.
        final String uuid = AppUtils.getMyUUID();
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        //无图片请求
        action.uploadContent(uuid, uploadType
                , title, content, new HelpCall() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getTvTitleRight().setClickable(true);
                        getTvTitleRight().setEnabled(true);
                        ToastUtil.shortToast(mContext, "上传失败！");
                    }

                    @Override
                    public void onResponse(HelpRes response, int id) {
                        // With photos, the popup and the broadcast wait for the image upload;
                        // without them, both happen here.
                        if (files.size() > 0) {
                            uploadImages(uuid, files);
                        } else {
                            showPop();
                            // Broadcasts the RefreshAdvice action so any registered receiver can
                            // react to the new entry.
                            sendBroadcast(new Intent("RefreshAdvice"));
                        }
                    }
                });
    }

    /**
     * Uploads all saved photo files in one call under the text's uuid, showing a loading dialog
     * that is dismissed on either outcome.
     */
    private void uploadImages(String uuid, final List<File> files) {
        LoadDialog.show(mContext);
        action.upHelpImages(uuid, files, new SignUpCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getTvTitleRight().setClickable(true);
                getTvTitleRight().setEnabled(true);
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "上传失败！");
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                LoadDialog.dismiss(mContext);
                sendBroadcast(new Intent("RefreshAdvice"));
                showPop();
            }
        });
    }

    /**
     * Consumes the hand-off fields set by onActivityResult. Both are cleared after use, so an
     * onResume without a new pick adds nothing twice.
     */
    private void updateImg() {
        if (pathImage != null) {
            imagePath.add(pathImage);
            pathImage = null;
        }
        if (selectedPic != null) {
            // Thumbnails are scaled to the add icon's width and height so all grid cells match.
            Bitmap bitmap = Bitmap.createScaledBitmap(selectedPic, bmp.getWidth(), bmp.getHeight(), true);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", bitmap);
            // Inserting at 0 keeps the add tile last, which the click handler relies on when it
            // tests position == size - 1.
            imageItem.add(0, map);
            // A new adapter is built over the same list and set on the grid, so the new thumbnail
            // is shown.
            picAdapter = new AddPicAdapter(mContext, imageItem);
            gvData.setAdapter(picAdapter);
            picAdapter.notifyDataSetChanged();
            selectedPic = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateImg();
    }

    /**
     * Shows the success popup centered over a dimmed window. Its confirm button dismisses it, then
     * after 1500 ms re-enables the submit button and finishes the activity.
     */
    private void showPop() {
        backgroundAlpha(0.5f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.upload_help_item, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(view);
        window.setFocusable(false);  // popupwindow设置点击外部 不屏蔽  主布局可以响应
        window.setTouchable(true);
        window.setOutsideTouchable(false);
        //popupwindow 消失时 关闭阴影
        window.setOnDismissListener(new poponDismissListener());
        // Color 0 is fully transparent, so only the inflated layout is visible around the popup
        // content.
        ColorDrawable dw = new ColorDrawable(0);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

        TextView tvSure = (TextView) view.findViewById(R.id.tv_upload_hint_success);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTvTitleRight().setClickable(true);
                        getTvTitleRight().setEnabled(true);
                        finish();
                    }
                }, 1500);
            }
        });
    }

    // pop消失 背景恢复
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Restores full window opacity whenever the popup closes, undoing the 0.5 dim set in
         * showPop.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Sets the alpha of this activity's whole window: 0.5 dims it behind the popup and 1 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
