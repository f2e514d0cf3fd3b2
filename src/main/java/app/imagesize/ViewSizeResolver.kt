/*
 * Wraps a view and a subtractPadding flag as a ViewSizeResolver, so two resolvers compare equal
 * only when both values match.
 */
package app.imagesize

import android.view.View

/**
 * A [SizeResolver] which returns the size of a [view].
 */
class SimpleViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : app.imagesize.ViewSizeResolver<T> {

    override fun equals(other: Any?) =
        this === other || other is SimpleViewSizeResolver<*> && view == other.view && subtractPadding == other.subtractPadding

    /**
     * Hash is 31 times the view's hash plus the flag's hash.
     */
    override fun hashCode() = 31 * view.hashCode() + subtractPadding.hashCode()
}
