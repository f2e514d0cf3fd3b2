package stability

import androidx.compose.runtime.Immutable

/** Hands a value such as a list to a composable as stable, so an unchanged holder skips recomposition. */
@Immutable
class StableHolder<T>(val value: T)
