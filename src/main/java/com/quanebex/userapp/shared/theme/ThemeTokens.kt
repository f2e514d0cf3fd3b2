/*
 * Exposes the default scheme's spacing steps under token names through one top-level themeTokens
 * value.
 */
package com.quanebex.userapp.shared.theme

import app.theme3.ColorScheme
import app.theme3.DefaultColorScheme

/** Design tokens: the app's spacing steps under their token names. */
class SpaceTokens(scheme: ColorScheme) {
    val xxxs = scheme.extraSmall
    val xxs = scheme.small
}

class ThemeTokens(val space: SpaceTokens)

val themeTokens = ThemeTokens(SpaceTokens(DefaultColorScheme.defaultColorScheme.spacing))
