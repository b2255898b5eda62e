/*
 * Stand-in for the JPush push service library (cn.jpush.android.api): answer to
 * JPushInterface.setAliasAndTags.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名与标签的结果回调，code 为 0 表示成功
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
