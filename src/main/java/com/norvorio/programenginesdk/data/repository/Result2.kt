package com.norvorio.programenginesdk.data.repository

/**
 * Generic result type; Loading carries a flag so one type can both start and end a loading state.
 */
sealed class Result<T> {
    data class Success<T>(val data : T) : Result<T>()
    data class Failure<T>(val e : Throwable) : Result<T>()
    data class Loading<T>(val isLoading : Boolean = true) : Result<T>()
}
