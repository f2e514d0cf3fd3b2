package app.di.providers;

/** Module of the analytics bindings; it holds no state. */
public final class AnalyticsModule {
}
