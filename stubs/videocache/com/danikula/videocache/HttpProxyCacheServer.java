/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache), which is not served.
 * A cache proxy that caches nothing: a url's proxy url is the url itself, so players read it
 * straight from its server.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /** The url to play the given url through: the same url, as nothing is cached. */
    public String a(String url) {
        return url;
    }

    /** Would fetch the first maxCount bytes ahead; with no cache there is nothing to fill. */
    public void a(String url, int maxCount) {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /** The cache limit; nothing is cached, so no limit is needed. */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
