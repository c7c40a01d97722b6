/*
 * Marker exception, set as the cause of the IOException that NoNetworkInterceptor throws when
 * offline.
 */
package com.privovik.core.network;

/**
 * 自定义异常，无网络
 */
public class NoNetworkException extends Exception {

    public NoNetworkException() {
        super();
    }
}
