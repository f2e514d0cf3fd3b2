/*
 * Maps each view model class name to a numbered SwitchingProvider, and each number to one case of
 * the provider's create switch. That case constructs the view model from the app component's
 * providers, create methods and static factories, plus this instance's saved state handle. After
 * create, get finishes community SDK view models with shared members, while the four program
 * engine cases finish theirs in tracked before returning. The static repository methods and the
 * two private helpers at the end build the longer service, holder and mapper chains that several
 * cases need. Every chain is built new on each call, so no two view models share one.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.quanebex.userapp.HomeViewModel;
import com.quanebex.userapp.StartupActivityViewModel;
import com.quanebex.userapp.modules.auth.presentation.create.PhoneEntryViewModel;
import com.quanebex.userapp.modules.auth.presentation.welcome.WelcomeImageDownloadManager;
import com.quanebex.userapp.modules.auth.presentation.welcome.WelcomeViewModel;
import com.quanebex.userapp.modules.fitnessplus.IneligibleDeviceViewModel;
import com.quanebex.userapp.modules.servicealert.ForcedUpgradeViewModel;
import com.quanebex.userapp.shared.review.ReviewViewModel;
import com.quanebex.userapp.shared.utils.CommunityLocale;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

import coroutines.CoroutineDispatchers;

import kotlinx.coroutines.Dispatchers;

/**
 * View-model component: builds each view model the factory allows, by its class name, from the
 * app component's bindings and the view model's saved state.
 */
public final class ViewModelComponentImpl extends AbstractViewModelComponent {
    /**
     * Every dependency in the switch comes from this component, through a provider's get(), one of
     * its create methods, or a public field.
     */
    public final AppComponent component;

    /**
     * Every case that takes saved state receives this one handle; it is only passed in here, never
     * created.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * Both values are stored as given. Each provider reads them through outerFactory every time
     * its get runs.
     */
    public ViewModelComponentImpl(AppComponent component, SavedStateHandle savedStateHandle) {
        this.component = component;
        this.savedStateHandle = savedStateHandle;
    }

    /**
     * Reels of a member, read through a new community API client and the reel mappers.
     */
    public static com.norvorio.community.data.repository.ReelRepository createReelRepository(ViewModelComponentImpl factory) {
        // One UserMapper, built on its own AddressMapper, feeds the session mapper. That single
        // SessionMapper is then used twice: inside the list converter the page mapper uses for
        // whole pages, and directly by the repository. Scores go through a list converter over
        // ScoreMapper. Cases 80 and 81 are where reels and member profiles get repositories from
        // these helpers.
        mapping.convert.UserMapper userMapper = new mapping.convert.UserMapper(new mapping.convert.AddressMapper());
        mapping.convert.SessionMapper sessionMapper = new mapping.convert.SessionMapper(userMapper, new mapping.convert.AddressMapper(),
                new mapping.convert.ListConverterImpl<>(new mapping.convert.ScoreMapper()));
        return new com.norvorio.community.data.repository.ReelRepository(
                new services.ReelHolder(new com.norvorio.community.data.repository.ReelServiceImpl(factory.component.createCommunityApiClient())),
                new mapping.convert.SessionPageMapper(new mapping.convert.ListConverterImpl<>(sessionMapper)), sessionMapper);
    }

    /**
     * A member's profile and answers, read through a new community API client.
     */
    public static com.norvorio.community.data.repository.MemberRepository createMemberRepository(ViewModelComponentImpl factory) {
        // Unlike the other helpers, this one creates a single client and gives it to both the
        // members service and the question service. The user mapper is built fresh, while the
        // course page mapper comes from AppComponent's static factory. Cases 81, 82, 112 and 113
        // each call this, so each of those view models holds its own member repository.
        com.norvorio.community.data.repository.ApiClient client = factory.component.createCommunityApiClient();
        return new com.norvorio.community.data.repository.MemberRepository(
                new services.MembersHolder(new com.norvorio.community.data.repository.MembersServiceImpl(client)),
                new com.norvorio.community.data.repository.QuestionRemoteDataSource(new com.norvorio.community.data.repository.QuestionServiceImpl(client)),
                new mapping.convert.UserMapper(new mapping.convert.AddressMapper()), AppComponent.createCoursePageMapper());
    }

    /** Posts (likes, answers, new questions) through a new community API client. */
    public static com.norvorio.community.data.repository.PostsRepository createPostsRepository(AppComponent component) {
        // Each call creates a new client, holder and CourseMapper. Cases 108, 111, 112, 113 and
        // 115 each call it once.
        return new com.norvorio.community.data.repository.PostsRepository(new services.PostsHolder(new com.norvorio.community.data.repository.PostsServiceImpl(component.createCommunityApiClient())), createQuestionMapper());
    }

    /** Questions, articles and search through a new community API client. */
    public static com.norvorio.community.data.repository.QuestionRepository createQuestionRepository(AppComponent component) {
        // The question data source is paired with the course page mapper. As with the posts
        // repository, every call has its own client and CourseMapper.
        return new com.norvorio.community.data.repository.QuestionRepository(new com.norvorio.community.data.repository.QuestionRemoteDataSource(new com.norvorio.community.data.repository.QuestionServiceImpl(component.createCommunityApiClient())),
                createQuestionMapper(), AppComponent.createCoursePageMapper());
    }

    public static com.norvorio.community.data.repository.TagsRepository createTagsRepository(AppComponent component) {
        // Tags are read through a TagsHolder. The nested converter maps a list of named entries,
        // each carrying its own list that ReviewMapper maps, while single scores use a plain
        // ScoreMapper. Cases 114 and 115 each call this once.
        return new com.norvorio.community.data.repository.TagsRepository(new services.TagsHolder(new com.norvorio.community.data.repository.TagsServiceImpl(component.createCommunityApiClient())), new mapping.convert.ScoreMapper(),
                new mapping.convert.ListConverterImpl<>(new mapping.convert.NamedListMapper(new mapping.convert.ListConverterImpl<>(new mapping.convert.ReviewMapper()))));
    }

    private static mapping.convert.CourseMapper createQuestionMapper() {
        // Builds the mapper that the posts and question repositories share in shape but not in
        // instance. User data goes through UserMapper, addresses through a separate AddressMapper,
        // and score lists through ScoreMapper. A new chain is made on every call.
        return new mapping.convert.CourseMapper(new mapping.convert.UserMapper(new mapping.convert.AddressMapper()), new mapping.convert.AddressMapper(),
                new mapping.convert.ListConverterImpl<>(new mapping.convert.ScoreMapper()));
    }

    /**
     * The coaching screens read their downloaded intro videos through a new wrapper over the shared
     * download manager.
     */
    public com.quanebex.userapp.modules.mediadownload.MediaDownloadWrapper mediaDownloadWrapper() {
        // The wrapper runs on the IO dispatcher from CoroutineDispatchers. Cases 60 to 64 each
        // call this once, so no two view models share a wrapper.
        return new com.quanebex.userapp.modules.mediadownload.MediaDownloadWrapper(CoroutineDispatchers.ioDispatcher, component.downloadService.get());
    }

