package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

/**
 * 发送验证码等无内容的返回，与 ListEmptyCall 相同，解析为 EmptyRes
 */
public abstract class SendCodeCall extends ListEmptyCall {
}
