package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 提交问题/求助返回，非空即成功
 */
public class SubmitQuestionRes {
}
