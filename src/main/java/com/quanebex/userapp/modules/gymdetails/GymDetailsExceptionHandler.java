/*
 * Acts as the coroutine exception handler for the gym details screen: on any uncaught failure it
 * starts GymDetailsViewModel$exceptionHandler$1$1 on a scope obtained from the view model it
 * holds.
 */
package com.quanebex.userapp.modules.gymdetails;

import androidx.lifecycle.w0_2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import vz.a0_2;

public final class GymDetailsExceptionHandler extends AbstractCoroutineContextElement implements a0_2 {

    public final GymDetailsViewModel viewModel;

    public GymDetailsExceptionHandler(GymDetailsViewModel gymDetailsViewModel) {
        super(a0_2.a_2.a);
        this.viewModel = gymDetailsViewModel;
    }

    @Override
    public final void l1(CoroutineContext coroutineContext, Throwable th2) {
        // Neither the context nor the throwable is read, so every failure leads to the same
        // view-model coroutine.
        GymDetailsViewModel gymDetailsViewModel = this.viewModel;
        kotlinx.coroutines.a_2.c(w0_2.a(gymDetailsViewModel), null, null, new GymDetailsViewModel$exceptionHandler$1$1(gymDetailsViewModel, null), 3);
    }
}
