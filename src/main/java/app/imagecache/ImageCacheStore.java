/*
 * Wraps the SDK's in-app image cache so ImageCacheRemover can reach it, and gives each store its
 * own CacheManager from CacheManagers.create().
 */
package app.imagecache;

import cachemanager.CacheManager;
import cachemanager.CacheManagers;

public final class ImageCacheStore implements ImageCache {
    public final CacheManager cacheManager;
    public final com.clevertap.android.sdk.inapp.images.a_2 imageCache;

    public ImageCacheStore(com.clevertap.android.sdk.inapp.images.a_2 imageCache) {
        CacheManager cacheManager = CacheManagers.create();
        this.imageCache = imageCache;
        this.cacheManager = cacheManager;
    }
}
