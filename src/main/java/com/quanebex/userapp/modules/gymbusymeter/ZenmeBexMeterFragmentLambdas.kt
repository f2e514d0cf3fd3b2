/*
 * Gathers ten shared composables into one object. Each field copies the instance from its own
 * holder object once at initialisation, so every read returns the same lambda object.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

/**
 * The opt-in is required because tooltipLambda's TooltipScope receiver is experimental Material 3
 * API.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object ZenmeBexMeterFragmentLambdas {
    val appBarLambda: @Composable () -> Unit = AppBarLambda.instance
    val emptyContentLambda: @Composable () -> Unit = EmptyContentLambda.instance
    val blankContentLambda: @Composable () -> Unit = BlankContentLambda.instance
    val busyMeterTitleLambda: @Composable () -> Unit = BusyMeterTitleLambda.instance
    val presentationLambda: @Composable (j0.b_2) -> Unit = PresentationLambda.instance
    val mapViewLabelLambda: @Composable () -> Unit = MapViewLabelLambda.instance
    val mapIconLambda: @Composable () -> Unit = MapIconLambda.instance
    val descriptionTextLambda: @Composable () -> Unit = DescriptionTextLambda.instance
    val tooltipLambda: @Composable TooltipScope.() -> Unit = TooltipLambda.instance
    val infoIconLambda: @Composable () -> Unit = InfoIconLambda.instance
}
