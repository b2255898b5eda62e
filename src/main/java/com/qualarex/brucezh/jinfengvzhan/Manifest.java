/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.qualarex.brucezh.jinfengvzhan;

/**
 * 自定义的权限常量
 */
public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.qualarex.brucezh.jinfengvzhan.permission.JPUSH_MESSAGE";
    }
}
