/*
 * Adapts Retrofit methods declared to return Call<ApiResult<T>>. get checks the declared type two
 * levels deep, reports T as the body type Retrofit's converters must produce, and wraps each real
 * call in a ResultCall. ResultCall passes every control method straight to the wrapped call and
 * changes only enqueue, where the caller's callback is wrapped in a ResultCallback. Synchronous
 * execution is refused.
 */
package api;

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult;
import com.quanebex.userapp.modules.api.internal.retrofit.ResultCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets API methods return ApiResult: the call's outcome, failures included, is delivered as an
 * ApiResult by ResultCallback instead of being thrown.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try the next adapter factory. A raw Call with no type
        // argument is declined here as well.
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type resultType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Example: Call<ApiResult<User>> passes both checks, while Call<User> and a raw
        // Call<ApiResult> both return null.
        if (getRawType(resultType) != ApiResult.class || !(resultType instanceof ParameterizedType)) {
            return null;
        }
        // The innermost argument, User in that example, is the type Retrofit's converters must
        // deserialize.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) resultType);
        return new CallAdapter<Object, Call<ApiResult<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Call<ApiResult<Object>> adapt(Call<Object> call) {
                return new ResultCall(call);
            }
        };
    }

    /**
     * A call whose response is always a successful ApiResult.
     */
    public static final class ResultCall implements Call<ApiResult<Object>> {
        public final Call<Object> delegate;

        public ResultCall(Call<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void enqueue(Callback<ApiResult<Object>> callback) {
            // The ResultCallback is given both the caller's callback and this wrapper, not the
            // delegate.
            delegate.enqueue(new ResultCallback(callback, this));
        }

        @Override
        public Response<ApiResult<Object>> execute() {
            // Only enqueue is supported, so any caller of execute gets this exception instead of a
            // response.
            throw new UnsupportedOperationException("ApiResult calls are asynchronous");
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<ApiResult<Object>> clone() {
            // A clone wraps a clone of the delegate, giving a new ResultCall that can be enqueued
            // independently of this one.
            return new ResultCall(delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
