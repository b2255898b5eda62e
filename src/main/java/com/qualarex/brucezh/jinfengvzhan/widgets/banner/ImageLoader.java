package com.qualarex.brucezh.jinfengvzhan.widgets.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载器，由使用方决定如何把path显示到ImageView上
 */
public abstract class ImageLoader {

    /**
     * 把一张轮播图显示到imageView上
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
