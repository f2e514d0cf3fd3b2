/*
 * Sealed, so a when over destinations is exhaustive; Analytics is the only one.
 */
package tracking

sealed class Destination {
    object Analytics : Destination()
}
