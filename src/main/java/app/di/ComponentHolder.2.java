package app.di;

/**
 * Holds the app component reference and nothing else.
 */
public final class ComponentHolder {
    public final AppComponent appComponent;

    public ComponentHolder(final AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
