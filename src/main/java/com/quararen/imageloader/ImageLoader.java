package com.quararen.imageloader;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.quararen.imageloader.config.GlobalConfig;

/**
 * The app's image loading entry, on Glide: {@code ImageLoader.with(ctx).e(url).placeholder(p).c(err).into(view)}.
 */
public final class ImageLoader {

    /** Glide, the one loader the app has. */
    public static final int DEFAULT_LOADER = 0;

    private ImageLoader() {
    }

    /** Sets Glide's memory and disk caches from the config; call once from the Application. */
    public static void init(Context context, GlobalConfig.Builder config) {
        GlideBuilder builder = new GlideBuilder()
                .setMemorySizeCalculator(new MemorySizeCalculator.Builder(context)
                        .setMemoryCacheScreens(config.getCacheCount()))
                .setDiskCache(new InternalCacheDiskCacheFactory(context,
                        config.getCacheSize() * 1024L * 1024L));
        Glide.init(context, builder);
    }

    public static LoadRequest with(Context context) {
        return new LoadRequest(Glide.with(context));
    }

    public static LoadRequest with(View view) {
        return new LoadRequest(Glide.with(view));
    }

    /** Pauses the loads of a host (activity, fragment, context or view). */
    public static void pause(Object host) {
        RequestManager manager = managerOf(host);
        if (manager != null) {
            manager.pauseRequests();
        }
    }

    /** Resumes the loads that {@link #pause(Object)} held back. */
    public static void resume(Object host) {
        RequestManager manager = managerOf(host);
        if (manager != null) {
            manager.resumeRequests();
        }
    }

    private static RequestManager managerOf(Object host) {
        if (host instanceof Fragment) {
            return Glide.with((Fragment) host);
        }
        if (host instanceof Context) {
            return Glide.with((Context) host);
        }
        if (host instanceof View) {
            return Glide.with((View) host);
        }
        return null;
    }
}
