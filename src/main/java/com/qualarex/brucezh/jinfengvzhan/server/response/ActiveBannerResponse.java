package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 活动轮播图返回（内容未使用）
 */
public class ActiveBannerResponse {
}
