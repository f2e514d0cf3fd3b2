/*
 * A namespace for three navigation events, each a data object that prints and compares by its
 * name.
 */
package auth

object BirthdateMismatchContract {
    sealed class NavigationEvent {
        data object PhoneAlternateVerification : NavigationEvent()
        data object Support : NavigationEvent()
        data object BasicInfo : NavigationEvent()
    }
}
