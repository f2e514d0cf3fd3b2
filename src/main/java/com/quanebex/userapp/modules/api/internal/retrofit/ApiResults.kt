/*
 * Extension helpers that unwrap an ApiResult through ResultUtils, and wrap any value as a success
 * or any throwable as a domain-error failure.
 */
package com.quanebex.userapp.modules.api.internal.retrofit

fun <T> ApiResult<T>.getOrNull(): T? = ResultUtils.getOrNull(this)

fun <T> ApiResult<T>.getOrThrow(): T = ResultUtils.getOrThrow(this)

val <T> T.success: ApiResult<T> get() = ApiResult.Success.ValueSuccess(this)

val <E : Throwable> E.failure: ApiResult.Failure<E> get() = ApiResult.Failure.DomainError(this)
