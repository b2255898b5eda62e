package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 提交求助/建议返回，非空即成功
 */
public class HelpRes {
}
