/*
 * Lazily creates and keeps one video-caching proxy server behind a holder-class singleton.
 */
package com.fenrinor.player.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class HttpProxyCacheManager {

    private HttpProxyCacheServer proxyServer = null;

    public static class Holder{
        private static HttpProxyCacheManager INSTANCE = new HttpProxyCacheManager();
    }

    public static HttpProxyCacheManager getInstance(){
        return Holder.INSTANCE;
    }
    /**
     * Must be assigned before the first getProxyServer call; once the server exists, the builder
     * is no longer read.
     */
    public HttpProxyCacheServer.Builder customBuilder = null;
    private  HttpProxyCacheManager(){

    }


    private HttpProxyCacheServer createProxyServer(Context context){
        if(customBuilder!=null){
            return customBuilder.build();
        }
        // Default cache limit is 1024*1024*1024 = 1073741824 bytes.
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024L*1024*1024);
        return builder.build();
    }


    /**
     * The Context from the first call builds the server; later contexts are ignored.
     */
    public HttpProxyCacheServer getProxyServer(Context context) {
        if(proxyServer == null){
            proxyServer = createProxyServer(context);
        }
        return proxyServer;
    }

    public void cacheUrl(Context context,String url,int maxCount){
        HttpProxyCacheServer proxyServer = getProxyServer(context);
        proxyServer.a(url,maxCount);
    }
}
