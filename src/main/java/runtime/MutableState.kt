/*
 * Aliases Compose's MutableState so code can refer to it from this package.
 */
package runtime

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
