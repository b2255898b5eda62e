/*
 * Reads values from the app's own package info: a flavor string from the manifest meta-data, and
 * the version name.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用包信息工具类
 */
public class PackageUtils {

    /** 清单 application 里标明版本渠道的 meta-data 名 */
    private static final String FLAVOR = "FLAVOR";

    /**
     * 当前版本渠道："jinfeng" 或 "nmc"，取自清单 application 的 meta-data FLAVOR；没有时为 null
     */
    public static String getPackageName(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled; with no meta-data at all it stays
            // null, and the method returns null, as it also does when the key is absent.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(FLAVOR);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本名，取自清单的 versionName
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 is enough, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
