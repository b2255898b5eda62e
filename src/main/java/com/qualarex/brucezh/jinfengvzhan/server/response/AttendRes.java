package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 出勤返回（内容未使用）
 */
public class AttendRes {
}
