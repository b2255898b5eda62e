/*
 * Checked exception that pairs a message with the underlying cause of a network data failure.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.http;

/**
 * 网络数据处理异常
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