    /**
     * Hilt's view model factory looks the requested class up in this map; a class whose name is
     * missing is not built by this component.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Keys are full class names because several view models share a simple name:
        // FullPlanViewModel appears under ids 27 and 99, EditPlanViewModel under 84 and 101, and
        // three SdkConfigsViewModel classes under 86, 87 and 88. Entry order has no effect on
        // lookup, so ids 12, 15, 35, 36, 44, 57 and 65 to 67 work even though they are listed
        // late. build rejects a repeated key with IllegalArgumentException. A new view model needs
        // both an entry here and a case in create with the same id, or create throws
        // AssertionError when that view model is requested.
        return LazyClassKeyMap.of(ImmutableMap.<String, Provider<ViewModel>>builder()
                .put("com.quanebex.userapp.StartupActivityViewModel", new SwitchingProvider<>(this, 0))
                .put("com.quanebex.userapp.modules.auth.presentation.welcome.WelcomeViewModel", new SwitchingProvider<>(this, 1))
                .put("com.quanebex.userapp.HomeViewModel", new SwitchingProvider<>(this, 2))
                .put("com.quanebex.userapp.modules.servicealert.ForcedUpgradeViewModel", new SwitchingProvider<>(this, 3))
                .put("com.quanebex.userapp.modules.fitnessplus.IneligibleDeviceViewModel", new SwitchingProvider<>(this, 4))
                .put("com.quanebex.userapp.shared.review.ReviewViewModel", new SwitchingProvider<>(this, 5))
                .put("com.quanebex.userapp.modules.auth.presentation.create.PhoneEntryViewModel", new SwitchingProvider<>(this, 6))
                .put("com.quanebex.userapp.modules.activityhistory.ActivityHistoryViewModel", new SwitchingProvider<>(this, 7))
                .put("com.quanebex.userapp.modules.digitalkey.AddPassViewModel", new SwitchingProvider<>(this, 8))
                .put("com.quanebex.userapp.modules.gymmembership.agreement.AgreementViewModel", new SwitchingProvider<>(this, 9))
                .put("com.norvorio.programenginesdk.learnarticle.AllTasksViewModel", new SwitchingProvider<>(this, 10))
                .put("com.quanebex.userapp.modules.developer.presentation.ApplicationLogViewModel", new SwitchingProvider<>(this, 11))
                .put("com.quanebex.userapp.modules.evolt.ConnectEvoltAccountViewModel", new SwitchingProvider<>(this, 13))
                .put("com.quanebex.userapp.modules.brireno.BrireNoViewModel", new SwitchingProvider<>(this, 14))
                .put("com.quanebex.userapp.modules.support.ContactSupportViewModel", new SwitchingProvider<>(this, 16))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateBasicInfoViewModel", new SwitchingProvider<>(this, 17))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateBirthdateMismatchViewModel", new SwitchingProvider<>(this, 18))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailVerifyCodeViewModel", new SwitchingProvider<>(this, 19))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailViewModel", new SwitchingProvider<>(this, 20))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateEmailVerificationViewModel", new SwitchingProvider<>(this, 21))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateKeyFOBVerificationViewModel", new SwitchingProvider<>(this, 22))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateMemberDeterminationViewModel", new SwitchingProvider<>(this, 23))
                .put("com.quanebex.userapp.modules.developer.presentation.DeveloperSettingsViewModel", new SwitchingProvider<>(this, 24))
                .put("com.quanebex.userapp.modules.evolt.EvoltScanResultListViewModel", new SwitchingProvider<>(this, 25))
                .put("com.quanebex.userapp.modules.findgym.FindGymViewModel", new SwitchingProvider<>(this, 26))
                .put("com.quanebex.userapp.modules.plan.FullPlanViewModel", new SwitchingProvider<>(this, 27))
                .put("com.quanebex.userapp.modules.coaching.group.GroupTrainingScheduleViewModel", new SwitchingProvider<>(this, 28))
                .put("com.quanebex.userapp.modules.auth.presentation.create.KeyFOBEnterViewModel", new SwitchingProvider<>(this, 29))
                .put("com.quanebex.userapp.modules.accesstype.KeyFobDeactivationReminderViewModel", new SwitchingProvider<>(this, 30))
                .put("com.quanebex.userapp.modules.about.LegalViewModel", new SwitchingProvider<>(this, 31))
                .put("com.quanebex.userapp.modules.about.LicenseViewModel", new SwitchingProvider<>(this, 32))
                .put("com.quanebex.userapp.modules.referralprogram.MemberReferralProgramViewModel", new SwitchingProvider<>(this, 33))
                .put("com.quanebex.userapp.modules.auth.presentation.login.PasswordLoginViewModel", new SwitchingProvider<>(this, 34))
                .put("com.quanebex.userapp.modules.accesstype.SelectedAccessTypeViewModel", new SwitchingProvider<>(this, 37))
                .put("com.quanebex.userapp.modules.coaching.confirmation.SessionConfirmationViewModel", new SwitchingProvider<>(this, 38))
                .put("com.norvorio.programenginesdk.learnarticle.TodayTasksViewModel", new SwitchingProvider<>(this, 39))
                .put("com.quanebex.userapp.modules.coaching.gympass.TourUnavailableViewModel", new SwitchingProvider<>(this, 40))
                .put("com.quanebex.userapp.modules.auth.presentation.create.VerifyCodeViewModel", new SwitchingProvider<>(this, 41))
                .put("com.quanebex.userapp.modules.evolt.VerifyEvoltCodeViewModel", new SwitchingProvider<>(this, 42))
                .put("com.quanebex.userapp.shared.video.VideoChatViewModel", new SwitchingProvider<>(this, 43))
                .put("com.quanebex.userapp.modules.plantab.PlanViewModel", new SwitchingProvider<>(this, 45))
                .put("com.quanebex.userapp.modules.coaching.CoachingViewModel", new SwitchingProvider<>(this, 46))
                .put("com.quanebex.userapp.modules.community.CommunityViewModel", new SwitchingProvider<>(this, 47))
                .put("com.quanebex.userapp.modules.scheduling.SchedulingViewModel", new SwitchingProvider<>(this, 48))
                .put("com.quanebex.userapp.modules.onboarding.presentation.OnboardingEmailViewModel", new SwitchingProvider<>(this, 49))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateVerifyBirthdateViewModel", new SwitchingProvider<>(this, 50))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteViewModel", new SwitchingProvider<>(this, 51))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreatePhoneAlternateVerificationViewModel", new SwitchingProvider<>(this, 52))
                .put("com.quanebex.userapp.modules.auth.presentation.create.SelectAuthMethodViewModel", new SwitchingProvider<>(this, 53))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateMemberMethodViewModel", new SwitchingProvider<>(this, 54))
                .put("com.quanebex.userapp.modules.profile.ProfileViewModel", new SwitchingProvider<>(this, 55))
                .put("com.quanebex.userapp.modules.account.AccountViewModel", new SwitchingProvider<>(this, 56))
                .put("com.quanebex.userapp.modules.notificationsettings.NotificationSettingsViewModel", new SwitchingProvider<>(this, 58))
                .put("com.quanebex.userapp.modules.coaching.bio.CoachDetailsViewModel", new SwitchingProvider<>(this, 59))
                .put("com.quanebex.userapp.modules.coaching.general.GeneralCoachingViewModel", new SwitchingProvider<>(this, 60))
                .put("com.quanebex.userapp.modules.coaching.group.GroupTrainingDescriptionViewModel", new SwitchingProvider<>(this, 61))
                .put("com.quanebex.userapp.modules.coaching.gympass.GymPassIntroViewModel", new SwitchingProvider<>(this, 62))
                .put("com.quanebex.userapp.modules.coaching.notoffered.ServiceNotOfferedViewModel", new SwitchingProvider<>(this, 63))
                .put("com.quanebex.userapp.modules.coaching.video.VideoBottomDialogViewModel", new SwitchingProvider<>(this, 64))
                .put("com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel", new SwitchingProvider<>(this, 68))
                .put("com.quanebex.userapp.modules.accesstype.AccessTypeViewModel", new SwitchingProvider<>(this, 69))
                .put("com.quanebex.userapp.modules.smartworkoutplayer.SmartOblaNiaViewModel", new SwitchingProvider<>(this, 70))
                .put("com.quanebex.userapp.modules.evolt.EvoltScanResultViewModel", new SwitchingProvider<>(this, 71))
                .put("com.quanebex.userapp.modules.about.LibrariesViewModel", new SwitchingProvider<>(this, 72))
                .put("com.quanebex.userapp.modules.chat.ConversationsViewModel", new SwitchingProvider<>(this, 73))
                .put("com.norvorio.community.trending.TrendingViewModel", new SwitchingProvider<>(this, 74))
                .put("com.norvorio.community.question.StackedViewModel", new SwitchingProvider<>(this, 75))
                .put("com.norvorio.community.browse.BrowseQuestionsFeaturedViewModel", new SwitchingProvider<>(this, 76))
                .put("com.norvorio.community.browse.BrowseQuestionsNutritionViewModel", new SwitchingProvider<>(this, 77))
                .put("com.norvorio.community.browse.BrowseFeaturedQuestionsViewModel", new SwitchingProvider<>(this, 78))
                .put("com.norvorio.community.coach.ExpertCoachesViewModel", new SwitchingProvider<>(this, 79))
                .put("com.norvorio.community.reel.ReelViewModel", new SwitchingProvider<>(this, 80))
                .put("com.norvorio.community.trainer.MemberProfileViewModel", new SwitchingProvider<>(this, 81))
                .put("com.norvorio.community.uicomponents.ScreenHeaderViewModel", new SwitchingProvider<>(this, 82))
                .put("com.norvorio.community.uicomponents.LinkButtonViewModel", new SwitchingProvider<>(this, 83))
                .put("com.norvorio.programenginesdk.editplan.EditPlanViewModel", new SwitchingProvider<>(this, 84))
                .put("com.norvorio.programenginesdk.builder.WorkoutCustomizerViewModel", new SwitchingProvider<>(this, 85))
                .put("com.norvorio.programenginesdk.data.repository.SdkConfigsViewModel", new SwitchingProvider<>(this, 86))
                .put("com.norvorio.community.data.repository.SdkConfigsViewModel", new SwitchingProvider<>(this, 87))
                .put("com.norvorio.oblania.data.repository.SdkConfigsViewModel", new SwitchingProvider<>(this, 88))
                .put("com.norvorio.oblania.entrypoint.SdkNavigationViewModel", new SwitchingProvider<>(this, 89))
                .put("com.quanebex.userapp.modules.auth.presentation.create.CreateEmailMismatchViewModel", new SwitchingProvider<>(this, 90))
                .put("com.quanebex.userapp.modules.workouts.WorkoutDetailsViewModel", new SwitchingProvider<>(this, 91))
                .put("com.quanebex.userapp.modules.oblania.MeldeTraPlayerPresenter", new SwitchingProvider<>(this, 92))
                .put("com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingPresenter", new SwitchingProvider<>(this, 93))
                .put("com.norvorio.community.overview.CommunityOverviewViewModel", new SwitchingProvider<>(this, 94))
                .put("com.norvorio.oblania.players.OblaNiaViewModel", new SwitchingProvider<>(this, 95))

                .put("com.quanebex.userapp.modules.coaching.classdetails.ClassDetailsViewModel", new SwitchingProvider<>(this, 12))

                .put("com.quanebex.userapp.modules.coaching.consultation.ConsultationScheduleViewModel", new SwitchingProvider<>(this, 15))

                .put("com.quanebex.userapp.modules.coaching.personal.PersonalScheduleViewModel", new SwitchingProvider<>(this, 35))

                .put("com.quanebex.userapp.modules.coaching.reservations.ReservationsViewModel", new SwitchingProvider<>(this, 36))

                .put("com.quanebex.userapp.modules.gymmembership.visits.VisitsViewModel", new SwitchingProvider<>(this, 44))

                .put("com.quanebex.userapp.modules.account.AccountEditViewModel", new SwitchingProvider<>(this, 57))

                .put("com.quanebex.userapp.modules.gymdetails.GymDetailsViewModel", new SwitchingProvider<>(this, 65))

                .put("com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterViewModel", new SwitchingProvider<>(this, 66))

                .put("com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterMapViewModel", new SwitchingProvider<>(this, 67))
                .put("com.quanebex.userapp.modules.support.SupportViewModel", new SwitchingProvider<>(this, 96))
                .put("com.quanebex.userapp.modules.support.SupportCategoryViewModel", new SwitchingProvider<>(this, 97))
                .put("com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel", new SwitchingProvider<>(this, 98))
                .put("com.norvorio.programenginesdk.fullplan.FullPlanViewModel", new SwitchingProvider<>(this, 99))
                .put("com.norvorio.programenginesdk.taskarticle.TaskArticleViewModel", new SwitchingProvider<>(this, 100))
                .put("com.quanebex.userapp.modules.plan.EditPlanViewModel", new SwitchingProvider<>(this, 101))
                .put("com.quanebex.userapp.modules.gymmembership.visits.visitDetails.VisitDetailsViewModel", new SwitchingProvider<>(this, 102))
                .put("com.quanebex.userapp.modules.gymmembership.GymMembershipViewModel", new SwitchingProvider<>(this, 103))
                .put("com.quanebex.userapp.modules.ratescreen.RateScreenViewModel", new SwitchingProvider<>(this, 104))
                .put("com.norvorio.programenginesdk.workoutdetail.WorkoutDetailViewModel", new SwitchingProvider<>(this, 105))
                .put("com.norvorio.programenginesdk.todayataglance.TodayAtAGlanceViewModel", new SwitchingProvider<>(this, 106))
                .put("com.norvorio.community.bottomsheet.FlagBottomSheetViewModel", new SwitchingProvider<>(this, 107))
                .put("com.norvorio.community.question.LikeViewModel", new SwitchingProvider<>(this, 108))
                .put("com.norvorio.community.article.ArticleWidgetViewModel", new SwitchingProvider<>(this, 109))
                .put("com.norvorio.community.search.SearchViewModel", new SwitchingProvider<>(this, 110))
                .put("com.norvorio.community.search.AddQuestionViewModel", new SwitchingProvider<>(this, 111))
                .put("com.norvorio.community.question.QuestionThreadViewModel", new SwitchingProvider<>(this, 112))
                .put("com.norvorio.community.article.ArticleViewModel", new SwitchingProvider<>(this, 113))
                .put("com.norvorio.community.tag.TagsViewModel", new SwitchingProvider<>(this, 114))
                .put("com.norvorio.community.browse.BrowseQuestionsViewModel", new SwitchingProvider<>(this, 115))
                .put("com.quanebex.userapp.modules.oblania.data.WorkoutDataViewModel", new SwitchingProvider<>(this, 116))
                .build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here is built through an assisted factory, so this map is always empty.
        return ImmutableMap.of();
    }

    /**
     * Builds one view model per call, chosen by the id given at construction.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Gives every case access to the app component and the saved state handle.
         */
        public final ViewModelComponentImpl outerFactory;

