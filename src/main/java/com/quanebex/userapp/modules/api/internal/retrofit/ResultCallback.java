package com.quanebex.userapp.modules.api.internal.retrofit;

import com.quanebex.userapp.hilt.NetworkModule;
import com.quanebex.userapp.shared.analytics.DynatraceException;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;

import calls.Result2;

import okhttp3.p_2;

import telemetry.BaseStartupActivity;

import v10.d_2;
import v10.v_2;

/**
 * Adapts a raw callback into one that always reports an ApiResult, so the delegate only ever
 * receives onResponse.
 */
public final class ResultCallback implements d_2<Object> {
    public final d_2<ApiResult<Object>> delegate;

    public final Result2<Object> converter;

    public ResultCallback(d_2<ApiResult<Object>> delegate, Result2<Object> result2) {
        this.delegate = delegate;
        this.converter = result2;
    }

    @Override
    public final void onFailure(v10.b_2<Object> call, Throwable throwable) {
        ApiResult.Failure failure;
        // Retrofit HTTP errors keep their status code and the original exception as the cause.
        if (throwable instanceof retrofit2.HttpException) {
            int ignored = HttpException.serialVersionUID;
            retrofit2.HttpException httpException = (retrofit2.HttpException) throwable;
            int code = httpException.code();
            HttpException exception = new HttpException(code, null, httpException, 12);
            failure = new ApiResult.Failure.HttpFailureD(exception);
        } else if (throwable instanceof NetworkModule.NetworkException) {
            failure = new ApiResult.Failure.ThrowableFailureB(throwable);
        } else {
            // Malformed JSON is reported with the request URL before being returned as a generic
            // failure.
            if (throwable instanceof JsonDataException || throwable instanceof JsonEncodingException) {
                String message = throwable.getLocalizedMessage() + ". Url = " + call.d().a;
                BaseStartupActivity.reportException("api_invalid_format", new DynatraceException(message, throwable));
            }

            failure = new ApiResult.Failure.ThrowableFailureA(throwable);
        }
        // Failures are delivered as a successful response carrying the failure result
        v_2 wrapped = v_2.a(failure);
        // The converter, not the original call, is passed as the call argument to the delegate.
        delegate.onResponse((v10.b_2<ApiResult<Object>>) (v10.b_2) converter, wrapped);
    }

    @Override
    public final void onResponse(v10.b_2<Object> call, v_2<Object> response) {
        p_2 raw = response.a;
        boolean successful = raw.c();
        int code = raw.p;
        ApiResult result;
        if (successful) {
            // 204 No Content maps to a valueless success, so the body is not read.
            if (code == 204) {
                result = ApiResult.Success.EmptySuccess.INSTANCE;
            } else {
                String url = call.d().a.i_2;
                Object body = response.b;
                String message = raw.i;
                result = new ApiResult.Success.ValueSuccess<>(code, body, message, url);
            }
        } else if (code == 400) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.BadRequest(exception);
        } else if (code == 401) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.Unauthorized(exception);
        } else if (code == 403) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.Forbidden(exception);
        } else if (code == 404) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.NotFound(exception);
        } else if (400 <= code && code < 500) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.ClientError(exception);
        } else if (500 <= code && code < 600) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.ServerError(exception);
        } else {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.HttpFailureD(exception);
        }
        v_2 wrapped = v_2.a(result);
        delegate.onResponse((v10.b_2<ApiResult<Object>>) (v10.b_2) converter, wrapped);
    }
}
