/*
 * Activity-level component that links three levels: the application AppComponent, the
 * activity-retained ComponentFactoryHolder, and itself. It hands out builders for view-model
 * components, which get the AppComponent and the retained holder. It also hands out builders for
 * fragment components, which get the AppComponent and this object. It reports which view-model
 * classes are registered through a name-keyed map that is rebuilt on every request. It injects
 * StartupActivity by writing that activity's fields from the AppComponent. None of the builders or
 * maps is cached, so each getter call returns a new object.
 */
package app.di;

import com.quanebex.userapp.StartupActivity;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class UserAppComponent extends BaseEntryPoint {
    /**
     * Same reference as this; fragmentComponentBuilder passes it down so fragment builders reach
     * this exact instance.
     */
    public final UserAppComponent self = this;
    /**
     * Application-level component shared with every builder made here and read when
     * StartupActivity is injected.
     */
    public final AppComponent component;
    /**
     * The activity-retained holder, kept under the name converter. View-model builders receive it
     * instead of this activity-level component.
     */
    public final ComponentFactoryHolder converter;

    /**
     * Both references are stored as given, with no null check. A null AppComponent surfaces in
     * injectStartupActivity, where its analytics provider is dereferenced.
     */
    public UserAppComponent(AppComponent appComponent, ComponentFactoryHolder componentFactoryHolder) {
        this.component = appComponent;
        this.converter = componentFactoryHolder;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Gets a fresh key map, because getViewModelKeys rebuilds its name set on every call and
        // keeps nothing between calls.
        Map<Class<?>, Boolean> viewModelClassNames = getViewModelKeys();
        ComponentFactoryHolder componentFactoryHolder = this.converter;
        AppComponent appComponent = this.component;
        // The builder gets the AppComponent and the retained holder, not this object. These are
        // the same inputs getViewModelComponentBuilder uses, so both paths build view-model
        // components alike.
        ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(appComponent, componentFactoryHolder);
        // Hands the key map and the builder to the generated factory's static newInstance, which
        // returns the InternalFactoryFactory this override must supply.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelClassNames, viewModelComponentBuilder);
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // Builds an immutable set of fully qualified view-model class names and wraps it with
        // Maps.asMap. That gives a live view whose value for each name is computed by the lambda,
        // always true. LazyClassKeyMap.of exposes the view as a map keyed by Class, matching the
        // return type. Names are compared in full, so classes that share a simple name, such as
        // the SdkConfigsViewModel or EditPlanViewModel entries, stay separate keys. A class whose
        // name is not listed has no entry. Because these are plain strings, moving or renaming a
        // view model means updating its name here by hand.
        return LazyClassKeyMap.of(Maps.asMap(ImmutableSet.of("com.quanebex.userapp.modules.accesstype.AccessTypeViewModel", "com.quanebex.userapp.modules.account.AccountEditViewModel", "com.quanebex.userapp.modules.account.AccountViewModel", "com.quanebex.userapp.modules.activityhistory.ActivityHistoryViewModel", "com.quanebex.userapp.modules.digitalkey.AddPassViewModel", "com.norvorio.community.search.AddQuestionViewModel", "com.quanebex.userapp.modules.gymmembership.agreement.AgreementViewModel", "com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingPresenter", "com.quanebex.userapp.modules.oblania.MeldeTraPlayerPresenter", "com.norvorio.programenginesdk.learnarticle.AllTasksViewModel", "com.quanebex.userapp.modules.developer.presentation.ApplicationLogViewModel", "com.norvorio.community.article.ArticleViewModel", "com.norvorio.community.article.ArticleWidgetViewModel", "com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel", "com.norvorio.community.browse.BrowseFeaturedQuestionsViewModel", "com.norvorio.community.browse.BrowseQuestionsFeaturedViewModel", "com.norvorio.community.browse.BrowseQuestionsNutritionViewModel", "com.norvorio.community.browse.BrowseQuestionsViewModel", "com.quanebex.userapp.modules.coaching.classdetails.ClassDetailsViewModel", "com.quanebex.userapp.modules.coaching.bio.CoachDetailsViewModel", "com.quanebex.userapp.modules.coaching.CoachingViewModel", "com.norvorio.community.overview.CommunityOverviewViewModel", "com.quanebex.userapp.modules.community.CommunityViewModel", "com.quanebex.userapp.modules.evolt.ConnectEvoltAccountViewModel", "com.quanebex.userapp.modules.brireno.BrireNoViewModel", "com.quanebex.userapp.modules.coaching.consultation.ConsultationScheduleViewModel", "com.quanebex.userapp.modules.support.ContactSupportViewModel", "com.quanebex.userapp.modules.chat.ConversationsViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateBasicInfoViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateBirthdateMismatchViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailVerifyCodeViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateEmailMismatchViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateEmailVerificationViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateKeyFOBVerificationViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateMemberDeterminationViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateMemberMethodViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreatePhoneAlternateVerificationViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteViewModel", "com.quanebex.userapp.modules.auth.presentation.create.CreateVerifyBirthdateViewModel", "com.quanebex.userapp.modules.developer.presentation.DeveloperSettingsViewModel", "com.quanebex.userapp.modules.plan.EditPlanViewModel", "com.norvorio.programenginesdk.editplan.EditPlanViewModel", "com.quanebex.userapp.modules.evolt.EvoltScanResultListViewModel", "com.quanebex.userapp.modules.evolt.EvoltScanResultViewModel", "com.norvorio.community.coach.ExpertCoachesViewModel", "com.quanebex.userapp.modules.findgym.FindGymViewModel", "com.norvorio.community.bottomsheet.FlagBottomSheetViewModel", "com.quanebex.userapp.modules.servicealert.ForcedUpgradeViewModel", "com.quanebex.userapp.modules.plan.FullPlanViewModel", "com.norvorio.programenginesdk.fullplan.FullPlanViewModel", "com.quanebex.userapp.modules.coaching.general.GeneralCoachingViewModel", "com.quanebex.userapp.modules.coaching.group.GroupTrainingDescriptionViewModel", "com.quanebex.userapp.modules.coaching.group.GroupTrainingScheduleViewModel", "com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterMapViewModel", "com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterViewModel", "com.quanebex.userapp.modules.gymdetails.GymDetailsViewModel", "com.quanebex.userapp.modules.gymmembership.GymMembershipViewModel", "com.quanebex.userapp.modules.coaching.gympass.GymPassIntroViewModel", "com.quanebex.userapp.HomeViewModel", "com.quanebex.userapp.modules.fitnessplus.IneligibleDeviceViewModel", "com.quanebex.userapp.modules.auth.presentation.create.KeyFOBEnterViewModel", "com.quanebex.userapp.modules.accesstype.KeyFobDeactivationReminderViewModel", "com.quanebex.userapp.modules.about.LegalViewModel", "com.quanebex.userapp.modules.about.LibrariesViewModel", "com.quanebex.userapp.modules.about.LicenseViewModel", "com.norvorio.community.question.LikeViewModel", "com.norvorio.community.uicomponents.LinkButtonViewModel", "com.norvorio.community.trainer.MemberProfileViewModel", "com.quanebex.userapp.modules.referralprogram.MemberReferralProgramViewModel", "com.quanebex.userapp.modules.notificationsettings.NotificationSettingsViewModel", "com.quanebex.userapp.modules.onboarding.presentation.OnboardingEmailViewModel", "com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel", "com.quanebex.userapp.modules.auth.presentation.login.PasswordLoginViewModel", "com.quanebex.userapp.modules.coaching.personal.PersonalScheduleViewModel", "com.quanebex.userapp.modules.auth.presentation.create.PhoneEntryViewModel", "com.quanebex.userapp.modules.plantab.PlanViewModel", "com.quanebex.userapp.modules.profile.ProfileViewModel", "com.norvorio.community.question.QuestionThreadViewModel", "com.quanebex.userapp.modules.ratescreen.RateScreenViewModel", "com.norvorio.programenginesdk.ratetask.RateTaskViewModel", "com.norvorio.community.reel.ReelViewModel", "com.quanebex.userapp.modules.coaching.reservations.ReservationsViewModel", "com.quanebex.userapp.shared.review.ReviewViewModel", "com.quanebex.userapp.modules.scheduling.SchedulingViewModel", "com.norvorio.community.uicomponents.ScreenHeaderViewModel", "com.norvorio.community.data.repository.SdkConfigsViewModel", "com.norvorio.programenginesdk.data.repository.SdkConfigsViewModel", "com.norvorio.oblania.data.repository.SdkConfigsViewModel", "com.norvorio.oblania.entrypoint.SdkNavigationViewModel", "com.norvorio.community.search.SearchViewModel", "com.quanebex.userapp.modules.auth.presentation.create.SelectAuthMethodViewModel", "com.quanebex.userapp.modules.accesstype.SelectedAccessTypeViewModel", "com.quanebex.userapp.modules.coaching.notoffered.ServiceNotOfferedViewModel", "com.quanebex.userapp.modules.coaching.confirmation.SessionConfirmationViewModel", "com.quanebex.userapp.modules.smartworkoutplayer.SmartOblaNiaViewModel", "com.norvorio.community.question.StackedViewModel", "com.quanebex.userapp.StartupActivityViewModel", "com.quanebex.userapp.modules.support.SupportCategoryViewModel", "com.quanebex.userapp.modules.support.SupportViewModel", "com.norvorio.community.tag.TagsViewModel", "com.norvorio.programenginesdk.appointment.TaskAppointmentViewModel", "com.norvorio.programenginesdk.taskarticle.TaskArticleViewModel", "com.norvorio.programenginesdk.todayataglance.TodayAtAGlanceViewModel", "com.norvorio.programenginesdk.learnarticle.TodayTasksViewModel", "com.quanebex.userapp.modules.coaching.gympass.TourUnavailableViewModel", "com.norvorio.community.trending.TrendingViewModel", "com.quanebex.userapp.modules.auth.presentation.create.VerifyCodeViewModel", "com.quanebex.userapp.modules.evolt.VerifyEvoltCodeViewModel", "com.quanebex.userapp.modules.coaching.video.VideoBottomDialogViewModel", "com.quanebex.userapp.shared.video.VideoChatViewModel", "com.quanebex.userapp.modules.gymmembership.visits.visitDetails.VisitDetailsViewModel", "com.quanebex.userapp.modules.gymmembership.visits.VisitsViewModel", "com.quanebex.userapp.modules.auth.presentation.welcome.WelcomeViewModel", "com.norvorio.programenginesdk.builder.WorkoutCustomizerViewModel", "com.quanebex.userapp.modules.oblania.data.WorkoutDataViewModel", "com.norvorio.programenginesdk.workoutdetail.WorkoutDetailViewModel", "com.quanebex.userapp.modules.workouts.WorkoutDetailsViewModel", "com.norvorio.oblania.players.OblaNiaViewModel"), name -> true));
    }

    @Override
    public final void injectMembers() {
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Creates a new builder on every call from the AppComponent and retained holder, with
        // nothing cached. Callers that need one shared builder must keep the result themselves.
        ComponentFactoryHolder componentFactoryHolder = this.converter;
        AppComponent appComponent = this.component;
        return new ViewModelComponentBuilder(appComponent, componentFactoryHolder);
    }

    @Override
    public final ScopedHolder fragmentComponentBuilder() {
        // Passes self so each ScopedHolder, and every FragmentInjector it builds, share this
        // activity-level component. A new ScopedHolder is made on each call.
        return new ScopedHolder(this.component, this.converter, this.self);
    }

    @Override
    public final void injectStartupActivity(StartupActivity startupActivity) {
        // Fields are written directly from the AppComponent, so StartupActivity's analytics and
        // intentHandler stay unset until this runs. A second call replaces both values.
        AppComponent appComponent = this.component;
        // The value comes from the analytics provider at the moment of injection, not when this
        // component was built.
        startupActivity.analytics = appComponent.analytics.get();
        // A new intent handler is created on each injection.
        startupActivity.intentHandler = appComponent.createPushNotificationManager();
    }
}