        /**
         * Selects the case in create. The map gives each id to exactly one class name.
         */
        public final int id;

        /**
         * Keeps a reference to the outer component rather than copying its fields, so every
         * provider in the map reads the same component and handle.
         */
        public SwitchingProvider(ViewModelComponentImpl outerFactory, int id) {
            this.outerFactory = outerFactory;
            this.id = id;
        }

        /** The community view models also get the SDK's tracking hub, error log, error sink and shared item states, as members. */
        @Override
        public T get() {
            // A new view model is built on every call, and nothing is remembered between calls, so
            // two requests for one id give two separate instances.
            T viewModel = create();
            // Only the community SDK's BaseViewModel gets these setters. Program engine view
            // models were already finished by tracked inside create, and all others return
            // untouched.
            if (viewModel instanceof com.norvorio.community.viewmodel.BaseViewModel) {
                AppComponent component = outerFactory.component;
                com.norvorio.community.viewmodel.BaseViewModel community = (com.norvorio.community.viewmodel.BaseViewModel) viewModel;
                community.setAnalytics(component.networkTracking.get());
                // Each community view model gets its own error log repository over a newly created
                // API client. The other three members come from the component.
                community.setErrorLogRepository(new com.norvorio.community.data.repository.ErrorLogRepository(
                        new services.ErrorLogHolder(new com.norvorio.community.data.repository.ErrorLogServiceImpl(component.createCommunityApiClient()))));
                community.setFallbackRepository(component.errorTrackingSink.get());
                // itemStates is a plain field, not a provider, so every community view model
                // receives the very same object.
                community.setListState(component.itemStates);
            }
            return viewModel;
        }

