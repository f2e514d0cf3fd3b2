// The Vi health-data SDK's token source interface (ViService's ViTokenProvider gives the stored token and url).
package auth

/**
 * Both calls return non-null Strings, fetched anew on each call.
 */
interface ViTokenSource {
    fun token(): String

    fun url(): String
}
