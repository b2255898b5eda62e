/*
 * Shared constants: app ids, type names, paired id strings and numeric types, request codes, and a
 * directory path on the SD card.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import java.io.File;

public interface Const {

    String APP_ID = "YOUR_WECHAT_APP_ID";
    String APPID = "YOUR_ALIPAY_APP_ID";

    String Member = "Members";
    String Company = "Companies";

    String AttendId = "5";
    int AttendType = 8;
    String BlessId = "2";
    int BlessType = 10;

    int READ_SD = 7;
    int OPEN_CAMERA = 0x1f;
    int INTENT_SELECT = 6;

    int GET_COMMENT_COUNT = 99;
    int REQUEST_SCAN = 10;

    /**
     * 存储sd卡的文件路径
     */
    String SD_BASE_PATH = SDCardHelper.getSDCardBaseDir();
    /**
     * Computed once when the interface is initialised, and ends with a separator so names such as
     * CROP_NAME can be appended directly.
     */
    String DATA_PATH = SD_BASE_PATH + File.separator + "JinFengVZhan" + File.separator;
    String CROP_NAME = "crop.jpg";

}
