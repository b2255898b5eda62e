package com.qualarex.brucezh.jinfengvzhan.entity;

import com.qualarex.brucezh.jinfengvzhan.server.response.HomeBannerRes;

/**
 * 首页轮播图（api/Carousels 的一项），与 HomeBannerRes.DataBean 相同
 */
public class HomeBannerBean extends HomeBannerRes.DataBean {
}
