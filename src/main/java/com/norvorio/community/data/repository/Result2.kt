/*
 * Wraps an operation's outcome as success with data, failure with its cause, or a loading flag.
 */
package com.norvorio.community.data.repository

sealed class Result2<out T> {
    data class Success<out T>(val data: T) : Result2<T>()
    data class Failure<out T>(val cause: Throwable) : Result2<T>()
    data class Loading<T>(val isLoading: Boolean = true) : Result2<T>()
}
