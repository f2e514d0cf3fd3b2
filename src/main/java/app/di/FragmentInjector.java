/*
 * Fills the injectable fields of each fragment type from the application component, one method per
 * fragment class, reading each binding through its provider's get() at call time. Every method
 * except the HomeFragment one sets analytics, and most set nothing else. Media screens also get a
 * media cache and a data source factory. The alternatives and player fragments get player cache,
 * player repository, data source and measurement bindings. Three fragments get a Google Fit
 * wrapper from a static AppComponent helper. The parent component serves only the view model
 * factory lookup.
 */
package app.di;

import android.content.Context;

import com.quanebex.userapp.HomeFragment;
import com.quanebex.userapp.modules.accesstype.SelectedAccessTypeFragment;
import com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteFragment;
import com.quanebex.userapp.modules.auth.presentation.create.CreateVerifyBirthdateFragment;
import com.quanebex.userapp.modules.auth.presentation.create.PhoneEntryFragment;
import com.quanebex.userapp.modules.auth.presentation.create.SelectAuthMethodFragment;
import com.quanebex.userapp.modules.auth.presentation.create.VerifyCodeFragment;
import com.quanebex.userapp.modules.auth.presentation.login.PasswordLoginFragment;
import com.quanebex.userapp.modules.chat.ConversationsFragment;
import com.quanebex.userapp.modules.coaching.CoachingFragment;
import com.quanebex.userapp.modules.coaching.general.GeneralCoachingFragment;
import com.quanebex.userapp.modules.coaching.group.GroupTrainingDescriptionFragment;
import com.quanebex.userapp.modules.coaching.gympass.GymPassIntroFragment;
import com.quanebex.userapp.modules.coaching.notoffered.ServiceNotOfferedFragment;
import com.quanebex.userapp.modules.coaching.video.VideoBottomDialogFragment;
import com.quanebex.userapp.modules.community.CommunityFragment;
import com.quanebex.userapp.modules.brireno.BrireNoFragment;
import com.quanebex.userapp.modules.developer.presentation.ApplicationLogsFragment;
import com.quanebex.userapp.modules.developer.presentation.DeveloperSettingsFragment;
import com.quanebex.userapp.modules.digitalkey.AddPassFragment;
import com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoFragment;
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingFragment;
import com.quanebex.userapp.modules.referralprogram.MemberReferralProgramFragment;
import com.quanebex.userapp.modules.smartworkoutplayer.SmartOblaNiaFragment;
import com.quanebex.userapp.modules.support.ContactSupportFragment;
import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesFragment;
import com.quanebex.userapp.modules.oblania.MeldeTraPlayerFragment;
import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;
import com.quanebex.userapp.modules.oblania.revisit.MeldeTraRevisitFragment;
import com.quanebex.userapp.modules.oblania.sets.MeldeTraEditDialogFragment;
import com.quanebex.userapp.shared.data.UserService;
import com.quanebex.userapp.shared.review.ReviewManagerWrapper;

