/*
 * Offers a single home design choice, Default, so only that layout can be chosen.
 */
package sdk.init

enum class HomeDesignOption { Default }
