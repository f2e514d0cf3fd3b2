/*
 * Groups sixteen Compose TextStyle values, one per named text role, into one immutable value;
 * every style must be given at construction, since none has a default.
 */
package app.theme3

import androidx.compose.ui.text.TextStyle as u_2

data class UserAppTypography(
    val largeTitle: u_2,
    val title1: u_2,
    val title2: u_2,
    val title3: u_2,
    val headline: u_2,
    val subHeadline1: u_2,
    val subHeadline2: u_2,
    val subHeadline3: u_2,
    val subHeadline4: u_2,
    val footnote: u_2,
    val body1: u_2,
    val callout1: u_2,
    val callout2: u_2,
    val caption1: u_2,
    val caption2: u_2,
    val button: u_2,
)
