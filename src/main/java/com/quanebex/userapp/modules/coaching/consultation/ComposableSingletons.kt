/*
 * Holds one reusable composable lambda that draws only the shared close icon.
 */
package com.quanebex.userapp.modules.coaching.consultation

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.closeIcon

internal val consultationLambda: @Composable () -> Unit = {
    closeIcon()
}
