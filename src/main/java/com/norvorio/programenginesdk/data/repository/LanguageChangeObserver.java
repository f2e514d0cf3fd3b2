/*
 * Reacts to Boolean updates: a true value starts a coroutine on the IO dispatcher that works
 * against the SdkConfigsRepository, and false is ignored.
 */
package com.norvorio.programenginesdk.data.repository;

import androidx.lifecycle.Observer;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class LanguageChangeObserver implements Observer {
    public final SdkConfigsRepository repository;

    public LanguageChangeObserver(SdkConfigsRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-Boolean value throws ClassCastException and null throws NullPointerException. Each
        // true value builds a fresh scope, so the job is not tied to this observer; the 3 marks
        // context and start as defaulted.
        if (((Boolean) obj).booleanValue()) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.IO), null, null, new SdkConfigsRepository$languageChangeObserver$1$1(this.repository, null), 3);
        }
    }
}
