/*
 * Observes Throwables and turns each one into an ErrorLogRequest that holds the error message and
 * the view model's simple class name. It then passes that request to the view model's trackError.
 */
package com.norvorio.community.viewmodel;

import app.theme2.ErrorLogRequest;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

public final class ErrorObserver implements Observer {
    public final BaseViewModel viewModel;

    public ErrorObserver(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object o) {
        // Any non-Throwable value would fail this cast. A null Throwable and a null message both
        // leave str as the empty string.
        Throwable th = (Throwable) o;
        String message;
        String str = "";
        if (th != null) {
            message = th.getMessage();
        } else {
            message = null;
        }
        if (message != null) {
            str = message;
        }
        BaseViewModel viewModel = this.viewModel;
        // getSimpleName is taken from the runtime subclass, so the request names the concrete view
        // model.
        ErrorLogRequest request = new ErrorLogRequest(str, viewModel.getClass().getSimpleName());
        // Reports the error from the view model's coroutine scope
        viewModel.trackError(request);
    }
}
