/*
 * Links an HTTP call's callback to a suspended continuation. A response resumes the continuation
 * with that response, and a failure resumes it with the exception. Invoked as a function, it
 * cancels the underlying call.
 */
package auth.okta;

import calls.RealCall;

import com.dynatrace.android.callback.d_2;

import core.Unit;

import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;

import functions.Function1;

import http.Call;
import http.Callback;

import java.io.IOException;

import kotlin.Result;

import okhttp3.p_2;

public final class OktaCallbackAdapter implements Callback, Function1 {

  public final Call call;
  public final CancellableContinuation<p_2> continuation;

  public OktaCallbackAdapter(Call delegate, CancellableContinuationImpl continuation) {
    this.call = delegate;
    this.continuation = continuation;
  }

  @Override
  public void onResponse(RealCall call, p_2 response) {
    d_2.d(call, response);
    try {
      // Passes itself as the one-argument handler of resume, so invoke, which cancels the stored
      // call, is the handler attached on this path.
      this.continuation.resume(response, this);
    } catch (Throwable e) {
      // Reads the instrumentation state before rethrowing.
      String state = d_2.a;
      throw e;
    }
  }

  @Override
  public void onFailure(RealCall call, IOException exception) {
    d_2.c(call, exception);
    try {
      // Failures of a canceled call are dropped here; only a call that is still live resumes the
      // continuation with the exception.
      if (!call.canceled) {
        this.continuation.resumeWith(new Result.Failure(exception));
      }
    } catch (Throwable e) {
      // Reads the instrumentation state before rethrowing.
      String state = d_2.a;
      throw e;
    }
  }

  @Override
  public Object invoke(Object throwable) {
    try {
      this.call.cancel();
    } catch (Throwable e2) {
      // Failures while cancelling are ignored.
    }
    return Unit.INSTANCE;
  }
}
