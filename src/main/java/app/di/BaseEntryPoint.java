package app.di;

import component.ComponentManager;
import provider.ValueProviderEntryPoint;
import app.video.VideoChatMembersInjector;
import viewmodel.ViewModelEntryPoint;
import viewmodel.ViewModelFactoryHelper;

/**
 * Collects the entry-point interfaces that the generated component must implement so that the
 * casts in the activity and fragment bases succeed.
 */
public abstract class BaseEntryPoint implements StartupActivityInjector,
        VideoChatMembersInjector, ViewModelFactoryHelper.FactoryEntryPoint, ViewModelEntryPoint,
        ComponentManager.ComponentEntryPoint, ValueProviderEntryPoint {
}
