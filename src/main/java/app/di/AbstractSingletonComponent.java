/*
 * Abstract singleton-level component type that gathers the app and receiver injectors, the video
 * cache, player cache and reel player entry points, and the entry points for building
 * activity-retained and service components. Concrete subclasses must supply every method these
 * interfaces declare.
 */
package app.di;

import receivers.ReceiverInjector;
import di.PlayerCacheEntryPoint;
import di.VideoCacheEntryPoint;
import injection.ReelPlayerEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AbstractSingletonComponent implements UserAppInjector, ReceiverInjector, VideoCacheEntryPoint, PlayerCacheEntryPoint, ReelPlayerEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
