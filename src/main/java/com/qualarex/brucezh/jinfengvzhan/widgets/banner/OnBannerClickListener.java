package com.qualarex.brucezh.jinfengvzhan.widgets.banner;

/**
 * 轮播图点击回调，position从1开始计数
 */
public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
