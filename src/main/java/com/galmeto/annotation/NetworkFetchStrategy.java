/*
 * Lists the data-fetch modes (cache only, remote only, cache first, app first, both), each
 * carrying a string label.
 */
package com.galmeto.annotation;

public enum NetworkFetchStrategy {
    /**
     * 只走缓存获取数据
     */
    OnlyCache("OnlyCache"),
    /**只从云端取
     */
    OnlyRemote("OnlyRemote"),
    /**
     * 优先从缓存取，缓存取不到，再从云端
     */
    CacheFirst("CacheFirst"),
    /**
     * 优先从应用层
     */
    AppFirst("AppFirst"),
    /**既从缓存，又从网络
     */
    Both("Both");

    /**
     * The field initializer runs before the constructor, which then overwrites it; every constant
     * passes its own name, so label equals name() unless code reassigns this public field.
     */
    public String label = "OnlyRemote";

    private NetworkFetchStrategy(String label) {
        this.label = label;
    }
}
