package app.titles;

import androidx.compose.runtime.Composer;

/**
 * Supplies a title resource id plus an optional long-form title id, which may be null.
 */
public interface TitleLocalizer {
    String localizeLong(Composer composer, int i);

    int getTitleResId();

    Integer getTitleLongResId();
}
