/*
 * A mutable holder whose version is set at construction, while its colour scheme and fonts stay
 * null until assigned.
 */
package app.theme2

import sdk.theme.SdkFonts

class Metadata(@JvmField var version: Int) {
    @JvmField var colorScheme: ColorScheme? = null
    @JvmField var fonts: List<SdkFonts>? = null
}
