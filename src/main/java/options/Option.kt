/*
 * Contract for choice items whose display name needs a composition to resolve.
 */
package options

import androidx.compose.runtime.Composable
import zd.SelectableItem

/** An answer offered in a selection, shown by its name, which is read from resources while composing. */
interface Option : SelectableItem {
    @Composable
    fun getName(): String
}
