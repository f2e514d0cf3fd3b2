/*
 * Two ways to arrange a dialog's buttons: beside each other or stacked.
 */
package com.quanebex.userapp.shared.components

enum class DialogButtonsOrientation {
    SIDE_BY_SIDE, STACKED
}
