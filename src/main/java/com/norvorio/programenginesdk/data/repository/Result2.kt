/*
 * Holds one repository call outcome: decoded data, a caught exception, or a loading flag.
 */
package com.norvorio.programenginesdk.data.repository

sealed class Result2<T> {
    data class Success<T>(val data : T) : Result2<T>()
    data class Failure<T>(val exception : Throwable) : Result2<T>()
    data class Loading<T>(val isLoading : Boolean = true) : Result2<T>()
}
