package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 专题列表（政策）
 */
public class SubjectRes {

    /**
     * 一个专题，与 SubjectRes2.SubjectBean 相同
     */
    public static class SubjectBean extends SubjectRes2.SubjectBean {
    }
}
