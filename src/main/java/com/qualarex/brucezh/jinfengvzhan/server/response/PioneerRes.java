package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 先锋风采列表（api/Pioneers）
 */
public class PioneerRes {

    /**
     * 一位先锋，与 PioneerResponse.DataBean 相同
     */
    public static class PioneerBean extends PioneerResponse.DataBean {
    }
}
