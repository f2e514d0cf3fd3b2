/*
 * Concrete activity-retained component. It keeps the application-level AppComponent and one lazily
 * created retained lifecycle. On each request it hands both, together with itself, to a new
 * ScopedDependencies builder for an activity.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ComponentFactoryHolder extends AbstractAppComponent {
    public final ComponentFactoryHolder self = this;
    public final AppComponent component;
    public final Provider<ActivityRetainedLifecycle> provider;

    public ComponentFactoryHolder(AppComponent appComponent) {
        this.component = appComponent;
        // DoubleCheck memoizes the factory: the first get creates the RetainedLifecycleImpl, and
        // every later get on this holder returns that same instance, so one lifecycle belongs to
        // one holder.
        this.provider = DoubleCheck.provider(new NewInstanceProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provider.get();
    }

    @Override
    public final ScopedDependencies activityComponentBuilder() {
        // Passes self, the same object as this, so the activity component built later reaches this
        // holder and its single lifecycle.
        ComponentFactoryHolder componentFactoryHolder = this.self;
        AppComponent appComponent = this.component;
        return new ScopedDependencies(appComponent, componentFactoryHolder);
    }

    public static final class NewInstanceProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            // Every call creates a new RetainedLifecycleImpl; the unchecked cast assumes T matches it.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
