package com.quanebex.userapp.modules.api.internal.retrofit

fun <T> ApiResult<T>.getOrNull(): T? = ResultUtils.getOrNull(this)

fun <T> ApiResult<T>.getOrThrow(): T = ResultUtils.getOrThrow(this)
