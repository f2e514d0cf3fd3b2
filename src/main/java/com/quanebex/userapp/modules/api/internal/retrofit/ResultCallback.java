/*
 * Adapts a Retrofit callback on raw bodies into one that receives an ApiResult wrapped in a
 * successful Response. Responses are classified by status code into success or a specific failure
 * kind, and thrown errors are classified by exception type. Both paths hand the result to the
 * delegate together with the stored call. As a result, this class only ever calls the delegate's
 * onResponse.
 */
package com.quanebex.userapp.modules.api.internal.retrofit;

import com.quanebex.userapp.hilt.NetworkModule;
import com.quanebex.userapp.shared.analytics.DynatraceException;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telemetry.BaseStartupActivity;

public final class ResultCallback implements Callback<Object> {
    /**
     * Receives every result; this class never calls its onFailure.
     */
    public final Callback<ApiResult<Object>> delegate;

    /**
     * Handed to the delegate as the call, in place of the raw call this callback was registered
     * on.
     */
    public final Call<ApiResult<Object>> converter;

    public ResultCallback(Callback<ApiResult<Object>> delegate, Call<ApiResult<Object>> result2) {
        this.delegate = delegate;
        this.converter = result2;
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable throwable) {
        ApiResult.Failure failure;
        // An HTTP error thrown as an exception is rebuilt from its status code and the original
        // exception and becomes a generic HttpFailure. This happens even for 400 or 404, which
        // onResponse would map to specific failure kinds.
        if (throwable instanceof retrofit2.HttpException) {
            int ignored = HttpException.serialVersionUID;
            retrofit2.HttpException httpException = (retrofit2.HttpException) throwable;
            int code = httpException.code();
            HttpException exception = new HttpException(code, null, httpException);
            failure = new ApiResult.Failure.HttpFailure(exception);
        } else if (throwable instanceof NetworkModule.NetworkException) {
            failure = new ApiResult.Failure.NetworkFailure(throwable);
        } else {
            // Only JSON parsing or encoding errors are reported, under the key api_invalid_format
            // and with the request URL appended to the message. Afterwards they still become a
            // ThrowableFailure like any other unrecognised throwable.
            if (throwable instanceof JsonDataException || throwable instanceof JsonEncodingException) {
                String message = throwable.getLocalizedMessage() + ". Url = " + call.request().url();
                BaseStartupActivity.reportException("api_invalid_format", new DynatraceException(message, throwable));
            }

            failure = new ApiResult.Failure.ThrowableFailure(throwable);
        }
        // Failures are delivered as a successful response carrying the failure result
        Response<ApiResult<Object>> wrapped = Response.success(failure);
        delegate.onResponse(converter, wrapped);
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        // Success is decided by the raw OkHttp response, which treats 200 to 299 as successful.
        okhttp3.Response raw = response.raw();
        boolean successful = raw.isSuccessful();
        int code = raw.code();
        ApiResult result;
        if (successful) {
            // A 204 yields the shared EmptySuccess instance without reading the body. Any other
            // 2xx, such as 200 or 201, keeps the body, code, message and request URL.
            if (code == 204) {
                result = ApiResult.Success.EmptySuccess.INSTANCE;
            } else {
                String url = call.request().url().toString();
                Object body = response.body();
                String message = raw.message();
                result = new ApiResult.Success.HttpResponse<>(body, code, message, url);
            }
        } else if (code == 400) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.BadRequestFailure(exception);
        } else if (code == 401) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.UnauthorizedFailure(exception);
        } else if (code == 403) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.ForbiddenFailure(exception);
        } else if (code == 404) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.NotFoundFailure(exception);
        } else if (400 <= code && code < 500) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.HttpFailure(exception);
        } else if (500 <= code && code < 600) {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.ServerErrorFailure(exception);
        } else {
            int ignored = HttpException.serialVersionUID;
            HttpException exception = HttpException.Companion.fromResponse(call, response);
            result = new ApiResult.Failure.HttpFailure(exception);
        }
        // The result is wrapped in Response.success whatever the outcome, so the delegate reads a
        // failure from the body rather than from the HTTP status.
        Response<ApiResult<Object>> wrapped = Response.success(result);
        delegate.onResponse(converter, wrapped);
    }
}
