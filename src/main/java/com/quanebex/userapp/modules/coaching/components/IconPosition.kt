/*
 * Says whether an icon goes at the start or the end.
 */
package com.quanebex.userapp.modules.coaching.components

enum class IconPosition {
    START, END
}
