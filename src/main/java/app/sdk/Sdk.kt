/*
 * Holds a replaceable user, null until set, whose weight may be null.
 */
package app.sdk

/**
 * The signed-in user as the core workout SDK sees it; weight is in kilograms.
 */
class Sdk(var user: User? = null) {
    class User(val weight: Double?)
}
