package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 出勤积分返回，非空即成功
 */
public class AttendScoreRes {
}
