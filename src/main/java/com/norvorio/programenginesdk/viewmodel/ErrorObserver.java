package com.norvorio.programenginesdk.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import app.workout2.ErrorEvent;

public final class ErrorObserver implements Observer {
    public final BaseViewModel viewModel;

    public ErrorObserver(BaseViewModel baseViewModel) {
        this.viewModel = baseViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        String message;
        Throwable th = (Throwable) obj;
        // A null throwable or one without a message is tracked with an empty message, never
        // skipped.
        if (th == null || (message = th.getMessage()) == null) {
            message = "";
        }
        BaseViewModel baseViewModel = this.viewModel;
        // The event carries the view model's simple class name as its source.
        ErrorEvent errorEventTrackError = new ErrorEvent(message, baseViewModel.getClass().getSimpleName());
        // Tracking runs in the view model scope, so it stops when the view model is cleared.
        kotlinx.coroutines.a_2.c(ViewModelKt.getViewModelScope(baseViewModel), null, null, new BaseViewModel$trackError$1(baseViewModel, errorEventTrackError, null), 3);
    }

}
