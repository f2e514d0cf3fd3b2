/*
 * Supplies four toggle colors as Compose state, each chosen by whether the toggle is checked;
 * every method takes the Composer, so it has to be called from composition.
 */
package app.theme;

import androidx.compose.runtime.Composer;

import composestate.MutableState;

public interface ColorProvider {
    MutableState primaryColor(boolean isChecked, Composer composer);

    MutableState quaternaryColor(boolean isChecked, Composer composer);

    MutableState secondaryColor(boolean isChecked, Composer composer);

    MutableState tertiaryColor(boolean isChecked, Composer composer);
}
