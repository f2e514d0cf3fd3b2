package app.di;

import builders.ViewModelBuilder;

/**
 * Keeps the app component and the activity-retained component for building view-model scoped
 * objects.
 */
public final class ViewModelComponentBuilder implements ViewModelBuilder {
    public final AppComponent appComponent;

    public final ComponentFactoryHolder activityRetainedComponent;

    public ViewModelComponentBuilder(final AppComponent appComponent, final ComponentFactoryHolder activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
