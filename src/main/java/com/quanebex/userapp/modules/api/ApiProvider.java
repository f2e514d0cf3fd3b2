/*
 * Builds the app's Retrofit service clients on demand on top of RetrofitApi. The constructor
 * passes its arguments to the base class, then wraps one factory per service in a Kotlin lazy.
 * Each factory keeps a reference to this provider and reads its retrofit only when the lazy is
 * first read. Callers use the public lazy fields or the few getters, which all resolve to the same
 * cached instances.
 */
package com.quanebex.userapp.modules.api;

import com.quanebex.userapp.modules.api.apiservice.ActivityHistoryService;
import com.quanebex.userapp.modules.api.apiservice.ChattingCoachesApi;
import com.quanebex.userapp.modules.api.apiservice.ClubApiService;
import com.quanebex.userapp.modules.api.apiservice.CoachService;
import com.quanebex.userapp.modules.api.apiservice.ConversationApi;
import com.quanebex.userapp.modules.api.apiservice.HealthAssessmentApi;
import com.quanebex.userapp.modules.api.apiservice.MembershipApiService;
import com.quanebex.userapp.modules.api.apiservice.NotificationRegistrationApi;
import com.quanebex.userapp.modules.api.apiservice.PassesApi;
import com.quanebex.userapp.modules.api.apiservice.ScannersApi;
import com.quanebex.userapp.modules.api.apiservice.SchedulingApi;
import com.quanebex.userapp.modules.api.apiservice.SupportTicketApi;
import com.quanebex.userapp.modules.api.apiservice.UserClient;
import com.quanebex.userapp.modules.api.apiservice.VideoChatTokenService;
import com.quanebex.userapp.modules.api.apiservice.WorkoutService;

import kotlin.Lazy;
import kotlin.LazyKt;
import retrofit2.CallAdapter;
import retrofit2.Converter;

// Each service client is created lazily on first access.
public final class ApiProvider extends RetrofitApi {
    /**
     * Fields hold providers, not services; only club, membership, scheduling and user have typed
     * getters.
     */
    public final Lazy<UserClient> user;
    /**
     * Each field pairs with the factory of the same service; kotlin.Lazy's getValue runs that
     * factory on its first call and returns the cached proxy after.
     */
    public final Lazy<MembershipApiService> membership;
    public final Lazy<SupportTicketApi> contactSupport;
    public final Lazy<SchedulingApi> scheduling;
    public final Lazy<CoachService> coaching;
    public final Lazy<ClubApiService> club;
    public final Lazy<HealthAssessmentApi> onboarding;
    public final Lazy<ConversationApi> conversations;
    public final Lazy<ChattingCoachesApi> relationships;
    public final Lazy<WorkoutService> workouts;
    public final Lazy<ScannersApi> evolt;
    public final Lazy<PassesApi> passes;
    public final Lazy<ActivityHistoryService> activityHistory;
    public final Lazy<VideoChatTokenService> video;
    public final Lazy<NotificationRegistrationApi> notifications;

    /**
     * super runs before any provider is created, so the base class state is already set when the
     * providers capture this.
     */
    public ApiProvider(RetrofitApi.ApiConfig config, CallAdapter.Factory requestHandler, Converter.Factory tokenStorage, Converter.Factory responseHandler) {
        super(config, requestHandler, tokenStorage, responseHandler);
        // LazyKt.lazy with one argument uses the synchronized mode, so threads reading a field at
        // the same moment still get one proxy, built once.
        this.user = LazyKt.lazy(new UserApiFactory(this));
        this.membership = LazyKt.lazy(new MembershipApiFactory(this));
        new CrowdinApiFactory(this);
        this.contactSupport = LazyKt.lazy(new ContactSupportApiFactory(this));
        this.scheduling = LazyKt.lazy(new SchedulingApiFactory(this));
        this.coaching = LazyKt.lazy(new CoachingApiFactory(this));
        this.club = LazyKt.lazy(new ClubApiFactory(this));
        this.onboarding = LazyKt.lazy(new OnboardingApiFactory(this));
        this.conversations = LazyKt.lazy(new ConversationsApiFactory(this));
        this.relationships = LazyKt.lazy(new RelationshipsApiFactory(this));
        this.workouts = LazyKt.lazy(new WorkoutsApiFactory(this));
        this.evolt = LazyKt.lazy(new EvoltApiFactory(this));
        this.passes = LazyKt.lazy(new PassesApiFactory(this));
        // Constructing the factories only stores this; none of them is invoked before its lazy is
        // read.
        this.activityHistory = LazyKt.lazy(new ActivityHistoryApiFactory(this));
        this.video = LazyKt.lazy(new VideoApiFactory(this));
        this.notifications = LazyKt.lazy(new NotificationsApiFactory(this));
    }

    /**
     * getClub and clubApiService read the same lazy, so both return the identical ClubApiService;
     * the same holds for the membership, scheduling and user pairs below.
     */
    public final ClubApiService getClub() {
        return this.club.getValue();
    }

    public final MembershipApiService getMembership() {
        return this.membership.getValue();
    }

    public final SchedulingApi getScheduling() {
        return this.scheduling.getValue();
    }

    public final UserClient getUser() {
        return this.user.getValue();
    }

    /**
     * Like the getters, each call forces the lazy the first time and afterwards returns the cached
     * client.
     */
    public final UserClient userClient() {
        return this.user.getValue();
    }

    public final SchedulingApi schedulingApi() {
        return this.scheduling.getValue();
    }

    public final ClubApiService clubApiService() {
        return this.club.getValue();
    }

    public final MembershipApiService membershipService() {
        return this.membership.getValue();
    }

    /**
     * Apart from the four pairs above, passes is the only service with a method; the rest are read
     * through their lazy fields.
     */
    public final PassesApi passesApi() {
        return this.passes.getValue();
    }
}
