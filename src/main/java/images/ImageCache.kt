package images

import coil.ImageLoader
import coil.memory.MemoryCache

/** Whether the loader's memory cache holds an image under [key]. */
fun ImageLoader.isCachedInMemory(key: String): Boolean = memoryCache?.get(MemoryCache.Key(key)) != null
