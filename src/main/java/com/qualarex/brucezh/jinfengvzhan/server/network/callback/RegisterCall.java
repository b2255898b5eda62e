package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

/**
 * 注册返回，与 ForgetCallback 相同，解析为 LoginRegisterResponse
 */
public abstract class RegisterCall extends ForgetCallback {
}
