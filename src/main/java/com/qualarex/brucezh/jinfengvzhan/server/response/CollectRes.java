package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 收藏列表（内容未使用）
 */
public class CollectRes {

    /**
     * 收藏的一项
     */
    public static class CollectBean {
    }
}
