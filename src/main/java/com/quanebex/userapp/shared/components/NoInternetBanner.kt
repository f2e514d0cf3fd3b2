/*
 * Banner slot whose visibility is the inverse of the stored flag: isEnabled true passes isVisible
 * false, and isEnabled false shows the banner.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.runtime.Composer
import com.quanebex.userapp.shared.components.noInternetConnectionBanner
import i0.f_2

internal class NoInternetBanner(
    private val isEnabled: Boolean
) : Function3<f_2, Composer?, Int, Unit> {
    override fun invoke(p1: f_2, p2: Composer?, p3: Int) {
        noInternetConnectionBanner(isVisible = !isEnabled)
    }
}
