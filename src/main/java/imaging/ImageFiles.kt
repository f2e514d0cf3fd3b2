/*
 * Turns picked images into JPEG files in the cache folder for upload, and drops images from a Coil
 * loader's caches.
 */
package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import coil.ImageLoader
import coil.memory.MemoryCache
import java.io.File
import java.io.IOException

/** A new empty JPEG file in the app's cache folder, for an image upload. */
fun createTempImageFile(context: Context): File = File.createTempFile("image", ".jpg", context.cacheDir)

/** Writes the image at uri into file as a JPEG. */
fun saveBitmap(context: Context, uri: Uri, file: File) {
    // The whole image is decoded into memory; a null stream or undecodable data throws
    // IOException.
    val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        ?: throw IOException("No image at $uri")
    // Quality 90 of 100; any earlier contents of the file are replaced.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
}

/** Drops the image cached under key from memory and disk, so the next request loads it again. */
fun ImageLoader.evict(key: String) {
    memoryCache?.remove(MemoryCache.Key(key))
    // Uses the same string as the memory key; a loader with no disk cache skips this step.
    diskCache?.remove(key)
}
