/*
 * Abstract base for route loaders, holding LoadException, the unchecked error thrown when loading
 * cannot continue.
 */
package com.tencent.map.ama.offlinedata.citydata;

/**
 * 加载离线导航包需要的信息
 */
public abstract class RouteLoaderBase {

    public static class LoadException extends RuntimeException {
        public LoadException() {}

        public LoadException(String msg, Throwable throwable) {
            super(msg, throwable);
        }
    }
}
