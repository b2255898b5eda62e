package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 修改手机号返回，非空即成功
 */
public class ChangePhoneResponse2 {
}
