package app.di;

/**
 * Carries the app component and factory holder together to builders that need both.
 */
public final class ScopedDependencies {
    public final AppComponent component;
    public final ComponentFactoryHolder converter;

    public ScopedDependencies(AppComponent appComponent, ComponentFactoryHolder componentFactoryHolder) {
        this.component = appComponent;
        this.converter = componentFactoryHolder;
    }
}
