package app.di;

public final class ScopedHolder {
    public final AppComponent component;
    public final UserAppComponent factory;

    /**
     * The factory holder argument is accepted but not stored; only the app and user components are
     * kept.
     */
    public ScopedHolder(AppComponent appComponent, ComponentFactoryHolder componentFactoryHolder, UserAppComponent userAppComponent) {
        this.component = appComponent;
        this.factory = userAppComponent;
    }
}
