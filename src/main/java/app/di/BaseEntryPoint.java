/*
 * Abstract activity-level component type that merges the activity component, the startup and
 * video-chat injectors, the Hilt view-model factory entry points and the fragment-builder entry
 * point. It has no body, so any concrete subclass supplies every method.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import app.video.VideoChatMembersInjector;

public abstract class BaseEntryPoint implements ActivityComponent, StartupActivityInjector,
        VideoChatMembersInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
