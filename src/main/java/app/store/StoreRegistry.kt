/*
 * Holds four optional, mutable store references, each null until a caller assigns it.
 */
package app.store

data class StoreRegistry(
    var inAppStore: InAppStore? = null,
    var impressionStore: ImpressionStore? = null,
    var legacyInAppStore: LegacyInAppStore? = null,
    var inAppAssetsStore: InAppAssetsStore? = null
) {
}
