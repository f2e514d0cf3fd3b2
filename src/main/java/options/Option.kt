package options

import androidx.compose.runtime.Composable

/** An answer offered in a selection, shown by its name, which is read from resources while composing. */
interface Option {
    @Composable
    fun getName(): String
}
