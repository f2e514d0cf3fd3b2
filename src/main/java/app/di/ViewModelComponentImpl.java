package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.quanebex.userapp.HomeViewModel;
import com.quanebex.userapp.StartupActivityViewModel;
import com.quanebex.userapp.modules.auth.presentation.welcome.WelcomeImageDownloadManager;
import com.quanebex.userapp.modules.auth.presentation.welcome.WelcomeViewModel;
import com.quanebex.userapp.modules.fitnessplus.IneligibleDeviceViewModel;
import com.quanebex.userapp.modules.servicealert.ForcedUpgradeViewModel;
import com.quanebex.userapp.shared.review.ReviewViewModel;
import com.quanebex.userapp.shared.utils.CommunityLocale;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;

/**
 * View-model component: builds each view model the factory allows, by its class name, from the
 * app component's bindings and the view model's saved state.
 */
public final class ViewModelComponentImpl extends AbstractComponentD {
    public final AppComponent component;

    public final SavedStateHandle savedStateHandle;

    public ViewModelComponentImpl(AppComponent component, SavedStateHandle savedStateHandle) {
        this.component = component;
        this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        return LazyClassKeyMap.of(ImmutableMap.<String, Provider<ViewModel>>builder()
                .put("com.quanebex.userapp.StartupActivityViewModel", new SwitchingProvider<>(this, 0))
                .put("com.quanebex.userapp.modules.auth.presentation.welcome.WelcomeViewModel", new SwitchingProvider<>(this, 1))
                .put("com.quanebex.userapp.HomeViewModel", new SwitchingProvider<>(this, 2))
                .put("com.quanebex.userapp.modules.servicealert.ForcedUpgradeViewModel", new SwitchingProvider<>(this, 3))
                .put("com.quanebex.userapp.modules.fitnessplus.IneligibleDeviceViewModel", new SwitchingProvider<>(this, 4))
                .put("com.quanebex.userapp.shared.review.ReviewViewModel", new SwitchingProvider<>(this, 5))
                .build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return ImmutableMap.of();
    }

    /**
     * Builds one view model per call, chosen by the id given at construction.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final ViewModelComponentImpl outerFactory;

        public final int id;

        public SwitchingProvider(ViewModelComponentImpl outerFactory, int id) {
            this.outerFactory = outerFactory;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            AppComponent component = outerFactory.component;
            switch (id) {
                case 0:
                    return (T) new StartupActivityViewModel(component.ldManager.get(), component.credential.get(),
                            component.logoutManager.get(), component.createApiModule(), component.userService.get(),
                            new CommunityLocale(component.userService.get()), component.viService.get(),
                            Dispatchers.getIO(), component.ioScope.get());
                case 1:
                    return (T) new WelcomeViewModel(component.createEnvironmentProvider(),
                            new WelcomeImageDownloadManager(component.sessionConfigProvider.get(), component.contentStackService.get(),
                                    component.imageLoader.get(), Dispatchers.getIO(), component.contextModule.context));
                case 2:
                    return (T) new HomeViewModel();
                case 3:
                    return (T) new ForcedUpgradeViewModel();
                case 4:
                    return (T) new IneligibleDeviceViewModel();
                case 5:
                    return (T) new ReviewViewModel(component.ldManager.get(), component.reviewService.get(), component.analytics.get());
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
