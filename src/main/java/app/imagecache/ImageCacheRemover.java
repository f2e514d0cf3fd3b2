/*
 * A Callable task that evicts one key from the in-app image caches, so it can be handed to an
 * executor. It clears, in order, the bitmap memory cache, the bitmap file cache, the GIF memory
 * cache and the GIF file cache, all reached through the CacheProvider of the image cache held by
 * the given ImageCacheStore. It logs each hit when a logger is present, then passes the key to
 * onRemoved and returns Unit.
 */
package app.imagecache;

import android.graphics.Bitmap;

import caches.CacheProvider;
import caches.MemoryCache;

import java.io.File;
import java.util.concurrent.Callable;

import lambdas.Function1;

import loggers.SdkLogger;

import units.Unit;

public final class ImageCacheRemover implements Callable {

    public final String key;
    public final Function1 onRemoved;
    public final ImageCacheStore store;

    public ImageCacheRemover(ImageCacheStore store, String key, Function1 onRemoved) {
        this.store = store;
        this.key = key;
        this.onRemoved = onRemoved;
    }

    @Override
    public Object call() {
        com.clevertap.android.sdk.inapp.images.a_2 imageCache = store.imageCache;
        CacheProvider inAppCache = imageCache.d;
        boolean fileRemoved;
        MemoryCache<Bitmap> bitmapCache = inAppCache.imageMemoryCache().cache;
        // remove returns the evicted bitmap or null, so the log line appears only when the key
        // really was in the memory cache.
        Bitmap bitmap = bitmapCache.remove(key);
        SdkLogger logger = imageCache.c;
        if (bitmap != null) {
            if (logger != null) {
                com.clevertap.android.sdk.a_2 loggerImpl = (com.clevertap.android.sdk.a_2) logger;
                loggerImpl.n("successfully removed " + key + " from memory cache");
            }
        }
        File file = imageCache.a;
        // The file is looked up from the key inside the given directory; a key that was never
        // written to disk just skips the deletion and the log line.
        File cacheFile = inAppCache.imageFileCache(file).fileFor(key);
        if (cacheFile.exists()) {
            cacheFile.delete();
            fileRemoved = true;
        } else {
            fileRemoved = false;
        }
        if (fileRemoved) {
            if (logger != null) {
                com.clevertap.android.sdk.a_2 loggerImpl = (com.clevertap.android.sdk.a_2) logger;
                loggerImpl.n("successfully removed " + key + " from file cache");
            }
        }
        // The GIF caches are separate from the bitmap ones, so the same key is removed again here;
        // a key cached only as a GIF is still cleared.
        if (inAppCache.gifMemoryCache().cache.remove(key) != null) {
            if (logger != null) {
                com.clevertap.android.sdk.a_2 loggerImpl = (com.clevertap.android.sdk.a_2) logger;
                loggerImpl.n("successfully removed gif " + key + " from memory cache");
            }
        }
        File gifDirectory = imageCache.b_5;
        File gifCacheFile = inAppCache.gifFileCache(gifDirectory).fileFor(key);
        if (gifCacheFile.exists()) {
            gifCacheFile.delete();
            if (logger != null) {
                com.clevertap.android.sdk.a_2 loggerImpl = (com.clevertap.android.sdk.a_2) logger;
                loggerImpl.n("successfully removed gif " + key + " from file cache");
            }
        }
        // Invoked even when the key was found in none of the four caches, so the callback signals
        // that removal finished, not that something was removed.
        onRemoved.invoke(key);
        // Callable must return an object, so Unit.INSTANCE serves as the empty result.
        return Unit.INSTANCE;
    }
}
