/*
 * Coroutine exception handler, registered under the CoroutineExceptionHandler key, that routes
 * uncaught coroutine failures to a view model.
 */
package app.injection.ui;

import com.quanebex.userapp.modules.api.internal.retrofit.NoInternetException;
import com.quanebex.userapp.shared.android.BaseViewModel;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ViewModelExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
	public final BaseViewModel viewModel;

	public ViewModelExceptionHandler(BaseViewModel baseViewModel) {
		super(CoroutineExceptionHandler.Key);
		this.viewModel = baseViewModel;
	}

	@Override
	public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
		// A NoInternetException, or any subclass of it, only turns the loading state off and skips
		// onError; every other throwable goes to onError.
		if (throwable instanceof NoInternetException) {
			this.viewModel.getLoadingState().setValue(Boolean.FALSE);
		}
		else {
			this.viewModel.onError(throwable);
		}
	}
}
