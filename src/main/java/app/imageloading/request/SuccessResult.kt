package app.imageloading.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

/**
 * A value that represents a successful result of executing an [RequestMetadata].
 */
class SuccessResult(

    override val drawable: Drawable,

    private val request: RequestMetadata,

    val dataSource: DataSource,

    val memoryCacheKey: MemoryCache.Key?,

    val diskCacheKey: String?,

    val isSampled: Boolean,

    val isPlaceholderCached: Boolean,

) : ImageResult() {

    /**
     * Exposes the private request as the result's metadata.
     */
    override val metadata get() = request

    /**
     * Return 'true' if this [SuccessResult] is equal to [other].
     *
     * Two [SuccessResult] objects are equal if
     * - They have an equal [drawable]
     * - They have an equal [request]
     * - They have an equal [dataSource]
     * - They have an equal [memoryCacheKey]
     * - They have an equal [diskCacheKey]
     * - They have an equal [isSampled]
     * - They have an equal [isPlaceholderCached]
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        // Every constructor property takes part in equality. Keep this list and hashCode in step.
        if (drawable != other.drawable) return false
        if (request != other.request) return false
        if (dataSource != other.dataSource) return false
        if (memoryCacheKey != other.memoryCacheKey) return false
        if (diskCacheKey != other.diskCacheKey) return false
        if (isSampled != other.isSampled) return false
        if (isPlaceholderCached != other.isPlaceholderCached) return false
        return true
    }

    /**
     * Return the hash code value for this [SuccessResult].
     */
    override fun hashCode(): Int {
        // Standard 31-multiplier combination. Null cache keys add 0. hashCode may only use fields
        // that equals compares, or equal results could hash differently.
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        // Boolean hash codes are 1231 for true and 1237 for false.
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
