package app.imagesize

import coil.size.Size

/**
 * A [SizeResolver] which always returns a constant [size].
 */
class ConstantSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?) = this === other || other is ConstantSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()
}
