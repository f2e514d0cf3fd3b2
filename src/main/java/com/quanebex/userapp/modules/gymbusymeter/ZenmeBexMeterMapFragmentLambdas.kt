/*
 * Gathers five shared composables into one object by copying each holder's instance once. Two of
 * them take an f_2 argument and the other three take none.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable
import i0.f_2

internal object ZenmeBexMeterMapFragmentLambdas {
    val mapContentLambda: @Composable () -> Unit = MapContentLambda.instance
    val backArrowLambda: @Composable (f_2) -> Unit = BackArrowLambda.instance
    val emptyMapLambda: @Composable () -> Unit = EmptyMapLambda.instance
    val blankMapLambda: @Composable () -> Unit = BlankMapLambda.instance
    val emptyOverlayLambda: @Composable (f_2) -> Unit = EmptyOverlayLambda.instance
}
