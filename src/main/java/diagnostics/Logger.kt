// The Vi health-data SDK's logger interface: the tree's Logger2 (d/e/w, v for extraction, i for upload lines).
package diagnostics

/**
 * Only an alias, so Logger and Logger2 are the same type.
 */
typealias Logger = app.log2.Logger2