        @SuppressWarnings("unchecked")
        private T create() {
            // Each case casts to T without a check, so the class a case builds must be the one its
            // map entry names.
            AppComponent component = outerFactory.component;
            // Case order does not matter: ids 12, 15, 35, 36, 44, 57 and 65 to 67 sit after 95 but
            // are matched the same way as the rest.
            switch (id) {
                case 0:
                    // The startup view model receives both Dispatchers.getIO() and the component's
                    // ioScope, and a CommunityLocale built around the user service.
                    return (T) new StartupActivityViewModel(component.ldManager.get(), component.credential.get(),
                            component.logoutManager.get(), component.createApiModule(), component.userService.get(),
                            new CommunityLocale(component.userService.get()), component.viService.get(),
                            Dispatchers.getIO(), component.ioScope.get());
                case 1:
                    // The welcome image manager is made per view model from the session config,
                    // the content service, the image loader, the IO dispatcher and the app
                    // context.
                    return (T) new WelcomeViewModel(component.createEnvironmentProvider(),
                            new WelcomeImageDownloadManager(component.sessionConfigProvider.get(), component.contentStackService.get(),
                                    component.imageLoader.get(), Dispatchers.getIO(), component.contextModule.context));
                case 2:
                    // Cases 2, 3, 4, 10, 27, 39, 40, 48, 54, 72, 83 and 116 construct their view
                    // models with no arguments.
                    return (T) new HomeViewModel();
                case 3:
                    return (T) new ForcedUpgradeViewModel();
                case 4:
                    return (T) new IneligibleDeviceViewModel();
                case 5:
                    // The review service also goes to cases 24, 45, 47 and 104.
                    return (T) new ReviewViewModel(component.ldManager.get(), component.reviewService.get(), component.analytics.get());
                case 6:
                    // Cases 6, 34, 41 and 53 are the only ones given the auth service.
                    return (T) new PhoneEntryViewModel(component.authService.get(), component.ldManager.get());
                case 7:
                    // createApiModule() is a call, not a provider lookup, and runs each time it
                    // appears. Cases 46, 60 and 92 call it twice, once for the view model and once
                    // for a helper.
                    return (T) new com.quanebex.userapp.modules.activityhistory.ActivityHistoryViewModel(component.createApiModule(), component.userService.get(), CoroutineDispatchers.ioDispatcher);
                case 8:
                    return (T) new com.quanebex.userapp.modules.digitalkey.AddPassViewModel(outerFactory.savedStateHandle, component.analytics.get(), component.passesManager.get(), CoroutineDispatchers.ioDispatcher);
                case 9:
                    return (T) new com.quanebex.userapp.modules.gymmembership.agreement.AgreementViewModel(component.createApiModule(), component.userService.get(), Dispatchers.getIO());
                case 10:
                    return (T) new com.norvorio.programenginesdk.learnarticle.AllTasksViewModel();
                case 11:
                    return (T) new com.quanebex.userapp.modules.developer.presentation.ApplicationLogViewModel(component.createApplicationLogService());
                case 13:
                    return (T) new com.quanebex.userapp.modules.evolt.ConnectEvoltAccountViewModel(component.evoltService.get(), component.userService.get(), component.createApiModule(), AppComponent.provideClubService(component), CoroutineDispatchers.ioDispatcher);
                case 14:
                    return (T) new com.quanebex.userapp.modules.brireno.BrireNoViewModel(component.viService.get(), component.evoltService.get());
                case 16:
                    // Contact support is the only case given the support ticket service. It also
                    // receives the app context and saved state.
                    return (T) new com.quanebex.userapp.modules.support.ContactSupportViewModel(outerFactory.savedStateHandle, component.ldManager.get(), component.analytics.get(), component.userService.get(), AppComponent.provideClubService(component), component.supportTicketService.get(), Dispatchers.getIO(), component.contextModule.context);
                case 17:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateBasicInfoViewModel(component.userService.get(), component.analytics.get(), component.ldManager.get());
                case 18:
                    // Cases 18, 30, 32 and 90 are built from the saved state handle alone.
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateBirthdateMismatchViewModel(outerFactory.savedStateHandle);
                case 19:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailVerifyCodeViewModel(outerFactory.savedStateHandle, component.ldManager.get(), component.createApiModule(), CoroutineDispatchers.ioDispatcher);
                case 20:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailViewModel(component.createApiModule(), Dispatchers.getIO());
                case 21:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateEmailVerificationViewModel(component.createApiModule(), component.analytics.get(), component.ldManager.get(), CoroutineDispatchers.ioDispatcher);
                case 22:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateKeyFOBVerificationViewModel(component.createApiModule(), component.analytics.get(), outerFactory.savedStateHandle, component.ldManager.get(), CoroutineDispatchers.ioDispatcher);
                case 23:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateMemberDeterminationViewModel(component.ldManager.get());
                case 24:
                    return (T) new com.quanebex.userapp.modules.developer.presentation.DeveloperSettingsViewModel(component.createEnvironmentProvider(), component.reviewService.get());
                case 25:
                    return (T) new com.quanebex.userapp.modules.evolt.EvoltScanResultListViewModel(AppComponent.provideClubService(component), component.evoltService.get());
                case 26:
                    // Find gym combines the Google Places service with the club search service,
                    // which case 65 also receives.
                    return (T) new com.quanebex.userapp.modules.findgym.FindGymViewModel(component.createApiModule(), component.userService.get(), Dispatchers.getIO(), component.googlePlacesService.get(), component.analytics.get(), component.searchClubService.get());
                case 27:
                    return (T) new com.quanebex.userapp.modules.plan.FullPlanViewModel();
                case 28:
                    return (T) new com.quanebex.userapp.modules.coaching.group.GroupTrainingScheduleViewModel(component.analytics.get(), AppComponent.provideSchedulingService(component), component.ldManager.get(), component.userService.get(), component.contentStackService.get(), outerFactory.savedStateHandle);
                case 29:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.KeyFOBEnterViewModel(component.createApiModule());
                case 30:
                    return (T) new com.quanebex.userapp.modules.accesstype.KeyFobDeactivationReminderViewModel(outerFactory.savedStateHandle);
                case 31:
                    return (T) new com.quanebex.userapp.modules.about.LegalViewModel(component.ldManager.get());
                case 32:
                    return (T) new com.quanebex.userapp.modules.about.LicenseViewModel(outerFactory.savedStateHandle);
                case 33:
                    return (T) new com.quanebex.userapp.modules.referralprogram.MemberReferralProgramViewModel(component.userService.get(), component.ldManager.get(), component.createApiModule(), component.analytics.get(), CoroutineDispatchers.ioDispatcher, AppComponent.provideClubService(component));
                case 34:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.login.PasswordLoginViewModel(component.authService.get());
                case 37:
                    // Cases 37 and 69 pass identical arguments in the same order to two different
                    // view models.
                    return (T) new com.quanebex.userapp.modules.accesstype.SelectedAccessTypeViewModel(outerFactory.savedStateHandle, component.createApiModule(), component.passesManager.get(), component.analytics.get(), component.userService.get(), CoroutineDispatchers.ioDispatcher);
                case 38:
                    return (T) new com.quanebex.userapp.modules.coaching.confirmation.SessionConfirmationViewModel(outerFactory.savedStateHandle, component.analytics.get(), component.ldManager.get());
                case 39:
                    return (T) new com.norvorio.programenginesdk.learnarticle.TodayTasksViewModel();
                case 40:
                    return (T) new com.quanebex.userapp.modules.coaching.gympass.TourUnavailableViewModel();
                case 41:
                    // This is the only case that receives the stored preferences.
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.VerifyCodeViewModel(component.ldManager.get(), component.createApiModule(), component.userService.get(), component.authService.get(), component.analytics.get(), outerFactory.savedStateHandle, component.preferences.get());
                case 42:
                    return (T) new com.quanebex.userapp.modules.evolt.VerifyEvoltCodeViewModel(component.createApiModule(), component.analytics.get(), outerFactory.savedStateHandle);
                case 43:
                    // Video chat gets the app context, credentials and notification manager, along
                    // with the IO dispatcher and saved state.
                    return (T) new com.quanebex.userapp.shared.video.VideoChatViewModel(component.contextModule.context, component.credential.get(), component.notificationManager.get(), component.createApiModule(), component.userService.get(), component.userActionRepository.get(), component.analytics.get(), CoroutineDispatchers.ioDispatcher, outerFactory.savedStateHandle);
                case 45:
                    // The summary chain is built here for each view model. A summary service runs
                    // over the program API client and feeds a remote data source. A public
                    // repository then maps metric lists through TaskSummaryMapper and
                    // StatsMetricMapper, so a metric labelled "Cardio" with 3 of 5 tasks becomes
                    // that pillar's counts. Both the IO and the default dispatcher are passed.
                    return (T) new com.quanebex.userapp.modules.plantab.PlanViewModel(component.biometricStore.get(), component.createApiModule(),
                            component.userService.get(),
                            new com.norvorio.programenginesdk.data.repository.SummaryPublicRepository(
                                    new com.norvorio.programenginesdk.data.repository.SummaryRemoteDataSource(
                                            new com.norvorio.programenginesdk.data.repository.SummaryServiceImpl(component.programApiClient.get())),
                                    new app.data.mapper.TaskSummaryMapper(new app.data.mapper.ListItemMapper<>(new app.data.mapper.StatsMetricMapper()))),
                            CoroutineDispatchers.ioDispatcher, CoroutineDispatchers.defaultDispatcher, outerFactory.savedStateHandle,
                            component.passesManager.get(), component.measurementManager.get(), component.reviewService.get(),
                            component.evoltService.get(), component.sessionConfigProvider.get(), component.ldManager.get(),
                            component.analytics.get(), AppComponent.provideClubService(component));
                case 46:
                    // A new CoachingService is created for this view model over the component's
                    // schedule repository. Cases 60 and 92 each make their own the same way.
                    return (T) new com.quanebex.userapp.modules.coaching.CoachingViewModel(component.sessionConfigProvider.get(),
                            component.conversationsService.get(), outerFactory.savedStateHandle, component.ldManager.get(),
                            component.createApiModule(), component.userService.get(), component.userActionRepository.get(),
                            new com.quanebex.userapp.shared.data.CoachingService(component.createApiModule(), CoroutineDispatchers.ioDispatcher,
                                    component.scheduleRepository.get()),
                            AppComponent.provideSchedulingService(component), AppComponent.provideClubService(component),
                            component.evoltService.get(), component.evoltRepository.get(), component.analytics.get(),
                            CoroutineDispatchers.ioDispatcher, CoroutineDispatchers.defaultDispatcher, component.contentStackService.get());
                case 47:
                    // The deeplink generator is created with the app context for each community
                    // view model.
                    return (T) new com.quanebex.userapp.modules.community.CommunityViewModel(outerFactory.savedStateHandle,
                            component.biometricStore.get(), new app.community.CommunityDeeplinkGenerator(component.contextModule.context),
                            component.reviewService.get());
                case 48:
                    return (T) new com.quanebex.userapp.modules.scheduling.SchedulingViewModel();
                case 49:
                    return (T) new com.quanebex.userapp.modules.onboarding.presentation.OnboardingEmailViewModel(component.userService.get(), CoroutineDispatchers.ioDispatcher);
                case 50:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateVerifyBirthdateViewModel(component.createApiModule(), component.analytics.get(),
                            component.ldManager.get(), Dispatchers.getIO());
                case 51:
                    // Cases 51, 65 and 68 each construct their own TokenStore rather than sharing
                    // one.
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteViewModel(outerFactory.savedStateHandle,
                            component.userService.get(), AppComponent.provideClubService(component), component.analytics.get(),
                            component.passesManager.get(), component.ldManager.get(), new tokens.TokenStore());
                case 52:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreatePhoneAlternateVerificationViewModel(component.createApiModule(),
                            component.analytics.get(), component.ldManager.get(), CoroutineDispatchers.ioDispatcher);
                case 53:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.SelectAuthMethodViewModel(component.authService.get(),
                            component.analytics.get(), outerFactory.savedStateHandle, Dispatchers.getIO());
                case 54:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateMemberMethodViewModel();
                case 55:
                    // Profile, account (case 56) and startup (case 0) are the cases given the
                    // logout manager.
                    return (T) new com.quanebex.userapp.modules.profile.ProfileViewModel(component.biometricStore.get(), component.ldManager.get(),
                            component.logoutManager.get(), component.createApiModule(), component.userService.get(), component.evoltService.get(),
                            component.passesManager.get(), component.measurementManager.get(), component.analytics.get());
                case 56:
                    return (T) new com.quanebex.userapp.modules.account.AccountViewModel(component.logoutManager.get(), component.createApiModule(),
                            component.userService.get(), component.imageLoader.get(), component.measurementManager.get(),
                            CoroutineDispatchers.ioDispatcher, component.contextModule.context, component.ldManager.get());
                case 58:
                    // Notification settings receive a new SessionStore built around the
                    // notification manager.
                    return (T) new com.quanebex.userapp.modules.notificationsettings.NotificationSettingsViewModel(component.createApiModule(),
                            new session.SessionStore(component.notificationManager.get()), Dispatchers.getIO());
                case 59:
                    // Cases 46, 59 and 73 are the ones given the conversations service.
                    return (T) new com.quanebex.userapp.modules.coaching.bio.CoachDetailsViewModel(outerFactory.savedStateHandle, component.userService.get(),
                            component.conversationsService.get(), component.analytics.get(), component.userActionRepository.get(),
                            AppComponent.provideSchedulingService(component));
                case 60:
                    // The staff availability repository is made per view model, and the video
                    // wrapper comes from mediaDownloadWrapper. Cases 61 to 64 use that wrapper
                    // too, each with fewer inputs.
                    return (T) new com.quanebex.userapp.modules.coaching.general.GeneralCoachingViewModel(outerFactory.savedStateHandle, component.userService.get(),
                            new com.quanebex.userapp.shared.data.StaffAvailabilityRepository(component.createApiModule(), CoroutineDispatchers.ioDispatcher),
                            component.analytics.get(), outerFactory.mediaDownloadWrapper(),
                            new com.quanebex.userapp.shared.data.CoachingService(component.createApiModule(), CoroutineDispatchers.ioDispatcher,
                                    component.scheduleRepository.get()),
                            AppComponent.provideSchedulingService(component), component.ldManager.get(), component.contentStackService.get());
                case 61:
                    return (T) new com.quanebex.userapp.modules.coaching.group.GroupTrainingDescriptionViewModel(outerFactory.savedStateHandle,
                            outerFactory.mediaDownloadWrapper(), component.contentStackService.get());
                case 62:
                    return (T) new com.quanebex.userapp.modules.coaching.gympass.GymPassIntroViewModel(outerFactory.mediaDownloadWrapper(),
                            component.contentStackService.get());
                case 63:
                    return (T) new com.quanebex.userapp.modules.coaching.notoffered.ServiceNotOfferedViewModel(AppComponent.provideClubService(component),
                            component.analytics.get(), outerFactory.savedStateHandle, outerFactory.mediaDownloadWrapper(),
                            component.contentStackService.get());
                case 64:
                    return (T) new com.quanebex.userapp.modules.coaching.video.VideoBottomDialogViewModel(outerFactory.savedStateHandle,
                            outerFactory.mediaDownloadWrapper(), CoroutineDispatchers.ioDispatcher);
                case 68:
                    return (T) new com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel(outerFactory.savedStateHandle, component.ldManager.get(),
                            component.createApiModule(), new tokens.TokenStore(), CoroutineDispatchers.ioDispatcher);
                case 69:
                    return (T) new com.quanebex.userapp.modules.accesstype.AccessTypeViewModel(outerFactory.savedStateHandle, component.createApiModule(),
                            component.passesManager.get(), component.analytics.get(), component.userService.get(), CoroutineDispatchers.ioDispatcher);
                case 70:
                    // Cases 70 and 98 obtain the Google Fit wrapper from AppComponent's static
                    // provide method.
                    return (T) new com.quanebex.userapp.modules.smartworkoutplayer.SmartOblaNiaViewModel(outerFactory.savedStateHandle, component.biometricStore.get(),
                            component.userService.get(), component.analytics.get(), AppComponent.provideGoogleFitWrapper(component));
                case 71:
                    return (T) new com.quanebex.userapp.modules.evolt.EvoltScanResultViewModel(outerFactory.savedStateHandle, component.analytics.get(),
                            component.measurementManager.get());
                case 72:
                    return (T) new com.quanebex.userapp.modules.about.LibrariesViewModel();
                case 73:
                    // Two AndroidContextSource objects are made over the same app context: one
                    // inside DataConverterImpl, and one given to the view model directly. The
                    // message storage is also new for each view model, while the client and the
                    // conversations service come from providers.
                    return (T) new com.quanebex.userapp.modules.chat.ConversationsViewModel(outerFactory.savedStateHandle, component.ldManager.get(),
                            new com.quanebex.userapp.shared.conversations.DataConverterImpl(component.imageLoader.get(),
                                    new app.chat.conversations.AndroidContextSource(component.contextModule.context), component.contextModule.context),
                            component.conversationsClient.get(), new com.quanebex.userapp.modules.chat.data.local.MessagesStorageImpl(),
                            component.conversationsService.get(), new app.chat.conversations.AndroidContextSource(component.contextModule.context),
                            component.analytics.get(), Dispatchers.getIO());
                case 74:
                    // Cases 74 to 77 follow one pattern: a service over a new community API
                    // client, a holder around it, and a repository pairing that holder with the
                    // course page mapper.
                    return (T) new com.norvorio.community.trending.TrendingViewModel(new com.norvorio.community.data.repository.TrendingQuestionRepository(
                            new services.TrendingQuestionHolder(new com.norvorio.community.data.repository.TrendingQuestionServiceImpl(outerFactory.component.createCommunityApiClient())), AppComponent.createCoursePageMapper()));
                case 75:
                    return (T) new com.norvorio.community.question.StackedViewModel(new com.norvorio.community.data.repository.UnansweredQuestionRepository(
                            new services.UnansweredQuestionHolder(new com.norvorio.community.data.repository.UnansweredQuestionServiceImpl(outerFactory.component.createCommunityApiClient())), AppComponent.createCoursePageMapper()));
                case 76:
                    return (T) new com.norvorio.community.browse.BrowseQuestionsFeaturedViewModel(new com.norvorio.community.data.repository.FeaturedQuestionRepository(
                            new services.FeaturedQuestionHolder(new com.norvorio.community.data.repository.FeaturedQuestionServiceImpl(outerFactory.component.createCommunityApiClient())), AppComponent.createCoursePageMapper()));
                case 77:
                    return (T) new com.norvorio.community.browse.BrowseQuestionsNutritionViewModel(new com.norvorio.community.data.repository.BrowseQuestionRepository(
                            new services.BrowseQuestionHolder(new com.norvorio.community.data.repository.BrowseQuestionServiceImpl(outerFactory.component.createCommunityApiClient())), AppComponent.createCoursePageMapper()));
                case 78:
                    // The paging source factory receives this provider, not the outer component.
                    // Case 115 builds one the same way.
                    return (T) new com.norvorio.community.browse.BrowseFeaturedQuestionsViewModel(new BrowseQuestionPagingSourceFactory(this));
                case 79:
                    return (T) new com.norvorio.community.coach.ExpertCoachesViewModel(new com.norvorio.community.data.repository.ExpertCoachesRepository(
                            new services.MembersHolder(new com.norvorio.community.data.repository.MembersServiceImpl(outerFactory.component.createCommunityApiClient())),
                            new mapping.convert.CountsMapper(new mapping.convert.ListConverterImpl<>(new mapping.convert.UserMapper(new mapping.convert.AddressMapper())))));
                case 80:
                    // The reel view model gets a paging factory over this provider and a
                    // repository from createReelRepository.
                    return (T) new com.norvorio.community.reel.ReelViewModel(new ReelPagingSourceFactory(this), createReelRepository(outerFactory));
                case 81:
                    // Member profile and screen header (case 82) each build their own member
                    // repository, each with one client serving both members and questions.
                    return (T) new com.norvorio.community.trainer.MemberProfileViewModel(createMemberRepository(outerFactory), new MemberAnswerPagingSourceFactory(this));
                case 82:
                    return (T) new com.norvorio.community.uicomponents.ScreenHeaderViewModel(createMemberRepository(outerFactory));
                case 83:
                    return (T) new com.norvorio.community.uicomponents.LinkButtonViewModel();
                case 84:
                    return (T) new com.norvorio.programenginesdk.editplan.EditPlanViewModel(component.programRepository.get());
                case 85:
                    // The customizer's config comes from the program API through a holder-wrapped
                    // service. TaskFilter turns it into the nested option tree of workout types,
                    // focus areas, programs and equipment.
                    return (T) new com.norvorio.programenginesdk.builder.WorkoutCustomizerViewModel(new com.norvorio.programenginesdk.data.repository.SmartBuilderRepository(
                            new app.services.SmartBuilderServiceHolder(new com.norvorio.programenginesdk.data.repository.SmartBuilderServiceImpl(component.programApiClient.get())),
                            new app.data.mapper.TaskFilter()));
                case 86:
                    // Cases 86 to 88 build three different SdkConfigsViewModel classes, one per
                    // SDK package, each with its own configs repository. Only this one also
                    // receives the network config.
                    return (T) new com.norvorio.programenginesdk.data.repository.SdkConfigsViewModel(component.programSdkConfigsRepository.get(), component.networkConfig.get());
                case 87:
                    return (T) new com.norvorio.community.data.repository.SdkConfigsViewModel(component.sdkConfigsRepository.get());
                case 88:
                    return (T) new com.norvorio.oblania.data.repository.SdkConfigsViewModel(component.workoutSdkConfigsRepository.get());
                case 89:
                    // The navigation view model and the CoreSDK client in case 95 both use the
                    // core HTTP config.
                    return (T) new com.norvorio.oblania.entrypoint.SdkNavigationViewModel(component.coreHttpConfig.get());
                case 90:
                    return (T) new com.quanebex.userapp.modules.auth.presentation.create.CreateEmailMismatchViewModel(outerFactory.savedStateHandle);
                case 91:
                    // A WorkoutsRepo is built for each view model from the API module and
                    // Dispatchers.getIO(). Cases 92 and 93 build their own the same way.
                    return (T) new com.quanebex.userapp.modules.workouts.WorkoutDetailsViewModel(outerFactory.savedStateHandle,
                            new com.quanebex.userapp.modules.oblania.data.WorkoutsRepo(component.createApiModule(), Dispatchers.getIO()), component.analytics.get());
                case 92:
                    // The player presenter gets Dispatchers.getIO() twice, once inside its
                    // WorkoutsRepo and once directly, plus a CoachingService of its own.
                    return (T) new com.quanebex.userapp.modules.oblania.MeldeTraPlayerPresenter(outerFactory.savedStateHandle,
                            new com.quanebex.userapp.modules.oblania.data.WorkoutsRepo(component.createApiModule(), Dispatchers.getIO()), component.userService.get(), component.analytics.get(), component.sessionConfigProvider.get(),
                            Dispatchers.getIO(), new com.quanebex.userapp.shared.data.CoachingService(component.createApiModule(),
                                    CoroutineDispatchers.ioDispatcher, component.scheduleRepository.get()));
                case 93:
                    // The rating presenter reads tasks through a task data source wrapped in a
                    // TaskRemoteDataSourceHolder. Case 104 wraps one the same way.
                    return (T) new com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingPresenter(outerFactory.savedStateHandle,
                            new com.quanebex.userapp.modules.oblania.data.WorkoutsRepo(component.createApiModule(), Dispatchers.getIO()), new app.services.TaskRemoteDataSourceHolder(new com.norvorio.programenginesdk.data.repository.TaskRemoteDataSource(
                                    new com.norvorio.programenginesdk.data.repository.TaskServiceImpl(component.programApiClient.get()))));
                case 94:
                    // Made by a static factory method instead of a constructor. It is given the
                    // community configs repository that case 87 also uses.
                    return (T) com.quanebex.userapp.hilt.CommunityOverviewHiltFactory.newCommunityOverviewViewModel(component.sdkConfigsRepository.get());
                case 95:
                    // A CoreSDK is created for each view model, with a Ktor client on the OkHttp
                    // engine configured by the core HTTP config, and wrapped in a
                    // PlayerSdkAdapter.
                    return (T) new com.norvorio.oblania.players.OblaNiaViewModel(new playeradapter.PlayerSdkAdapter(new com.norvorio.coresdk.CoreSDK(
                            new app.sdk.Sdk(), new com.norvorio.coresdk.data.repository.ApiClient(io.ktor.client.engine.okhttp.OkHttp.INSTANCE, component.coreHttpConfig.get()))));
                case 12:
                    return (T) new com.quanebex.userapp.modules.coaching.classdetails.ClassDetailsViewModel(outerFactory.savedStateHandle, component.createApiModule(), component.userService.get(), AppComponent.provideClubService(component), component.analytics.get(), AppComponent.provideSchedulingService(component), component.ldManager.get());
                case 15:
                    // Consultation and personal schedule (case 35) take the same inputs in the
                    // same order and differ only in which IO dispatcher they are passed.
                    return (T) new com.quanebex.userapp.modules.coaching.consultation.ConsultationScheduleViewModel(outerFactory.savedStateHandle, component.createApiModule(), component.analytics.get(), AppComponent.provideSchedulingService(component), component.userService.get(), CoroutineDispatchers.ioDispatcher);
                case 35:
                    return (T) new com.quanebex.userapp.modules.coaching.personal.PersonalScheduleViewModel(outerFactory.savedStateHandle, component.createApiModule(), component.analytics.get(), AppComponent.provideSchedulingService(component), component.userService.get(), Dispatchers.getIO());
                case 36:
                    return (T) new com.quanebex.userapp.modules.coaching.reservations.ReservationsViewModel(outerFactory.savedStateHandle, component.userService.get(), AppComponent.provideSchedulingService(component), component.analytics.get(), component.ldManager.get());
                case 44:
                    return (T) new com.quanebex.userapp.modules.gymmembership.visits.VisitsViewModel(component.createApiModule(), component.analytics.get(), component.userService.get(), CoroutineDispatchers.ioDispatcher);
                case 57:
                    // Like AccountViewModel in case 56, this gets the image loader and app
                    // context, but it also takes saved state.
                    return (T) new com.quanebex.userapp.modules.account.AccountEditViewModel(outerFactory.savedStateHandle, component.measurementManager.get(),
                            component.createApiModule(), component.userService.get(), component.imageLoader.get(), Dispatchers.getIO(),
                            component.contextModule.context, component.ldManager.get());
                case 65:
                    // Gym details takes the widest set of club inputs: saved state, the API
                    // module, user and club services, a new TokenStore, club search and
                    // measurement.
                    return (T) new com.quanebex.userapp.modules.gymdetails.GymDetailsViewModel(outerFactory.savedStateHandle, component.createApiModule(),
                            component.userService.get(), AppComponent.provideClubService(component), Dispatchers.getIO(), component.analytics.get(),
                            new tokens.TokenStore(), component.searchClubService.get(), component.ldManager.get(), component.measurementManager.get());
                case 66:
                    // Cases 66 and 67 both use the same provider for the ZenmeBex service, and
                    // only this one receives saved state.
                    return (T) new com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterViewModel(component.ldManager.get(), component.analytics.get(),
                            component.zenmeBexService.get(), component.measurementManager.get(), outerFactory.savedStateHandle,
                            CoroutineDispatchers.ioDispatcher);
                case 67:
                    return (T) new com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterMapViewModel(component.zenmeBexService.get(), component.ldManager.get(),
                            component.measurementManager.get(), CoroutineDispatchers.ioDispatcher);
                case 96:
                    // Cases 96 and 97 each build a StringResourceProvider over the app context.
                    return (T) new com.quanebex.userapp.modules.support.SupportViewModel(new id.StringResourceProvider(component.contextModule.context), component.ldManager.get(), component.analytics.get());
                case 97:
                    return (T) new com.quanebex.userapp.modules.support.SupportCategoryViewModel(outerFactory.savedStateHandle, component.ldManager.get(), component.analytics.get(), new id.StringResourceProvider(component.contextModule.context));
                case 98:
                    // The Google Fit check is computed from the wrapper before the view model is
                    // constructed, and is passed in as a value.
                    return (T) new com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel(component.contextModule.context, component.userService.get(), component.createApiModule(),
                            component.createPushNotificationManager(), component.sessionConfigProvider.get(),
                            com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel4Kt.googleFitAvailabilityCheck(AppComponent.provideGoogleFitWrapper(component)));
                case 99: {
                        // One task list mapper is shared three ways: inside DayMapper, as
                        // TaskDetailMapper's second argument, and passed to the view model
                        // directly. The plan repository passes PlanResponse through unmapped, and
                        // the view model is returned through tracked.
                        app.data.mapper.ListItemMapper tasks = AppComponent.createTaskListMapper();
                        com.norvorio.programenginesdk.fullplan.FullPlanViewModel viewModel = new com.norvorio.programenginesdk.fullplan.FullPlanViewModel(
                                component.networkConfig.get(),
                                new app.data.mapper.TaskDetailMapper(new app.data.mapper.ListItemMapper<>(new app.data.mapper.DayMapper(tasks)), tasks), tasks,
                                planRepository(component));
                        return tracked(viewModel);
                }
                case 100: {
                        // Task article and workout detail (case 105) each get a fresh task
                        // repository from taskRepository, with mappers of their own.
                        com.norvorio.programenginesdk.taskarticle.TaskArticleViewModel viewModel = new com.norvorio.programenginesdk.taskarticle.TaskArticleViewModel(
                                taskRepository(component),
                                component.networkConfig.get());
                        return tracked(viewModel);
                }
                case 101:
                    // The SDK's EditPlanViewModel in case 84 takes the program repository
                    // directly, whereas this one receives it wrapped in an
                    // EditPlanPublicRepository.
                    return (T) new com.quanebex.userapp.modules.plan.EditPlanViewModel(component.createApiModule(), CoroutineDispatchers.ioDispatcher,
                            component.contextModule.context, new com.norvorio.programenginesdk.data.repository.EditPlanPublicRepository(component.programRepository.get()),
                            component.measurementManager.get());
                case 102:
                    // A new DateFormatter is made for each visit details view model.
                    return (T) new com.quanebex.userapp.modules.gymmembership.visits.visitDetails.VisitDetailsViewModel(outerFactory.savedStateHandle, component.userService.get(), new report.DateFormatter(), component.analytics.get());
                case 103:
                    // The membership view model gets a new ViewModelDataStore combining the
                    // membership and schedule repositories, plus the conversations client that
                    // case 73 also receives.
                    return (T) new com.quanebex.userapp.modules.gymmembership.GymMembershipViewModel(component.ldManager.get(), component.createApiModule(),
                            component.userService.get(), AppComponent.provideClubService(component), AppComponent.provideSchedulingService(component),
                            new com.quanebex.userapp.shared.data.ViewModelDataStore(component.membershipRepository.get(), component.scheduleRepository.get()),
                            component.conversationsClient.get(), CoroutineDispatchers.ioDispatcher, component.passesManager.get(), component.contentStackService.get());
                case 104:
                    return (T) new com.quanebex.userapp.modules.ratescreen.RateScreenViewModel(outerFactory.savedStateHandle,
                            new app.services.TaskRemoteDataSourceHolder(new com.norvorio.programenginesdk.data.repository.TaskRemoteDataSource(
                                    new com.norvorio.programenginesdk.data.repository.TaskServiceImpl(component.programApiClient.get()))), component.reviewService.get());
                // Workout detail needs only a task repository; passing through tracked gives it
                // the program SDK's tracking members.
                case 105: {
                        com.norvorio.programenginesdk.workoutdetail.WorkoutDetailViewModel viewModel = new com.norvorio.programenginesdk.workoutdetail.WorkoutDetailViewModel(
                                taskRepository(component));
                        return tracked(viewModel);
                }
                case 106: {
                        // Same assembly as case 99, with one shared task mapper and an unmapped
                        // plan repository, for the today-at-a-glance view model.
                        app.data.mapper.ListItemMapper tasks = AppComponent.createTaskListMapper();
                        com.norvorio.programenginesdk.todayataglance.TodayAtAGlanceViewModel viewModel = new com.norvorio.programenginesdk.todayataglance.TodayAtAGlanceViewModel(
                                component.networkConfig.get(),
                                new app.data.mapper.TaskDetailMapper(new app.data.mapper.ListItemMapper<>(new app.data.mapper.DayMapper(tasks)), tasks), tasks,
                                planRepository(component));
                        return tracked(viewModel);
                }
                case 107:
                    // Flag reporting uses a FlagsRepository over a holder and a new community
                    // client.
                    return (T) new com.norvorio.community.bottomsheet.FlagBottomSheetViewModel(new com.norvorio.community.data.repository.FlagsRepository(
                            new services.FlagsHolder(new com.norvorio.community.data.repository.FlagsServiceImpl(component.createCommunityApiClient()))));
                case 108:
                    return (T) new com.norvorio.community.question.LikeViewModel(createPostsRepository(component));
                case 109:
                    // Article widget and search (case 110) each receive a new question repository.
                    return (T) new com.norvorio.community.article.ArticleWidgetViewModel(createQuestionRepository(component));
                case 110:
                    return (T) new com.norvorio.community.search.SearchViewModel(createQuestionRepository(component));
                case 111:
                    return (T) new com.norvorio.community.search.AddQuestionViewModel(createPostsRepository(component));
                case 112:
                    // This view model and the article view model (case 113) each hold three
                    // repositories, and each of those repositories was created with a separate
                    // community API client.
                    return (T) new com.norvorio.community.question.QuestionThreadViewModel(createQuestionRepository(component), createPostsRepository(component), createMemberRepository(outerFactory));
                case 113:
                    return (T) new com.norvorio.community.article.ArticleViewModel(createQuestionRepository(component), createPostsRepository(component), createMemberRepository(outerFactory));
                case 114:
                    return (T) new com.norvorio.community.tag.TagsViewModel(createTagsRepository(component));
                case 115:
                    // This is the only community case that also takes saved state. Its paging
                    // factory receives this provider.
                    return (T) new com.norvorio.community.browse.BrowseQuestionsViewModel(outerFactory.savedStateHandle, new BrowseQuestionPagingSourceFactory(this),
                            createPostsRepository(component), createTagsRepository(component));
                case 116:
                    return (T) new com.quanebex.userapp.modules.oblania.data.WorkoutDataViewModel();
                default:
                    // Every id in the map has a case, so this branch runs only for a provider
                    // built with some other id.
                    throw new AssertionError(id);
            }
        }

