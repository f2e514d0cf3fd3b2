package app.di;

/**
 * Wraps the app component for code that needs only that dependency.
 */
public final class ComponentHolder {
    public final AppComponent component;

    public ComponentHolder(AppComponent appComponent) {
        this.component = appComponent;
    }
}
