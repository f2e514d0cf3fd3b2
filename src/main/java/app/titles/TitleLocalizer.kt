/*
 * Implementers supply the resource ids; localizeLong is composable, so it runs only inside
 * composition.
 */
package app.titles

import androidx.compose.runtime.Composable

/**
 * Supplies a title resource id plus an optional long-form title id, which may be null.
 */
interface TitleLocalizer {
    val titleResId: Int

    val titleLongResId: Int?

    @Composable
    fun localizeLong(): String
}
