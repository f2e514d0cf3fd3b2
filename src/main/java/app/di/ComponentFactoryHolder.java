package app.di;

/**
 * Application-level holder that hands out a scoped provider and dependency bundles.
 */
public final class ComponentFactoryHolder extends AbstractAppComponent {
    public final ComponentFactoryHolder self = this;
    public final AppComponent component;
    public final gu.b_2<xt.a_2> provider;

    public ComponentFactoryHolder(AppComponent appComponent) {
        this.component = appComponent;
        // The provider is created once per holder, so repeated calls to a share its wrapping.
        this.provider = gu.a_2.a(new NewInstanceProvider<>());
    }

    @Override
    public final xt.a_2 a() {
        // Delegates to the wrapped provider instead of building a value directly.
        return provider.get();
    }

    @Override
    public final ScopedDependencies b() {
        ComponentFactoryHolder componentFactoryHolder = this.self;
        AppComponent appComponent = this.component;
        // A new bundle per call, always pointing at this same holder.
        return new ScopedDependencies(appComponent, componentFactoryHolder);
    }

    public static final class NewInstanceProvider<T> implements gu.b_2<T> {
        @Override
        public final T get() {
            // Every call creates a new bu.e_2; the unchecked cast assumes T matches it.
            return (T) new bu.e_2();
        }
    }
}
