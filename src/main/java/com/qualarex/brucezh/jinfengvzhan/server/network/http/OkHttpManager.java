/*
 * Singleton with no state: the JVM creates the instance once, on the first getOkHttpInstance call,
 * because a class is initialized only a single time, even across threads.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.http;

/**
 * 静态内部类实现的单例
 */

public class OkHttpManager {
    private OkHttpManager(){}
    public static OkHttpManager getOkHttpInstance(){
        return OkHttpSingletonHolder.OK_HTTP_MANAGER_INSTANCE;
    }
    private static class OkHttpSingletonHolder{
        private static final OkHttpManager OK_HTTP_MANAGER_INSTANCE=new OkHttpManager();
    }

}
