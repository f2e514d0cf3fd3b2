/*
 * A LiveData observer that converts every emitted Throwable into an SdkError. The error carries
 * the message and the simple class name of the owning view model, and the observer passes it to
 * that model's trackError.
 */
package com.norvorio.programenginesdk.viewmodel;

import androidx.lifecycle.Observer;

import app.workout2.SdkError;

public final class ErrorObserver implements Observer {
    public final BaseViewModel viewModel;

    public ErrorObserver(BaseViewModel baseViewModel) {
        this.viewModel = baseViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        String message;
        Throwable th = (Throwable) obj;
        // A null value and a Throwable without a message both become the empty string. A value
        // that is not a Throwable throws ClassCastException at the cast above.
        if (th == null || (message = th.getMessage()) == null) {
            message = "";
        }
        BaseViewModel baseViewModel = this.viewModel;
        SdkError errorEventTrackError = new SdkError(message, baseViewModel.getClass().getSimpleName());
        baseViewModel.trackError(errorEventTrackError);
    }

}
