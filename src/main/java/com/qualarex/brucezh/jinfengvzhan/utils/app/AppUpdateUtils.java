/*
 * Shows a prompt for a new version and, once the user confirms, queues the installer download with
 * the system DownloadManager. init stores the context, the version data and the two flags in
 * static fields that upDate and download read, so init must run before upDate. Silent mode skips
 * the dialog. Forced mode makes the dialog non-cancelable and drops the later button, which leaves
 * download as the only action.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.app;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.AppVersionResponse;

/**
 * 应用升级：提示新版本，确认后用系统下载管理器下载安装包
 */
public class AppUpdateUtils {

    /**
     * Shared by every call until the next init replaces it.
     */
    private static Context mContext;
    private static AppVersionResponse mVersion;
    /** 强制升级：不能选“以后再说” */
    private static boolean mForce;
    /** 静默升级：不提示，直接下载 */
    private static boolean mSilent;

    /**
     * 设置升级所需的信息
     */
    public static void init(Context context, AppVersionResponse version, boolean force, boolean silent) {
        mContext = context;
        mVersion = version;
        mForce = force;
        mSilent = silent;
    }

    /**
     * 开始升级：静默时直接下载，否则先显示版本说明询问
     */
    public static void upDate() {
        if (mSilent) {
            download();
            return;
        }
        // The title string resource takes the version name as its format argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.update_dialog_title, mVersion.getVersionName()))
                .setMessage(mVersion.getContent())
                .setCancelable(!mForce)
                .setPositiveButton(R.string.update_dialog_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!mForce) {
            // A null listener still dismisses the dialog when the button is tapped.
            builder.setNegativeButton(R.string.update_dialog_later, null);
        }
        builder.show();
    }

    /**
     * 下载安装包到应用的下载目录，通知栏显示进度
     */
    private static void download() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mVersion.getUrl()))
                .setTitle(mVersion.getAppName())
                .setDescription(mVersion.getContent())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, mVersion.getApkName());
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once, and the download continues in the system service after this
        // method exits.
        manager.enqueue(request);
    }
}
