package sdk.theme

/**
 * Common key/value shape of the stored light and dark SDK colours.
 */
abstract class LorsaVik(open val key: String, open val value: String)
