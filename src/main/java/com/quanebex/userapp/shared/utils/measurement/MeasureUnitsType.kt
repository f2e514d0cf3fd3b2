/*
 * Defines the two measurement systems as an enum whose entries carry string resource ids, which
 * composables turn into text through the TitleLocalizer contract.
 */
package com.quanebex.userapp.shared.utils.measurement

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import androidx.compose.ui.res.stringResource
import app.titles.TitleLocalizer

/**
 * titleLongResId defaults to null, so an entry may give only a short title.
 */
enum class MeasureUnitsType(
    @StringRes override val titleResId: Int,
    @StringRes override val titleLongResId: Int? = null,
) : TitleLocalizer {
    IMPERIAL(
        titleResId = R.string.measurement_system_us,
        titleLongResId = R.string.measurement_system_us_long
    ),

    METRIC(
        titleResId = R.string.measurement_system_metric,
    );

    /**
     * Always resolves the short title, even for an entry that also has a long one.
     */
    @Composable
    fun localize(): String = stringResource(titleResId)

    /* Falls back to the short title when no long title is set. */
    @Composable
    override fun localizeLong(): String = stringResource(titleLongResId ?: titleResId)

    companion object
}
