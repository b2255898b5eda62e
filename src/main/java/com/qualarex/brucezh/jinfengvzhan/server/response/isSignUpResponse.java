package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 是否已报名/参与：列表非空即已报名
 */
public class isSignUpResponse {

    /**
     * 报名记录
     */
    public static class ActiveBean {
    }
}
