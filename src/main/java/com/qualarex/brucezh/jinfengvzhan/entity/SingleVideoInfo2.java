package com.qualarex.brucezh.jinfengvzhan.entity;

import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes2;

/**
 * 按 Id 取得的单个专题（api/Tutorials），与 SubjectRes2.SubjectBean 相同
 */
public class SingleVideoInfo2 extends SubjectRes2.SubjectBean {
}
