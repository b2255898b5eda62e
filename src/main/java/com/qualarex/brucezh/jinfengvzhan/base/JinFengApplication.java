/*
 * Sets up the global ImageLoader when the process starts, with one shared options object that
 * caches in memory and on disk and decodes to RGB_565. Adapters pass the same object through
 * getOptions.
 */
package com.qualarex.brucezh.jinfengvzhan.base;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载
 */
public class JinFengApplication extends Application {

    /**
     * RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public void onCreate() {
        super.onCreate();
        // This has to run before any displayImage call; Application.onCreate runs before any
        // activity is created.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
    }

    /**
     * 列表图片的显示参数
     */
    public static DisplayImageOptions getOptions() {
        return options;
    }
}
