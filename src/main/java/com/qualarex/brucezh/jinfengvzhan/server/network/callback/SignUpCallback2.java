package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

/**
 * 报名、上传、收藏等无内容的返回，与 ListEmptyCall 相同，解析为 EmptyRes
 */
public abstract class SignUpCallback2 extends ListEmptyCall {
}
