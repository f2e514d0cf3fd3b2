/*
 * Models an operation's state: success with data and an action, failure, loading, or cached data
 * that may be null.
 */
package resultstate

sealed class Resource<out T> {
    data class Success<out T>(val data: T, val action: Action) : Resource<T>()

    data class Failure<out T>(val e: Exception) : Resource<T>()

    data class Loading<out T>(val isLoading: Boolean = true): Resource<T>()

    data class Cached<out T>(val data: T? = null, val action: Action) : Resource<T?>()
}
