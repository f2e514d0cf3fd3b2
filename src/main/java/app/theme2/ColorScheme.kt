package app.theme2

/**
 * A colour scheme as hex strings by key: the SDK's colours and the style colours.
 */
data class ColorScheme(val sdkColors: Map<String, String>, val styleColors: Map<String, String>)