        /** The program engine's view models report through the SDK's tracker, error logger and error log service. */
        @SuppressWarnings("unchecked")
        private T tracked(com.norvorio.programenginesdk.viewmodel.BaseViewModel viewModel) {
            // The error log repository is new for each view model and runs over the program API
            // client. The final cast to T is unchecked.
            AppComponent component = outerFactory.component;
            viewModel.setAnalytics(component.trackerConfig.get());
            viewModel.setErrorLogger(component.errorTrackingConfig.get());
            viewModel.setErrorLogRepository(new com.norvorio.programenginesdk.data.repository.ErrorLogRepository(new app.services.ErrorLogServiceHolder(
                    new com.norvorio.programenginesdk.data.repository.ErrorLogServiceImpl(component.programApiClient.get()))));
            return (T) viewModel;
        }

        private static com.norvorio.programenginesdk.data.repository.TaskRepository taskRepository(AppComponent component) {
            // Both name mappers take each item's name. Example: an equipment list of two items
            // named Dumbbell and Bench maps to the strings Dumbbell and Bench.
            app.data.mapper.ListItemMapper<com.norvorio.programenginesdk.data.model.remote.Equipment, String> equipment =
                    new app.data.mapper.ListItemMapper<>(item -> item.getName());
            app.data.mapper.ListItemMapper<com.norvorio.programenginesdk.data.model.remote.BodyPart, String> bodyParts =
                    new app.data.mapper.ListItemMapper<>(item -> item.getName());
            // WorkoutTaskMapper and the WorkoutMapper inside its list mapper share the same two
            // name mappers, and ProgramMapper reuses the equipment one. Each of the three
            // PillarMapper uses is a separate instance.
            return new com.norvorio.programenginesdk.data.repository.TaskRepository(new com.norvorio.programenginesdk.data.repository.TaskRemoteDataSource(
                    new com.norvorio.programenginesdk.data.repository.TaskServiceImpl(component.programApiClient.get())),
                    new app.data.mapper.TaskFullResponseMapper(new app.pillar.PillarMapper()),
                    new app.data.mapper.WorkoutTaskMapper(new app.pillar.PillarMapper(), equipment, bodyParts,
                            new app.data.mapper.ListItemMapper<>(new app.data.mapper.WorkoutMapper(new app.pillar.PillarMapper(), equipment, bodyParts))),
                    new app.data.mapper.ProgramMapper(equipment));
        }

        private static com.norvorio.programenginesdk.data.repository.PlanRepository<com.norvorio.programenginesdk.data.model.remote.PlanResponse> planRepository(AppComponent component) {
            // The mapper lambda returns its input, so the repository yields each PlanResponse
            // exactly as the plan service returned it.
            return new com.norvorio.programenginesdk.data.repository.PlanRepository<>(new com.norvorio.programenginesdk.data.repository.PlanRemoteDataSource(
                    new com.norvorio.programenginesdk.data.repository.PlanServiceImpl(component.programApiClient.get())),
                    (app.data.mapper.Mapper<com.norvorio.programenginesdk.data.model.remote.PlanResponse, com.norvorio.programenginesdk.data.model.remote.PlanResponse>) input -> input);
        }
    }
}
