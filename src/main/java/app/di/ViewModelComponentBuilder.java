/*
 * Collects a SavedStateHandle through fluent setters and builds a ViewModelComponentImpl from it
 * and the application component. Each setter returns this, so calls chain before build.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final AppComponent appComponent;

    public final ComponentFactoryHolder activityRetainedComponent;

    /**
     * Stays null until savedStateHandle is called, and holds whatever handle was set last.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilder(final AppComponent appComponent, final ComponentFactoryHolder activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public ViewModelComponentImpl build() {
        // Passes only the app component and the current handle, which is null if savedStateHandle
        // was never called.
        return new ViewModelComponentImpl(appComponent, savedStateHandle);
    }
}
