package com.qualarex.brucezh.jinfengvzhan.server.response;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.HelpListRes;

/**
 * 求助列表（api/Helps）
 */
public class InteracHelpRes {

    /**
     * 一条求助，与 HelpListRes.HelpListBean 相同
     */
    public static class DataBean extends HelpListRes.HelpListBean {
    }
}
