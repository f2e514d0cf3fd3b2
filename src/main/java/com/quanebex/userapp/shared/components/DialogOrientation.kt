/*
 * Two layout directions a dialog can take: horizontal or vertical.
 */
package com.quanebex.userapp.shared.components

enum class DialogOrientation {
    HORIZONTAL, VERTICAL
}
