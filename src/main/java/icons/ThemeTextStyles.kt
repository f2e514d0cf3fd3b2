/*
 * Each function reads the MaterialTheme typography in effect where it is called, so inside a
 * nested theme the styles follow that theme.
 */
package icons

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** Text styles of the program engine's dialogs, menus and detail text, taken from the Material typography. */
object ThemeTextStyles {
    @Composable
    fun dialogTitle(): TextStyle = MaterialTheme.typography.h6

    @Composable
    fun dialogSubtitle(): TextStyle = MaterialTheme.typography.body2

    @Composable
    fun dialogButton(): TextStyle = MaterialTheme.typography.button

    @Composable
    fun menuItem(): TextStyle = MaterialTheme.typography.body1

    @Composable
    fun headline(): TextStyle = MaterialTheme.typography.h5

    /**
     * Same style as menuItem, since both read body1.
     */
    @Composable
    fun body(): TextStyle = MaterialTheme.typography.body1
}
