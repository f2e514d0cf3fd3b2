package modules;

/**
 * Module instance the app component is built with; its bindings are created by the component.
 */
public final class AppModule {
}
