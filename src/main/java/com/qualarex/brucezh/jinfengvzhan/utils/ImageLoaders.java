/*
 * Loads a network image into an ImageView through Universal Image Loader with the application's
 * shared display options; the loader has to be initialised before the first call.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;

/**
 * 图片加载工具类
 */
public class ImageLoaders {

    /**
     * 按地址把网络图片显示到 ImageView
     */
    public static void setsendimg(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, JinFengApplication.getOptions());
    }
}