import app.injection.ui.InjectableDialogFragment;
import app.injection.ui.InjectableDialogSheet;
import app.injection.ui.InjectableSheetDialog;
import app.injection.ui.InjectableSheetFragment;
import com.google.android.play.core.review.ReviewManagerFactory;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentInjector extends AbstractUserAppComponent {
    /**
     * This is the source of every binding. What separate fragments end up sharing depends on what
     * these providers return.
     */
    public final AppComponent appComponent;
    /**
     * Used only to answer getHiltInternalFactoryFactory.
     */
    public final UserAppComponent parentComponent;

    /**
     * Both fields are final, so one injector stays tied to one app component and one parent for
     * its whole life.
     */
    public FragmentInjector(final AppComponent appComponent, final UserAppComponent parentComponent) {
        this.appComponent = appComponent;
        this.parentComponent = parentComponent;
    }

    @Override
    public void inject(final SelectAuthMethodFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    /**
     * Unlike every other method here, this sets no analytics field. It fills viService,
     * conversationsClient and a review prompt instead.
     */
    @Override
    public void injectHomeFragment(final HomeFragment arg0) {
        final UserService userService__get = appComponent.userService.get();
        arg0.viService = appComponent.viService.get();
        arg0.conversationsClient = appComponent.conversationsClient.get();
        // checkNotNull throws if the context module holds no context. Otherwise the application
        // context is preferred, and the module context itself is used only when
        // getApplicationContext returns null.
        final Context moduleContext = appComponent.contextModule.context;
        Preconditions.checkNotNull(moduleContext);
        final Context applicationContext = moduleContext.getApplicationContext();
        final Context context = applicationContext != null ? applicationContext : moduleContext;
        // A new ReviewManagerWrapper around a factory-created ReviewManager is built on every
        // injection rather than taken from a provider.
        arg0.reviewPrompt = new ReviewManagerWrapper(ReviewManagerFactory.create(context));
    }

    public void injectSmartOblaNiaInjectable(final SmartOblaNiaFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void injectCoachingFragmentInjectable(final CoachingFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final MemberReferralProgramFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void injectAlternativesFragment(final AiExerciseAlternativesFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        // The player factory comes from the workout player repository binding, the same one
        // MeldeTraPlayerFragment receives as oblaNiaRepository.
        arg0.playerFactory = appComponent.oblaNiaRepository.get();
        // cache here is the player cache, not the media cache that the video and coaching
        // fragments receive.
        arg0.cache = appComponent.playerCache.get();
        arg0.upstreamFactory = appComponent.playerDataSourceFactory.get();
        // The same measurement binding is stored as unitsSettings here and as locationProvider
        // in the edit-dialog fragment.
        arg0.unitsSettings = appComponent.measurementManager.get();
    }

    @Override
    public void injectOblaNiaFragment(final MeldeTraPlayerFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        arg0.playerCache = appComponent.playerCache.get();
        arg0.oblaNiaRepository = appComponent.oblaNiaRepository.get();
        arg0.playerDataSourceFactory = appComponent.playerDataSourceFactory.get();
        // The Google Fit wrapper comes from a static AppComponent method given the component, not
        // from a provider field. BrireNoFragment and OnboardingFragment get it the same way.
        arg0.googleFitWrapper = AppComponent.provideGoogleFitWrapper(appComponent);
        arg0.measurementManager = appComponent.measurementManager.get();
    }

    /**
     * Fully qualified because app.di has its own InjectableFragment with the same simple name.
     */
    @Override
    public void inject(final app.injection.ui.InjectableFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final SelectedAccessTypeFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        // Analytics plus passesManager is the same pair AddPassFragment receives.
        arg0.passesManager = appComponent.passesManager.get();
    }

    @Override
    public void injectBillingInfoFragmentInjectable(final BillingInfoFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void injectCommunityFragment(final CommunityFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final InjectableDialogSheet arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final CreateVerificationCompleteFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void injectMeldeTraRevisitFragmentInjectable(final MeldeTraRevisitFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final InjectableSheetDialog arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final VerifyCodeFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final InjectableSheetFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void injectVideoFragment(final VideoBottomDialogFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        // mediaCache and dataSourceFactory always arrive as a pair from the same two bindings. The
        // conversations, gym pass, group training, service-not-offered and general coaching
        // fragments get the same pair, sometimes under other field names.
        arg0.mediaCache = appComponent.mediaCache.get();
        arg0.dataSourceFactory = appComponent.dataSourceFactory.get();
    }

    @Override
    public void inject(final ApplicationLogsFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final MeldeTraEditDialogFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        arg0.locationProvider = appComponent.measurementManager.get();
    }

    @Override
    public void injectConversationsFragmentInjectable(final ConversationsFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        arg0.mediaCache = appComponent.mediaCache.get();
        arg0.dataSourceFactory = appComponent.dataSourceFactory.get();
    }

    public void injectContactSupportFragmentInjectable(final ContactSupportFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void injectFragment(final MeldeTraCompleteRatingFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final PhoneEntryFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final DeveloperSettingsFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final GymPassIntroFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        arg0.mediaCache = appComponent.mediaCache.get();
        arg0.dataSourceFactory = appComponent.dataSourceFactory.get();
    }

    @Override
    public void inject(final CreateVerifyBirthdateFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final InjectableDialogFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void inject(final GroupTrainingDescriptionFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        arg0.mediaCache = appComponent.mediaCache.get();
        arg0.dataSourceFactory = appComponent.dataSourceFactory.get();
    }

    @Override
    public void inject(final BrireNoFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        // googleFit here holds the same static helper result that the player and onboarding
        // fragments store as googleFitWrapper.
        arg0.googleFit = AppComponent.provideGoogleFitWrapper(appComponent);
    }

    @Override
    public void inject(final ServiceNotOfferedFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        // The media cache binding is stored under the field name cache.
        arg0.cache = appComponent.mediaCache.get();
        arg0.dataSourceFactory = appComponent.dataSourceFactory.get();
    }

    @Override
    public void injectGeneralCoachingFragmentInjectable(final GeneralCoachingFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        arg0.cache = appComponent.mediaCache.get();
        // The data source factory binding is stored as mediaDataSourceFactory in this fragment.
        arg0.mediaDataSourceFactory = appComponent.dataSourceFactory.get();
    }

    @Override
    public void inject(final OnboardingFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        arg0.googleFitWrapper = AppComponent.provideGoogleFitWrapper(appComponent);
    }

    @Override
    public void injectPasswordLoginFragment(final PasswordLoginFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
    }

    @Override
    public void injectAddPassFragmentInjectable(final AddPassFragment arg0) {
        arg0.analytics = appComponent.analytics.get();
        arg0.passesManager = appComponent.passesManager.get();
    }

    /**
     * Fragments resolve Hilt view model factories through the parent component rather than through
     * appComponent.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(){
        return parentComponent.getHiltInternalFactoryFactory() ;
    }
}
