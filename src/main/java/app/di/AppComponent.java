/*
 * Wires the app's object graph. The constructor stores five module objects and creates one
 * Provider field per binding through ProviderFactory.create, passing an integer id.
 * SwitchingProvider.get switches on that id to build the object, and it fetches each dependency
 * through the component's other provider fields. Several methods skip the providers and build new
 * objects on every call, notably createApiModule, createEnvironmentProvider,
 * createPushNotificationManager, provideClubService, provideSchedulingService and the mapper
 * builders. Other code reaches the graph through injectUserApp, injectLocaleReceiver, the cache
 * accessors and the static getters. No provider's get() may run before the constructor has
 * assigned every field its case reads.
 */
package app.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.datasource.cache.SimpleCache;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import api.ApiCallAdapterFactory;
import api.ApiResponseAdapter;
import appcontext.ContextModule;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import dagger.hilt.internal.Preconditions;
import clubdata.ClubActivityCache;
import app.club.ApiEnvironmentProvider;
import clubdata.ClubBusynessCache;
import app.club.ChattingCoachStore;
import clubdata.ClubDataStore;
import app.club.CoachCache;
import evolt.EvoltDataStore;
import clubdata.FullClubCache;
import app.club.PreferencesStore;
import cache.GroupSessionDataStore;
import cache.InventoryDataStore;
import coil.memory.MemoryCache;
import command.CommandRegistry;
import content.ContentStackModule;
import sdk.init.WorkoutSource;
import mapping.convert.CourseMapper;
import mapping.convert.CoursePageMapper;
import mapping.convert.ListConverterImpl;
import mapping.convert.MetadataMapper;
import communitymapping.PageResponseMapper;
import mapping.convert.ResponseMapper;
import mapping.convert.ScoreMapper;
import mapping.convert.UserMapper;
import mapping.convert.AddressMapper;
import services.ConfigsHolder;
import app.cysanor.StringsDao;
import app.cysanor.SdkFontDao;
import app.cysanor.SdkStringDao;
import app.workout.events.EventHub;
import app.workout.events.SignalHub;
import dagger.hilt.android.internal.Contexts;
import app.pillar.PillarMapper;
import chat.ConversationsClientWrapper;
import retrofit2.converter.moshi.MoshiConverterFactory;
import core.Sdk;
import coroutines.CoroutineDispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import dispatchers.AppDispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import androidx.media3.exoplayer.offline.DownloadManager;
import me.LoggingExceptionHandler;
import themes.ThemeMapper;
import app.api.ApiHeaderInterceptor;
import javax.inject.Provider;
import app.logs.LogRepository;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.common.util.Util;
import app.di.providers.AddQuestionAndMoshiFactory;
import modules.AppModule;
import app.di.providers.FunctionInterceptor;
import app.di.providers.SegmentAnalyticsFactory;
import app.di.providers.AnalyticsModule;
import app.notification.NotificationChannels;
import app.notification.PushNotificationManager;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import sdk.ConfigHolder;
import app.data.mapper.CategoryListMapper;
import app.data.mapper.ExerciseMetaMapper;
import app.data.mapper.ListItemMapper;
import app.data.mapper.TaskBasicResponseMapper;
import app.services.ConfigsServiceHolder;
import app.services.EditPlanServiceHolder;
import colors.store.TextDao;
import flows.FlowPair;
import flows.MultiFlowHolder;
import support.HttpLogger;
import support.ProviderFactory;
import connectivity.ConnectivityChecker;
import preferences.UserPreferences;
import tokens.TokenStore;
import rr.SdkSettings;
import wr.ConfigsDataSource;
import com.norvorio.oblania.data.repository.ConfigsResponseMapper;
import app.lorsavik.LorsaVikDao;

import com.quanebex.userapp.UserApp;
import com.quanebex.userapp.hilt.AllTasksHiltFactory;
import com.quanebex.userapp.hilt.NetworkApiModule;
import com.quanebex.userapp.hilt.CommunityOverviewHiltFactory;
import com.quanebex.userapp.hilt.ExpertCoachesHiltFactory;
import com.quanebex.userapp.hilt.NetworkInterceptorModule;
import com.quanebex.userapp.hilt.NetworkModule;
import com.quanebex.userapp.modules.api.ApiProvider;
import com.quanebex.userapp.modules.api.internal.BearerInterceptor;
import com.quanebex.userapp.modules.api.internal.RefreshTokenInterceptor;
import com.quanebex.userapp.modules.auth.data.AuthService;
import com.quanebex.userapp.modules.auth.data.Credential;
import com.quanebex.userapp.modules.auth.data.IAuthService;
import com.quanebex.userapp.modules.auth.data.LogoutManager;
import com.quanebex.userapp.modules.auth.data.OktaTokenStorage;
import com.quanebex.userapp.modules.chat.ConversationsServiceImpl;
import com.quanebex.userapp.modules.developer.data.ApplicationLogDatabase;
import com.quanebex.userapp.modules.googewallet.PassesManager;
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper;
import com.quanebex.userapp.modules.gymbusymeter.ZenmeBexService;
import com.quanebex.userapp.modules.oblania.data.ExoPlayerPool;
import com.quanebex.userapp.shared.analytics.IAnalytics;
import com.quanebex.userapp.shared.analytics.SdkErrorTracker;
import com.quanebex.userapp.shared.analytics.SdkNetworkTracker;
import com.quanebex.userapp.shared.commands.SendLogsCommand;
import com.quanebex.userapp.shared.contentstack.ContentStackService;
import com.quanebex.userapp.shared.conversations.ConversationsClientWrapperImpl;
import com.quanebex.userapp.shared.data.AppointmentCache;
import com.quanebex.userapp.shared.data.ClubService;
import com.quanebex.userapp.shared.data.CoachRepository;
import com.quanebex.userapp.shared.data.EvoltService;
import com.quanebex.userapp.shared.data.GooglePlacesService;
import com.quanebex.userapp.shared.data.PreferencesStoreImpl;
import com.quanebex.userapp.shared.data.SchedulingService;
import com.quanebex.userapp.shared.data.SearchClubService;
import com.quanebex.userapp.shared.data.SupportTicketService;
import com.quanebex.userapp.shared.data.UserActionMonitor;
import com.quanebex.userapp.shared.data.UserService;
import com.quanebex.userapp.shared.launchdarkly.LDManager;
import com.quanebex.userapp.shared.receivers.LocaleChangedReceiver;
import com.quanebex.userapp.shared.review.ReviewService;
import com.quanebex.userapp.shared.utils.measurement.MeasurementManagerImpl;
import com.quanebex.userapp.shared.utils.preferences.PreferencesHolder;
import com.quanebex.userapp.shared.vi.ViService;
import com.contentstack.sdk.Stack;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.norvorio.community.data.model.local.dao.SdkDatabase;
import com.norvorio.community.data.repository.ConfigsServiceImpl;
import com.norvorio.community.data.repository.SdkConfigsRepository;
import com.norvorio.programenginesdk.data.repository.ApiClient;
import com.norvorio.programenginesdk.data.repository.EditPlanRepository;
import com.norvorio.programenginesdk.data.repository.EditPlanServiceImpl;
import com.okta.authfoundation.client.OAuth2Client;
import com.okta.idx.kotlin.client.InteractionCodeFlow;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;

import okhttp3.logging.HttpLoggingInterceptor;
import coil.ImageLoader;
import coil.disk.DiskCache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import kotlin.jvm.functions.Function1;
import io.ktor.client.engine.HttpClientEngine;
import io.ktor.client.engine.okhttp.OkHttp;

public final class AppComponent extends AbstractSingletonComponent {
  /**
   * Holds this same object, so retainedComponentBuilder and serviceComponentBuilder can hand the
   * component to the holders they create.
   */
  public final AppComponent self = this;

  /**
   * The modules are passed to the static factory calls. For example, networkModule goes to
   * provideMoshi, provideApiHeaderInterceptor, provideInternetCheckInterceptor and provideApiM.
   */
  public final NetworkModule networkModule;

  /**
   * Its context field is read and null-checked by most cases in SwitchingProvider.get and by
   * several create methods. If the context is null, checkNotNull throws NullPointerException
   * before anything is built.
   */
  public final ContextModule contextModule;

  public final AppModule appModule;

  /**
   * Read only by case 11, which builds the analytics object.
   */
  public final AnalyticsModule serviceModule;

  /**
   * Read only by case 55, where it goes to provideStack.
   */
  public final ContentStackModule stackModule;

  /**
   * SharedPreferences from case 2. Read by case 1's token storage, UserService (case 10),
   * ViService (case 30), LogoutManager (case 37) and createPushNotificationManager.
   */
  public final Provider<SharedPreferences> preferences;

  public final Provider<OktaTokenStorage> tokenStorage;

  /**
   * Case 5's app.di.providers.PreferencesStore, which holds the DataStore<Preferences> that case 4
   * wraps. It is a different type from the app.club.PreferencesStore in the next field.
   */
  public final Provider<app.di.providers.PreferencesStore> dataStore;

  /**
   * Case 4 builds this as a PreferencesStoreImpl. createEnvironmentProvider reads it, so every
   * ApiProvider and the OAuth2 client depend on it indirectly.
   */
  public final Provider<PreferencesStore> sessionConfigProvider;

  public final Provider<OAuth2Client> oauthClient;

  /**
   * Case 0 combines token storage and the OAuth2 client. The bearer and refresh-token interceptors
   * of case 7, AuthService, LogoutManager and the application's credential field all draw from
   * this provider.
   */
  public final Provider<Credential> credential;

  /**
   * The OkHttpClient of case 7. It is shared by createApiModule, both image loaders (cases 6 and
   * 79) and the media data source factory of case 36.
   */
  public final Provider<OkHttpClient> httpClientProvider;

  public final Provider<ImageLoader> imageLoader;

  /**
   * Provides case 9's LoggingExceptionHandler.instance, a CoroutineExceptionHandler, which case 8
   * adds to the scope's context.
   */
  public final Provider<CoroutineExceptionHandler> mainScope;

  /**
   * Case 8 builds this scope: a parentless SupervisorJob, CoroutineDispatchers.defaultDispatcher
   * and the handler from the field above.
   */
  public final Provider<CoroutineScope> ioScope;

  public final Provider<UserService> userService;

  /**
   * The ConfigHolder of case 13. It is wrapped by case 12, read by cases 48 and 68, and injected
   * into the application as dependencyProvider.
   */
  public final Provider<ConfigHolder> networkConfig;

  public final Provider<MultiFlowHolder> trackerConfig;

  /**
   * The WorkoutSource of case 15. It is wrapped by case 14, passed to the community API client and
   * to case 63, and injected as communitySdk.
   */
  public final Provider<WorkoutSource> featureFlags;

  /**
   * The EventHub of case 14, which wraps the WorkoutSource above. Case 11 and case 19 read it.
   */
  public final Provider<EventHub> networkTracking;

  public final Provider<IAnalytics> analytics;

  public final Provider<FlowPair> errorTrackingConfig;

  public final Provider<SignalHub> errorTrackingSink;
  /** The community view models' shared like states. */
  public final items.ItemStateStore itemStates = new items.ItemStateStore();

  public final Provider<SdkErrorTracker> errorTracker;

  public final Provider<SdkNetworkTracker> networkTracker;

  public final Provider<LDManager> ldManager;

  /**
   * The Sdk of case 22. It is used by the core API client of case 80 and injected into the
   * application as coreSdk.
   */
  public final Provider<Sdk> coreHttpConfig;

  /**
   * The SdkSettings of case 21. Case 73 passes this one object both to the workout API client and
   * to the workout configs repository.
   */
  public final Provider<SdkSettings> workoutHttpConfig;

  public final Provider<PassesManager> passesManager;

  public final Provider<NotificationManager> notificationManager;

  public final Provider<MeasurementManagerImpl> measurementManager;

  /**
   * Each video cache has its own evictor provider. Case 26 reads the first pair's evictor (id 27),
   * and case 28 reads the second (id 29).
   */
  public final Provider<LeastRecentlyUsedCacheEvictor> communityCacheEvictor;

  public final Provider<SimpleCache> communityVideoCache;

  public final Provider<LeastRecentlyUsedCacheEvictor> workoutCacheEvictor;

  public final Provider<SimpleCache> workoutVideoCache;

  public final Provider<ViService> viService;

  /**
   * The StandaloneDatabaseProvider of case 32. Cases 31 and 35 use it as the index database of
   * their caches, and DownloadManager in case 61 uses it too.
   */
  public final Provider<DatabaseProvider> videoHttpSourceFactory;

  /**
   * The cache in the "media" folder. DownloadManager (case 61) stores its downloads here.
   */
  public final Provider<SimpleCache> mediaCache;

  public final Provider<DefaultHttpDataSource.Factory> dataSourceFactory;

  public final Provider<ExoPlayerPool> oblaNiaRepository;

  public final Provider<SimpleCache> playerCache;

  /**
   * An OkHttp-based data source factory over the shared client. DownloadManager fetches through
   * it.
   */
  public final Provider<OkHttpDataSource.Factory> playerDataSourceFactory;

  public final Provider<InteractionCodeFlow> interactionCodeFlow;

  public final Provider<IAuthService> authService;

  public final Provider<ConversationsClientWrapperImpl> conversationsClient;

  public final Provider<ClubDataStore> clubRepository;

  /**
   * Cases 41 to 46 each build one of these stores with no arguments. The services that take them
   * reach them through these fields rather than building their own.
   */
  public final Provider<InventoryDataStore> schedulingRepository;

  public final Provider<AppointmentCache> clubDataSource;

  public final Provider<GroupSessionDataStore> schedulingDataSource;

  public final Provider<ChattingCoachStore> membershipRepository;

  public final Provider<CoachRepository> userActionRepository;

  public final Provider<LogoutManager> logoutManager;

  /**
   * The program API client of case 48. Cases 58 and 68 both wrap it in their own configs or
   * edit-plan service.
   */
  public final Provider<ApiClient> programApiClient;

  public final Provider<CoachCache> scheduleRepository;

  public final Provider<ConversationsServiceImpl> conversationsService;

  public final Provider<UserPreferences> biometricStore;

  public final Provider<EvoltDataStore> evoltRepository;

  public final Provider<EvoltService> evoltService;

  public final Provider<ContentStackService> contentStackService;

  public final Provider<ReviewService> reviewService;

  public final Provider<SupportTicketService> supportTicketService;

  public final Provider<EditPlanRepository> programRepository;

  public final Provider<GooglePlacesService> googlePlacesService;

  public final Provider<SearchClubService> searchClubService;

  public final Provider<DownloadManager> downloadService;

  public final Provider<ZenmeBexService> zenmeBexService;

  /**
   * Community configs storage. The database (case 65) supplies the three DAOs in cases 64, 66 and
   * 67, which the repository of case 63 combines.
   */
  public final Provider<SdkDatabase> sdkDatabase;

  public final Provider<StringsDao> configDao;

  public final Provider<SdkStringDao> settingsDao;

  public final Provider<SdkFontDao> featureDao;

  public final Provider<SdkConfigsRepository> sdkConfigsRepository;

  /**
   * Program storage follows the same pattern: the database of case 70 feeds the DAO cases 69, 71
   * and 72, and repository case 68 uses them.
   */
  public final Provider<com.norvorio.programenginesdk.data.model.local.SdkDatabase> programSdkDatabase;

  public final Provider<colors.store.ColorDao> programDao;

  public final Provider<TextDao> programSettingsDao;

  public final Provider<colors.store.FontDao> programFeatureDao;

  public final Provider<com.norvorio.programenginesdk.data.repository.SdkConfigsRepository> programSdkConfigsRepository;

  /**
   * Workout storage follows the same pattern: the database of case 76 feeds the DAO cases 75, 77
   * and 78, and repository case 73 uses them.
   */
  public final Provider<com.norvorio.oblania.data.model.local.dao.SdkDatabase> workoutSdkDatabase;

  public final Provider<LorsaVikDao> workoutDao;

  public final Provider<app.lorsavik.TextDao> workoutSettingsDao;

  public final Provider<app.lorsavik.FontDao> workoutFeatureDao;

  public final Provider<com.norvorio.oblania.data.repository.SdkConfigsRepository> workoutSdkConfigsRepository;

  /**
   * A second Coil loader from case 79. Its disk folder is separate from the loader of case 6.
   */
  public final Provider<ImageLoader> permanentImageLoader;

  public final Provider<com.norvorio.coresdk.data.repository.ApiClient> coreApiClient;

  /**
   * The CommandRegistry of case 81. It maps command names to handlers.
   */
  public final Provider<CommandRegistry> logsCommandHandler;

  /**
   * Stores the modules and then assigns every provider field. The constructor itself calls get()
   * on none of them. Because SwitchingProvider.get reads the fields through appComponent only when
   * it runs, the assignment order below does not have to follow dependency order.
   */
  public AppComponent(AnalyticsModule serviceModuleParam,
      ContextModule contextModuleParam, ContentStackModule stackModuleParam,
      AppModule appModuleParam, NetworkModule networkModuleParam) {
    this.networkModule = networkModuleParam;
    this.contextModule = contextModuleParam;
    this.appModule = appModuleParam;
    this.serviceModule = serviceModuleParam;
    this.stackModule = stackModuleParam;
    // Each provider builds its binding through SwitchingProvider using the given id.
    this.preferences = ProviderFactory.create(this, 2);
    // Each id must equal the case in SwitchingProvider.get that returns this field's type. Token
    // storage uses 1 because case 1 returns an OktaTokenStorage. Ids do not follow declaration
    // order: credential takes 0 although it is assigned after fields with higher ids.
    this.tokenStorage = ProviderFactory.create(this, 1);
    this.dataStore = ProviderFactory.create(this, 5);
    this.sessionConfigProvider = ProviderFactory.create(this, 4);
    this.oauthClient = ProviderFactory.create(this, 3);
    this.credential = ProviderFactory.create(this, 0);
    // Id 7 is the OkHttpClient case. Renumbering it would silently hand a different object to
    // every user of httpClientProvider, and the unchecked cast would fail only where the value is
    // used.
    this.httpClientProvider = ProviderFactory.create(this, 7);
    this.imageLoader = ProviderFactory.create(this, 6);
    this.mainScope = ProviderFactory.create(this, 9);
    this.ioScope = ProviderFactory.create(this, 8);
    this.userService = ProviderFactory.create(this, 10);
    this.networkConfig = ProviderFactory.create(this, 13);
    this.trackerConfig = ProviderFactory.create(this, 12);
    this.featureFlags = ProviderFactory.create(this, 15);
    this.networkTracking = ProviderFactory.create(this, 14);
    this.analytics = ProviderFactory.create(this, 11);
    this.errorTrackingConfig = ProviderFactory.create(this, 17);
    this.errorTrackingSink = ProviderFactory.create(this, 18);
    this.errorTracker = ProviderFactory.create(this, 16);
    this.networkTracker = ProviderFactory.create(this, 19);
    this.ldManager = ProviderFactory.create(this, 20);
    this.coreHttpConfig = ProviderFactory.create(this, 22);
    this.workoutHttpConfig = ProviderFactory.create(this, 21);
    this.passesManager = ProviderFactory.create(this, 23);
    this.notificationManager = ProviderFactory.create(this, 24);
    this.measurementManager = ProviderFactory.create(this, 25);
    this.communityCacheEvictor = ProviderFactory.create(this, 27);
    this.communityVideoCache = ProviderFactory.create(this, 26);
    this.workoutCacheEvictor = ProviderFactory.create(this, 29);
    this.workoutVideoCache = ProviderFactory.create(this, 28);
    this.viService = ProviderFactory.create(this, 30);
    this.videoHttpSourceFactory = ProviderFactory.create(this, 32);
    this.mediaCache = ProviderFactory.create(this, 31);
    this.dataSourceFactory = ProviderFactory.create(this, 33);
    this.oblaNiaRepository = ProviderFactory.create(this, 34);
    this.playerCache = ProviderFactory.create(this, 35);
    this.playerDataSourceFactory = ProviderFactory.create(this, 36);
    this.interactionCodeFlow = ProviderFactory.create(this, 39);
    this.authService = ProviderFactory.create(this, 38);
    this.conversationsClient = ProviderFactory.create(this, 40);
    this.clubRepository = ProviderFactory.create(this, 41);
    this.schedulingRepository = ProviderFactory.create(this, 42);
    this.clubDataSource = ProviderFactory.create(this, 43);
    this.schedulingDataSource = ProviderFactory.create(this, 44);
    this.membershipRepository = ProviderFactory.create(this, 46);
    this.userActionRepository = ProviderFactory.create(this, 45);
    // logoutManager takes 37, although it is assigned after fields with higher ids. Its case pulls
    // in the auth, conversations, club and scheduling bindings.
    this.logoutManager = ProviderFactory.create(this, 37);
    this.programApiClient = ProviderFactory.create(this, 48);
    this.scheduleRepository = ProviderFactory.create(this, 49);
    this.conversationsService = ProviderFactory.create(this, 51);
    this.biometricStore = ProviderFactory.create(this, 52);
    this.evoltRepository = ProviderFactory.create(this, 54);
    this.evoltService = ProviderFactory.create(this, 53);
    this.contentStackService = ProviderFactory.create(this, 55);
    this.reviewService = ProviderFactory.create(this, 56);
    this.supportTicketService = ProviderFactory.create(this, 57);
    this.programRepository = ProviderFactory.create(this, 58);
    this.googlePlacesService = ProviderFactory.create(this, 59);
    this.searchClubService = ProviderFactory.create(this, 60);
    this.downloadService = ProviderFactory.create(this, 61);
    this.zenmeBexService = ProviderFactory.create(this, 62);
    this.sdkDatabase = ProviderFactory.create(this, 65);
    this.configDao = ProviderFactory.create(this, 64);
    this.settingsDao = ProviderFactory.create(this, 66);
    this.featureDao = ProviderFactory.create(this, 67);
    this.sdkConfigsRepository = ProviderFactory.create(this, 63);
    this.programSdkDatabase = ProviderFactory.create(this, 70);
    this.programDao = ProviderFactory.create(this, 69);
    this.programSettingsDao = ProviderFactory.create(this, 71);
    this.programFeatureDao = ProviderFactory.create(this, 72);
    this.programSdkConfigsRepository = ProviderFactory.create(this, 68);
    this.workoutSdkDatabase = ProviderFactory.create(this, 76);
    this.workoutDao = ProviderFactory.create(this, 75);
    this.workoutSettingsDao = ProviderFactory.create(this, 77);
    this.workoutFeatureDao = ProviderFactory.create(this, 78);
    this.workoutSdkConfigsRepository = ProviderFactory.create(this, 73);
    this.permanentImageLoader = ProviderFactory.create(this, 79);
    this.coreApiClient = ProviderFactory.create(this, 80);
    // The highest id in use is 81. An id passed here that has no case in SwitchingProvider.get
    // fails only when get() is called.
    this.logsCommandHandler = ProviderFactory.create(this, 81);
  }

  /**
   * Builds a new PushNotificationManager each time it is called, through
   * createPushNotificationManager. Nothing is kept on the component.
   */
  public static PushNotificationManager getPushNotificationManager(AppComponent component) {
    return component.createPushNotificationManager();
  }

  /**
   * Returns a fresh ApiProvider each time. Resolving it pulls the shared OkHttpClient from id 7.
   */
  public static ApiProvider getApiModule(AppComponent component) {
    return component.createApiModule();
  }

  /**
   * Ignores its component argument and builds the whole chain anew. createCoursePageMapper's
   * CoursePageMapper is wrapped in a ListConverterImpl so it maps a list of pages, and that
   * converter goes into a PageResponseMapper.
   */
  public static PageResponseMapper createPageResponseMapper(AppComponent component) {
    CoursePageMapper pageMapper = createCoursePageMapper();
    ListConverterImpl listConverter = new ListConverterImpl<>(pageMapper);
    return new PageResponseMapper(listConverter);
  }

  /**
   * The getters that return a Provider give out the raw field, so the caller chooses when, and how
   * often, get() runs. The raw Provider type means the caller's cast decides the element type.
   */
  public static Provider getImageLoaderProvider(AppComponent component) {
    return component.imageLoader;
  }

  public static Provider getProgramRepositoryProvider(AppComponent component) {
    return component.programRepository;
  }

  /**
   * Ignores the component and returns a new mapper chain from createTaskListMapper on each call.
   */
  public static ListItemMapper getTaskListMapper(AppComponent component) {
    return createTaskListMapper();
  }

  public static Provider getSessionConfigProvider(AppComponent component) {
    return component.sessionConfigProvider;
  }

  public static Provider getContentStackServiceProvider(AppComponent component) {
    return component.contentStackService;
  }

  public static Provider getLdManagerProvider(AppComponent component) {
    return component.ldManager;
  }

  public static Provider getLogoutManagerProvider(AppComponent component) {
    return component.logoutManager;
  }

  /**
   * Returns a new LogRepository per call. The Room database behind it is reused once
   * createApplicationLogService has stored it on the companion.
   */
  public static LogRepository getApplicationLogService(AppComponent component) {
    return component.createApplicationLogService();
  }

  public static ContextModule getContextModule(AppComponent component) {
    return component.contextModule;
  }

  /**
   * Builds a new ClubService on each call, with a new API module and new cache objects every time.
   * Only the club data store comes from a provider.
   */
  public static ClubService provideClubService(AppComponent component) {
    ApiProvider apiProvider = component.createApiModule();
    AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
    // checkNotNull throws NullPointerException if the static ioDispatcher is still null, so
    // construction fails before any cache or store is touched.
    Preconditions.checkNotNull(dispatcher);
    ClubDataStore repository = component.clubRepository.get();
    ClubActivityCache activityCache = new ClubActivityCache();
    ClubBusynessCache busynessCache = new ClubBusynessCache();
    FullClubCache memoryStore = new FullClubCache();
    return new ClubService(apiProvider, dispatcher, repository, activityCache, memoryStore, busynessCache);
  }

  /**
   * Like provideClubService, this returns a new SchedulingService on each call. Here, though, the
   * UserService, analytics and the three stores (ids 42, 43 and 44) come from providers, and only
   * the ApiProvider is newly built.
   */
  public static SchedulingService provideSchedulingService(AppComponent component) {
    UserService service = component.userService.get();
    ApiProvider apiProvider = component.createApiModule();
    IAnalytics analytics = component.analytics.get();
    AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
    Preconditions.checkNotNull(dispatcher);
    InventoryDataStore repository = component.schedulingRepository.get();
    AppointmentCache appointmentCache = component.clubDataSource.get();
    GroupSessionDataStore dataSource = component.schedulingDataSource.get();
    return new SchedulingService(service, apiProvider, analytics, dispatcher, repository, appointmentCache, dataSource);
  }

  /**
   * A chain of ListItemMapper over TaskBasicResponseMapper over PillarMapper. It is rebuilt on
   * each call and holds no component state.
   */
  public static ListItemMapper createTaskListMapper() {
    return new ListItemMapper<>(new TaskBasicResponseMapper(new PillarMapper()));
  }

  /**
   * Builds the chain from the inside out. UserMapper gets its own AddressMapper, and a
   * ListConverterImpl over ScoreMapper handles score lists. CourseMapper takes that user mapper, a
   * second AddressMapper and the score converter. The returned CoursePageMapper maps each course
   * with the CourseMapper through one more ListConverterImpl.
   */
  public static CoursePageMapper createCoursePageMapper() {
    UserMapper userMapper = new UserMapper(new AddressMapper());
    ListConverterImpl listConverter = new ListConverterImpl<>(new ScoreMapper());
    CourseMapper courseMapper = new CourseMapper(userMapper, new AddressMapper(), listConverter);
    return new CoursePageMapper(new ListConverterImpl<>(courseMapper));
  }

  public static Provider getConversationsServiceProvider(AppComponent component) {
    return component.conversationsService;
  }

  public static Provider getUserActionRepositoryProvider(AppComponent component) {
    return component.userActionRepository;
  }

  public static Provider getBiometricStoreProvider(AppComponent component) {
    return component.biometricStore;
  }

  public static Provider getEvoltServiceProvider(AppComponent component) {
    return component.evoltService;
  }

  public static Provider getFeatureFlagsProvider(AppComponent component) {
    return component.featureFlags;
  }

  public static Provider getReviewServiceProvider(AppComponent component) {
    return component.reviewService;
  }

  public static Provider getSupportTicketServiceProvider(AppComponent component) {
    return component.supportTicketService;
  }

  public static Provider getUserServiceProvider(AppComponent component) {
    return component.userService;
  }

  public static Provider getConversationsClientProvider(AppComponent component) {
    return component.conversationsClient;
  }

  /**
   * A new ApiEnvironmentProvider per call, made by createEnvironmentProvider.
   */
  public static ApiEnvironmentProvider getEnvironmentProvider(AppComponent component) {
    return component.createEnvironmentProvider();
  }

  public static Provider getGooglePlacesServiceProvider(AppComponent component) {
    return component.googlePlacesService;
  }

  public static Provider getSearchClubServiceProvider(AppComponent component) {
    return component.searchClubService;
  }

  public static Provider getViServiceProvider(AppComponent component) {
    return component.viService;
  }

  public static Provider getNetworkConfigProvider(AppComponent component) {
    return component.networkConfig;
  }

  public static Provider getZenmeBexServiceProvider(AppComponent component) {
    return component.zenmeBexService;
  }

  public static Provider getAnalyticsProvider(AppComponent component) {
    return component.analytics;
  }

  public static Provider getPassesManagerProvider(AppComponent component) {
    return component.passesManager;
  }

  /**
   * Builds a new wrapper per call over the module's context after a null check. Case 30 calls it,
   * so each ViService built there gets its own.
   */
  public static GoogleFitWrapper provideGoogleFitWrapper(AppComponent component) {
    Context context = component.contextModule.context;
    Preconditions.checkNotNull(context);
    return new GoogleFitWrapper(context);
  }

  public static Provider getMeasurementManagerProvider(AppComponent component) {
    return component.measurementManager;
  }

  /**
   * The Ktor OkHttp engine is created with an empty configuration block and no preconfigured
   * client, so these requests do not pass through the interceptors added in case 7. Each call
   * makes a new engine. The WorkoutSource and EventHub come from ids 15 and 14.
   */
  public final com.norvorio.community.data.repository.ApiClient createCommunityApiClient() {
    return new com.norvorio.community.data.repository.ApiClient(OkHttp.INSTANCE.create(config -> kotlin.Unit.INSTANCE), featureFlags.get(), networkTracking.get());
  }

  /**
   * Returns a new ApiProvider on every call. Only the OkHttpClient comes from a provider. The
   * environment provider, call adapter factory, Moshi and response adapter are made afresh.
   * Getting that client resolves case 7, which needs credential (0), token storage (1),
   * SharedPreferences (2), OAuth2 client (3), session store (4) and its DataStore holder (5).
   */
  public final ApiProvider createApiModule() {
    NetworkModule module = networkModule;
    ApiEnvironmentProvider environmentProvider = createEnvironmentProvider();
    OkHttpClient httpClient = httpClientProvider.get();
    ApiCallAdapterFactory callAdapterFactory = new ApiCallAdapterFactory();
    // Moshi comes from the network module's factory. The converter built from it parses leniently,
    // which accepts input such as unquoted names that strict JSON parsing would reject.
    Moshi moshi = AddQuestionAndMoshiFactory.provideMoshi(networkModule);
    // The Moshi converter is made lenient before it is passed on.
    return NetworkApiModule.provideApiM(module, environmentProvider, httpClient, callAdapterFactory,
        MoshiConverterFactory.create(moshi).asLenient(),
        new ApiResponseAdapter());
  }

  /**
   * Returns a new LogRepository around the log database's DAO. The database itself lives on
   * ApplicationLogDatabase.Companion, so it outlasts this call.
   */
  public final LogRepository createApplicationLogService() {
    Context context = contextModule.context;
    Preconditions.checkNotNull(context);
    CoroutineScope scope = ioScope.get();
    ApplicationLogDatabase.Companion lock = ApplicationLogDatabase.Companion;
    ApplicationLogDatabase database = ApplicationLogDatabase.Companion.getINSTANCE();
    // On the first call INSTANCE is null, so the "logs" database is built and stored on the
    // companion. A later call finds it set, skips the block and only wraps a new LogRepository
    // around the same database's logDao. The companion object doubles as the lock.
    if (database == null) {
      synchronized (lock) {
        // The application context is used, so the database, which lives on past this call, keeps
        // hold of the application rather than the module's context object.
        RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(),
            ApplicationLogDatabase.class, "logs");
        // The callback gets the scope from case 8. It is registered before build, so Room calls it
        // for this database's lifecycle events.
        ApplicationLogDatabase.ApplicationLogsDatabaseCallback callback = new ApplicationLogDatabase.ApplicationLogsDatabaseCallback(scope);
        builder.addCallback(callback);
        database = (ApplicationLogDatabase) builder.build();
        ApplicationLogDatabase.Companion.setINSTANCE(database);
      }
    }
    return new LogRepository(database.logDao());
  }

  /**
   * Each call makes a new ApiEnvironmentProvider over the session store of case 4 and the io
   * dispatcher. createApiModule, cases 3, 7, 20 and 55, and injectUserApp each hold their own
   * instance.
   */
  public final ApiEnvironmentProvider createEnvironmentProvider() {
    Object companion = ApiEnvironmentProvider.Companion;
    PreferencesStore store = sessionConfigProvider.get();
    AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
    Preconditions.checkNotNull(dispatcher);
    return new ApiEnvironmentProvider(store, dispatcher);
  }

  /**
   * A new PushNotificationManager per call, built from the context, SharedPreferences (case 2) and
   * a new ApiProvider. injectUserApp and case 37 each get a distinct one.
   */
  public final PushNotificationManager createPushNotificationManager() {
    Context context = contextModule.context;
    Preconditions.checkNotNull(context);
    SharedPreferences sharedPreferences = preferences.get();
    ApiProvider apiProvider = createApiModule();
    return new PushNotificationManager(context, sharedPreferences, apiProvider);
  }

  /**
   * Returns a new ComponentHolder tied to this component on every call.
   */
  @Override
  public final ComponentHolder retainedComponentBuilder() {
    return new ComponentHolder(self);
  }

  /**
   * simpleCache() and cache() both hand out the community video cache of id 26. videoCache() gives
   * the workout cache of id 28.
   */
  @Override
  public final SimpleCache simpleCache() {
    return communityVideoCache.get();
  }

  @Override
  public final SimpleCache cache() {
    return communityVideoCache.get();
  }

  /**
   * Fills UserApp's fields from providers and create methods. The first get() on credential
   * resolves the whole token storage and OAuth2 client chain. userApp.database is a new
   * LogRepository, whose Room database is reused once it has been stored on the companion.
   */
  @Override
  public final void injectUserApp(UserApp userApp) {
    userApp.credential = credential.get();
    userApp.imageLoader = imageLoader.get();
    userApp.database = createApplicationLogService();
    userApp.appScope = ioScope.get();
    userApp.userService = userService.get();
    userApp.analytics = analytics.get();
    // The trackers are created here but not stored on the app.
    SdkErrorTracker sdkErrorTracker = errorTracker.get();
    SdkNetworkTracker sdkNetworkTracker = networkTracker.get();
    userApp.launchDarklyManager = ldManager.get();
    // dependencyProvider is the ConfigHolder of case 13, communitySdk the WorkoutSource of case
    // 15, oblaNiaSdk the SdkSettings of case 21, and coreSdk the Sdk of case 22.
    userApp.dependencyProvider = networkConfig.get();
    userApp.communitySdk = featureFlags.get();
    userApp.oblaNiaSdk = workoutHttpConfig.get();
    userApp.coreSdk = coreHttpConfig.get();
    userApp.environmentProvider = createEnvironmentProvider();
    userApp.passesManager = passesManager.get();
    // NotificationChannels is built here rather than through a provider. It uses the system
    // NotificationManager of case 24 and the checked context.
    NotificationManager manager = notificationManager.get();
    Context context = contextModule.context;
    Preconditions.checkNotNull(context);
    userApp.notificationChannels = new NotificationChannels(manager, context);
    userApp.measureUnitsProvider = measurementManager.get();
    // The deep link handler is the PushNotificationManager built by createPushNotificationManager, which
    // is a new instance on each call.
    userApp.deepLinkHandler = createPushNotificationManager();
  }

  /**
   * The receiver's localeTracker is case 25's MeasurementManagerImpl, the same type injected into
   * UserApp as measureUnitsProvider.
   */
  @Override
  public final void injectLocaleReceiver(LocaleChangedReceiver localeChangedReceiver) {
    localeChangedReceiver.localeTracker = measurementManager.get();
  }

  @Override
  public final SimpleCache videoCache() {
    return workoutVideoCache.get();
  }

  /**
   * Contributes no Boolean entries. It returns an empty immutable set.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  /**
   * Returns a new ServiceComponentHolder tied to this component on every call.
   */
  @Override
  public final ServiceComponentHolder serviceComponentBuilder() {
    return new ServiceComponentHolder(self);
  }

  /**
   * One class serves every binding: the id picks a case in get(). Each case fetches its inputs
   * through appComponent's fields, so a dependency is resolved only when a case that needs it
   * runs.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent appComponent;

    public final int id;

    public SwitchingProvider(AppComponent appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    /**
     * The casts are unchecked, so the T of the provider field must match what its case returns.
     * For example, Provider<OkHttpClient> must be paired with id 7. A wrong pairing compiles and
     * fails with ClassCastException only where the value is used.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        // Credential needs the token storage (id 1) and the OAuth2 client (id 3). Case 3 also asks
        // for id 1, so token storage is requested twice while one Credential is built.
        case 0: {
          OktaTokenStorage storage = appComponent.tokenStorage.get();
          OAuth2Client client = appComponent.oauthClient.get();
          return (T) new Credential(storage, client);
        }
        // Token storage takes a Moshi from the network module, the ConnectivityChecker singleton,
        // SharedPreferences (id 2) and the context. A null singleton or context makes checkNotNull
        // throw before construction.
        case 1: {
          Moshi moshi = AddQuestionAndMoshiFactory.provideMoshi(appComponent.networkModule);
          ConnectivityChecker checker = ConnectivityChecker.INSTANCE;
          Preconditions.checkNotNull(checker);
          SharedPreferences preferences = appComponent.preferences.get();
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          return (T) new OktaTokenStorage(moshi, checker, preferences, context);
        }
        // The SharedPreferences instance comes from PreferencesHolder.Companion.create with the
        // module's context.
        case 2: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          return (T) PreferencesHolder.Companion.create(context);
        }
        // The OAuth2 client is configured from a new environment provider, which reads the session
        // store of id 4, together with the context and the token storage of id 1.
        case 3: {
          ApiEnvironmentProvider environmentProvider = appComponent.createEnvironmentProvider();
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          return (T) AllTasksHiltFactory.provideOidcClient(environmentProvider, context, appComponent.tokenStorage.get());
        }
        // Takes the DataStore<Preferences> held by case 5's object and wraps it in a
        // PreferencesStoreImpl that runs its work on the io dispatcher.
        case 4: {
          app.di.providers.PreferencesStore holder = appComponent.dataStore.get();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          DataStore<Preferences> store = holder.getDataStore();
          return (T) new PreferencesStoreImpl(store, dispatcher);
        }
        case 5: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          return (T) new app.di.providers.PreferencesStore(context);
        }
        // The standard image loader. It sends requests through the shared client of id 7, so image
        // requests also pass through that client's interceptors.
        case 6: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          OkHttpClient httpClient = appComponent.httpClientProvider.get();
          Context cacheContext = appComponent.contextModule.context;
          Preconditions.checkNotNull(cacheContext);
          File file = new File(cacheContext.getCacheDir(), "image_cache");
          // With maxSizePercent at 0.0, the limit comes from maxSizeBytes: 10485760 bytes, which
          // is 10 × 1024 × 1024, under the "image_cache" folder in the app's cache directory.
          DiskCache diskCache = new DiskCache.Builder().directory(file).maxSizePercent(0.0).maxSizeBytes(10485760L).build();
          Context memoryContext = appComponent.contextModule.context;
          Preconditions.checkNotNull(memoryContext);
          // The memory cache takes a quarter (0.25) of the memory that Coil computes as available
          // to the app.
          MemoryCache memoryCache = new MemoryCache.Builder(memoryContext).maxSizePercent(0.25).build();
          // Every option is kept except respecting cache headers, which is turned off.
          return (T) new ImageLoader.Builder(context).okHttpClient(httpClient).diskCache(diskCache).memoryCache(memoryCache)
              .respectCacheHeaders(false).build();
        }
        // Builds the shared HTTP client: 30-second connect and read timeouts. The logging
        // interceptor and the command interceptor go on the ordinary interceptor list. Header, bearer and refresh-token interceptors go on the
        // network list, in that order.
        case 7: {
          // Every interceptor is built before the builder is created, so the environment provider,
          // Credential and connectivity function are resolved even though their requests run
          // later.
          AppComponent component = appComponent;
          ApiEnvironmentProvider environmentProvider = component.createEnvironmentProvider();
          ApiHeaderInterceptor headerInterceptor = ExpertCoachesHiltFactory.provideApiHeaderInterceptor(component.networkModule, environmentProvider);
          // The bearer and refresh-token interceptors each get their Credential from a separate
          // credential.get() call.
          Credential credential = appComponent.credential.get();
          BearerInterceptor bearerInterceptor = new BearerInterceptor(credential);
          Credential refreshCredential = appComponent.credential.get();
          RefreshTokenInterceptor refreshInterceptor = new RefreshTokenInterceptor(refreshCredential);
          HttpLogger logger = new HttpLogger();
          HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
          // At BASIC the logger records only the request and response lines with sizes and timing.
          // It records no headers or bodies.
          loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          ConnectivityChecker checker = ConnectivityChecker.INSTANCE;
          Preconditions.checkNotNull(checker);
          // The connectivity function from the network module gets the context and the
          // ConnectivityChecker singleton. FunctionInterceptor below turns it into an OkHttp
          // Interceptor.
          Function1<Interceptor.Chain, Response> commandHandler = NetworkInterceptorModule.provideInternetCheckInterceptor(appComponent.networkModule, context, checker);
          OkHttpClient.Builder builder = new OkHttpClient.Builder()
              .connectTimeout(30L, TimeUnit.SECONDS)
              .readTimeout(30L, TimeUnit.SECONDS);
          // Application interceptors run once per call, in the order added, before redirects or
          // retries. The logging interceptor therefore wraps the connectivity one and records
          // whatever it returns.
          builder.addInterceptor(loggingInterceptor);
          builder.addInterceptor(new FunctionInterceptor(commandHandler));
          // Network interceptors run for each network request, including each redirect hop, and
          // are skipped when the cache answers. Since they run in added order, the refresh-token
          // interceptor is innermost and sees each raw response before the bearer and header
          // interceptors do.
          builder.addNetworkInterceptor(headerInterceptor);
          builder.addNetworkInterceptor(bearerInterceptor);
          builder.addNetworkInterceptor(refreshInterceptor);
          return (T) builder.build();
        }
        // With a SupervisorJob, a failing child cancels neither its siblings nor the scope, and
        // its uncaught exception goes to the handler of id 9. Work launched here runs on
        // defaultDispatcher.
        case 8: {
          CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
          Preconditions.checkNotNull(dispatcher);
          CoroutineExceptionHandler handler = appComponent.mainScope.get();
          return (T) CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(SupervisorKt.SupervisorJob(null), dispatcher).plus(handler));
        }
        case 9:
          return (T) LoggingExceptionHandler.instance;
        // Two createApiModule calls give UserService and its UserActionMonitor separate
        // ApiProvider instances. Both use the same client from id 7.
        case 10: {
          ApiProvider apiProvider = appComponent.createApiModule();
          SharedPreferences preferences = appComponent.preferences.get();
          CoroutineScope scope = appComponent.ioScope.get();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          ApiProvider monitorApiProvider = appComponent.createApiModule();
          UserActionMonitor monitor = new UserActionMonitor(monitorApiProvider);
          Moshi moshi = AddQuestionAndMoshiFactory.provideMoshi(appComponent.networkModule);
          return (T) new UserService(apiProvider, preferences, scope, dispatcher, monitor, moshi);
        }
        // The factory receives the analytics module, context, scope (id 8), MultiFlowHolder (id
        // 12) and EventHub (id 14). The trackers of cases 16 and 19 use some of the same
        // providers.
        case 11: {
          AppComponent component = appComponent;
          AnalyticsModule module = component.serviceModule;
          Context context = component.contextModule.context;
          Preconditions.checkNotNull(context);
          return (T) SegmentAnalyticsFactory.newInstance(module, context, appComponent.ioScope.get(), appComponent.trackerConfig.get(), appComponent.networkTracking.get());
        }
        // Wraps the ConfigHolder of id 13. Case 19, case 48 and analytics read this holder.
        case 12: {
          ConfigHolder configHolder = appComponent.networkConfig.get();
          return (T) new MultiFlowHolder(configHolder);
        }
        case 13:
          return (T) new ConfigHolder();
        case 14: {
          WorkoutSource source = appComponent.featureFlags.get();
          return (T) new EventHub(source);
        }
        case 15:
          return (T) new WorkoutSource();
        // The error tracker combines the scope with the FlowPair of id 17 and the SignalHub of id
        // 18, which are both built with no arguments.
        case 16: {
          CoroutineScope scope = appComponent.ioScope.get();
          FlowPair flowPair = appComponent.errorTrackingConfig.get();
          SignalHub signalHub = appComponent.errorTrackingSink.get();
          return (T) new SdkErrorTracker(scope, flowPair, signalHub);
        }
        case 17:
          return (T) new FlowPair();
        case 18:
          return (T) new SignalHub();
        // The network tracker combines the scope with the MultiFlowHolder of id 12 and the
        // EventHub of id 14.
        case 19: {
          CoroutineScope scope = appComponent.ioScope.get();
          MultiFlowHolder flowHolder = appComponent.trackerConfig.get();
          EventHub eventHub = appComponent.networkTracking.get();
          return (T) new SdkNetworkTracker(scope, flowHolder, eventHub);
        }
        // Needs UserService (id 10), whose case makes two ApiProviders and resolves the scope.
        // Asking for this manager first therefore builds the whole networking chain.
        case 20: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          ApiEnvironmentProvider environmentProvider = appComponent.createEnvironmentProvider();
          CoroutineScope scope = appComponent.ioScope.get();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          UserService service = appComponent.userService.get();
          return (T) new LDManager(context, environmentProvider, scope, dispatcher, service);
        }
        case 21: {
          return (T) new SdkSettings();
        }
        case 22:
          return (T) new Sdk();
        // Passes depends on the manager of id 20, so it inherits that manager's UserService and
        // networking dependencies, and it also builds its own ApiProvider.
        case 23: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          ApiProvider apiProvider = appComponent.createApiModule();
          CoroutineScope scope = appComponent.ioScope.get();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          LDManager manager = appComponent.ldManager.get();
          return (T) new PassesManager(context, apiProvider, scope, dispatcher, manager);
        }
        // getSystemService can return null. checkNotNull then throws NullPointerException, so this
        // case never returns a null NotificationManager.
        case 24: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
          Preconditions.checkNotNull(systemService);
          return (T) systemService;
        }
        // Combines UserService (10), the manager of id 20, the session store (4) and the scope
        // (8).
        case 25: {
          UserService service = appComponent.userService.get();
          LDManager manager = appComponent.ldManager.get();
          PreferencesStore store = appComponent.sessionConfigProvider.get();
          CoroutineScope scope = appComponent.ioScope.get();
          return (T) new MeasurementManagerImpl(service, manager, store, scope);
        }
        // The cache lives in "communityVideoCache" under the application's cache directory and is
        // bounded by the evictor of id 27. Media3 allows one SimpleCache per folder at a time, and
        // a second constructor on the same folder throws IllegalStateException.
        case 26: {
          Context context = Contexts.getApplication(appComponent.contextModule.context);
          Preconditions.checkNotNull(context);
          LeastRecentlyUsedCacheEvictor evictor = appComponent.communityCacheEvictor.get();
          File cacheDir = context.getCacheDir();
          File file = new File(cacheDir, "communityVideoCache");
          // This case makes its own StandaloneDatabaseProvider, unlike cases 31 and 35, which
          // share the one from id 32.
          StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(context);
          return (T) new SimpleCache(file, evictor, databaseProvider);
        }
        // 104857600 bytes is 100 × 1024 × 1024, that is 100 MiB. Once the cache grows past that,
        // the evictor removes the least recently used content. Case 29 uses the same bound.
        case 27:
          return (T) new LeastRecentlyUsedCacheEvictor(104857600L);
        // Same steps as case 26 for the "WorkoutsPlayerVideoCache" folder, bounded by the evictor
        // of id 29.
        case 28: {
          Context context = Contexts.getApplication(appComponent.contextModule.context);
          Preconditions.checkNotNull(context);
          LeastRecentlyUsedCacheEvictor evictor = appComponent.workoutCacheEvictor.get();
          File cacheDir = context.getCacheDir();
          File file = new File(cacheDir, "WorkoutsPlayerVideoCache");
          StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(context);
          return (T) new SimpleCache(file, evictor, databaseProvider);
        }
        case 29:
          return (T) new LeastRecentlyUsedCacheEvictor(104857600L);
        // Builds a new wrapper through provideGoogleFitWrapper and a new ApiProvider, then takes
        // SharedPreferences, the io dispatcher and the scope from shared sources.
        case 30: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          SharedPreferences preferences = appComponent.preferences.get();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          CoroutineScope scope = appComponent.ioScope.get();
          GoogleFitWrapper wrapper = AppComponent.provideGoogleFitWrapper(appComponent);
          ApiProvider apiProvider = appComponent.createApiModule();
          return (T) new ViService(context, preferences, dispatcher, scope, wrapper, apiProvider);
        }
        // The evictor is created inline rather than from a provider. 209715200 bytes is 200 × 1024
        // × 1024, that is 200 MiB, for the "media" folder, with the index database of id 32.
        case 31: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          DatabaseProvider databaseProvider = appComponent.videoHttpSourceFactory.get();
          LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(209715200L);
          File cacheDir = context.getCacheDir();
          File file = new File(cacheDir, "media");
          return (T) new SimpleCache(file, evictor, databaseProvider);
        }
        // A single index database handle, used by cases 31, 35 and 61.
        case 32: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          return (T) new StandaloneDatabaseProvider(context);
        }
        // The user agent is built from the app_name string. Cross-protocol redirects between http
        // and https are allowed. This factory does not go through the OkHttp client, so none of
        // case 7's interceptors apply.
        case 33: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          return (T) new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, context.getString(com.quanebex.userapp.R.string.app_name)))
              .setAllowCrossProtocolRedirects(true);
        }
        case 34:
          return (T) new ExoPlayerPool();
        // Same as case 31 for the "player" folder, with its own 200 MiB evictor and the shared
        // index database.
        case 35: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          DatabaseProvider databaseProvider = appComponent.videoHttpSourceFactory.get();
          LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(209715200L);
          File cacheDir = context.getCacheDir();
          File file = new File(cacheDir, "player");
          return (T) new SimpleCache(file, evictor, databaseProvider);
        }
        // Requests go through the client of id 7 and so through its header, bearer and
        // refresh-token interceptors. The user agent is built the same way as in case 33.
        case 36: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          OkHttpClient httpClient = appComponent.httpClientProvider.get();
          return (T) new OkHttpDataSource.Factory(httpClient).setUserAgent(Util.getUserAgent(context, context.getString(com.quanebex.userapp.R.string.app_name)));
        }
        // LogoutManager gathers most of the session's services. The ClubService, SchedulingService
        // and PushNotificationManager are built anew, and everything else comes from providers.
        case 37: {
          appComponent.createApiModule();
          IAuthService service = appComponent.authService.get();
          UserService userService = appComponent.userService.get();
          ConversationsClientWrapper conversationsClient = appComponent.conversationsClient.get();
          // The static builders give this LogoutManager its own ClubService with its own caches.
          // It is not the instance that case 62 builds.
          ClubService clubService = AppComponent.provideClubService(appComponent);
          SchedulingService schedulingService = AppComponent.provideSchedulingService(appComponent);
          IAnalytics analytics = appComponent.analytics.get();
          PreferencesStore store = appComponent.sessionConfigProvider.get();
          CoachRepository coachRepository = appComponent.userActionRepository.get();
          PushNotificationManager notificationManager = appComponent.createPushNotificationManager();
          SharedPreferences preferences = appComponent.preferences.get();
          ImageLoader imageLoader = appComponent.imageLoader.get();
          CoroutineScope scope = appComponent.ioScope.get();
          Credential credential = appComponent.credential.get();
          return (T) new LogoutManager(service, userService, conversationsClient, clubService, schedulingService,
              analytics, store, coachRepository, notificationManager, preferences, imageLoader, scope, credential);
        }
        // AuthService combines the Credential of id 0 with the InteractionCodeFlow of id 39. Both
        // are built on the OAuth2 client of id 3.
        case 38: {
          AppComponent component = appComponent;
          Object companion = AuthService.Companion;
          Credential credential = component.credential.get();
          InteractionCodeFlow flow = component.interactionCodeFlow.get();
          return (T) new AuthService(credential, flow);
        }
        case 39: {
          OAuth2Client client = appComponent.oauthClient.get();
          return (T) new InteractionCodeFlow(client);
        }
        // The wrapper gets both the main dispatcher and the io dispatcher, plus UserService and a
        // new ApiProvider.
        case 40: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
                    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
          Preconditions.checkNotNull(mainDispatcher);
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          UserService service = appComponent.userService.get();
          ApiProvider apiProvider = appComponent.createApiModule();
          return (T) new ConversationsClientWrapperImpl(context, mainDispatcher, dispatcher, service, apiProvider);
        }
        case 41:
          return (T) new ClubDataStore();
        case 42:
          return (T) new InventoryDataStore();
        case 43:
          return (T) new AppointmentCache();
        case 44:
          return (T) new GroupSessionDataStore();
        // CoachRepository uses the ChattingCoachStore of id 46 and UserService, plus a new
        // ApiProvider. Cases 37 and 51 read it.
        case 45: {
          ApiProvider apiProvider = appComponent.createApiModule();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          ChattingCoachStore coachStore = appComponent.membershipRepository.get();
          UserService service = appComponent.userService.get();
          return (T) new CoachRepository(apiProvider, dispatcher, coachStore, service);
        }
        case 46:
          return (T) new ChattingCoachStore();
        // The Ktor engine has no preconfigured client, so these program requests bypass case 7's
        // interceptors. The engine is combined with the ConfigHolder (13) and MultiFlowHolder
        // (12).
        case 48: {
          HttpClientEngine engine = OkHttp.INSTANCE.create(config -> kotlin.Unit.INSTANCE);
          ConfigHolder configHolder = appComponent.networkConfig.get();
          MultiFlowHolder flowHolder = appComponent.trackerConfig.get();
          return (T) new ApiClient(engine, configHolder, flowHolder);
        }
        case 49:
          return (T) new CoachCache();
        // Combines the conversations client (40), UserService (10) and CoachRepository (45) on the
        // io dispatcher.
        case 51: {
          ConversationsClientWrapper conversationsClient = appComponent.conversationsClient.get();
          UserService service = appComponent.userService.get();
          CoachRepository coachRepository = appComponent.userActionRepository.get();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          return (T) new ConversationsServiceImpl(conversationsClient, service, coachRepository, dispatcher);
        }
        case 52: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          return (T) new UserPreferences(context);
        }
        // EvoltService takes a new ApiProvider, the EvoltDataStore of id 54, the manager of id 20
        // and UserService.
        case 53: {
          ApiProvider apiProvider = appComponent.createApiModule();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          EvoltDataStore repository = appComponent.evoltRepository.get();
          LDManager manager = appComponent.ldManager.get();
          UserService service = appComponent.userService.get();
          return (T) new EvoltService(apiProvider, dispatcher, repository, manager, service);
        }
        case 54:
          return (T) new EvoltDataStore();
        // The context is fetched and checked twice: once for the service and once for
        // provideStack. The Stack is configured from a new environment provider, and the image
        // loader is the one from id 6.
        case 55: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          AppComponent component = appComponent;
          Context stackContext = component.contextModule.context;
          Preconditions.checkNotNull(stackContext);
          ApiEnvironmentProvider environmentProvider = component.createEnvironmentProvider();
          Stack stack = CommunityOverviewHiltFactory.provideStack(component.stackModule, stackContext, environmentProvider);
          ImageLoader imageLoader = appComponent.imageLoader.get();
          return (T) new ContentStackService(context, stack, imageLoader);
        }
        // Needs no network: it uses only the manager of id 20, the session store and the io
        // dispatcher.
        case 56: {
          LDManager manager = appComponent.ldManager.get();
          PreferencesStore store = appComponent.sessionConfigProvider.get();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          return (T) new ReviewService(manager, store, dispatcher);
        }
        case 57: {
          ApiProvider apiProvider = appComponent.createApiModule();
          return (T) new SupportTicketService(apiProvider);
        }
        // Built from the inside out: the program API client goes into EditPlanServiceImpl, then
        // into EditPlanServiceHolder, and finally into EditPlanRepository together with a new
        // CategoryListMapper.
        case 58: {
          ApiClient client = appComponent.programApiClient.get();
          EditPlanServiceImpl impl = new EditPlanServiceImpl(client);
          EditPlanServiceHolder holder = new EditPlanServiceHolder(impl);
          CategoryListMapper mapper = new CategoryListMapper();
          return (T) new EditPlanRepository(holder, mapper);
        }
        case 59: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          return (T) new GooglePlacesService(context, dispatcher);
        }
        // SearchClubService gets a new TokenStore here. Case 62 makes a separate one, so the two
        // services do not share this object.
        case 60: {
          ApiProvider apiProvider = appComponent.createApiModule();
          MeasurementManagerImpl measurement = appComponent.measurementManager.get();
          LDManager manager = appComponent.ldManager.get();
          TokenStore tokenStore = new TokenStore();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          return (T) new SearchClubService(apiProvider, measurement, manager, tokenStore, dispatcher);
        }
        // Downloads use the "media" cache of id 31, its index database (id 32) and the OkHttp data
        // source factory of id 36. Each run of this case creates a new single-thread pool for
        // DownloadManager.
        case 61: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          DatabaseProvider databaseProvider = appComponent.videoHttpSourceFactory.get();
          SimpleCache cache = appComponent.mediaCache.get();
          OkHttpDataSource.Factory factory = appComponent.playerDataSourceFactory.get();
          ExecutorService service = Executors.newFixedThreadPool(1);
          return (T) new DownloadManager(context, databaseProvider, cache, factory, service);
        }
        // ZenmeBexService gets its own ClubService from the static builder and its own TokenStore.
        // It also gets the SearchClubService of id 60, which holds a different TokenStore.
        case 62: {
          ClubService clubService = AppComponent.provideClubService(appComponent);
          TokenStore tokenStore = new TokenStore();
          SearchClubService searchService = appComponent.searchClubService.get();
          MeasurementManagerImpl measurement = appComponent.measurementManager.get();
          AppDispatchers dispatcher = CoroutineDispatchers.ioDispatcher;
          Preconditions.checkNotNull(dispatcher);
          return (T) new ZenmeBexService(clubService, tokenStore, searchService, measurement, dispatcher);
        }
        // A new community API client from createCommunityApiClient is wrapped in
        // ConfigsServiceImpl and ConfigsHolder. The repository then combines that holder with a
        // ResponseMapper and the three DAOs of ids 64, 66 and 67.
        case 63: {
          com.norvorio.community.data.repository.ApiClient client = appComponent.createCommunityApiClient();
          ConfigsServiceImpl impl = new ConfigsServiceImpl(client);
          ConfigsHolder holder = new ConfigsHolder(impl);
          ResponseMapper responseMapper = new ResponseMapper(new MetadataMapper());
          StringsDao configDao = appComponent.configDao.get();
          SdkStringDao settingsDao = appComponent.settingsDao.get();
          SdkFontDao featureDao = appComponent.featureDao.get();
          WorkoutSource source = appComponent.featureFlags.get();
          return (T) new SdkConfigsRepository(holder, responseMapper, configDao, settingsDao, featureDao, source);
        }
        // DAO cases 64, 66 and 67 each call get() on the database provider of id 65 and take one
        // accessor. checkNotNull throws if the accessor returns null.
        case 64: {
          StringsDao dao = appComponent.sdkDatabase.get().stringsDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, so the stored rows are lost instead of the open
        // failing.
        case 65: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          RoomDatabase.Builder builder = Room.databaseBuilder(context, SdkDatabase.class, "SdkCYDatabase");
          builder.fallbackToDestructiveMigration();
          return (T) builder.build();
        }
        case 66: {
          SdkStringDao dao = appComponent.sdkDatabase.get().sdkStringDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        case 67: {
          SdkFontDao dao = appComponent.sdkDatabase.get().sdkFontDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        // Reuses the program API client of id 48 and the ConfigHolder of id 13. An
        // ExerciseMetaMapper over ThemeMapper converts responses, and DAOs 69, 71 and 72 store
        // them.
        case 68: {
          ApiClient client = appComponent.programApiClient.get();
          com.norvorio.programenginesdk.data.repository.ConfigsServiceImpl impl = new com.norvorio.programenginesdk.data.repository.ConfigsServiceImpl(client);
          ConfigsServiceHolder holder = new ConfigsServiceHolder(impl);
          ExerciseMetaMapper metaMapper = new ExerciseMetaMapper(new ThemeMapper());
          colors.store.ColorDao configDao = appComponent.programDao.get();
          TextDao settingsDao = appComponent.programSettingsDao.get();
          colors.store.FontDao featureDao = appComponent.programFeatureDao.get();
          ConfigHolder configHolder = appComponent.networkConfig.get();
          return (T) new com.norvorio.programenginesdk.data.repository.SdkConfigsRepository(holder, metaMapper,
              configDao, settingsDao, featureDao, configHolder);
        }
        // The program DAOs (69, 71 and 72) are taken from the database of id 70 and each pass a
        // null check.
        case 69: {
          colors.store.ColorDao dao = appComponent.programSdkDatabase.get().getColorDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        // Same setup as case 65 under the name "SdkPEDatabase". Schema changes also drop the
        // stored data here.
        case 70: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          RoomDatabase.Builder builder = Room.databaseBuilder(context,
              com.norvorio.programenginesdk.data.model.local.SdkDatabase.class, "SdkPEDatabase");
          builder.fallbackToDestructiveMigration();
          return (T) builder.build();
        }
        case 71: {
          TextDao dao = appComponent.programSdkDatabase.get().getTextDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        case 72: {
          colors.store.FontDao dao = appComponent.programSdkDatabase.get().getFontDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        // Workout configs repository: a new workout API client over a fresh engine, with the
        // SdkSettings from id 21.
        case 73: {
          // The engine is created here and never shared with the program or community clients.
          // ConfigsDataSource wraps the client's inner client, and ConfigsResponseMapper is its
          // singleton INSTANCE.
          AppComponent component = appComponent;
          HttpClientEngine engine = OkHttp.INSTANCE.create(config -> kotlin.Unit.INSTANCE);
          SdkSettings settings = component.workoutHttpConfig.get();
          com.norvorio.oblania.data.repository.ApiClient client = new com.norvorio.oblania.data.repository.ApiClient(engine, settings);
          ConfigsDataSource dataSource = new ConfigsDataSource(client.getClient());
          LorsaVikDao configDao = appComponent.workoutDao.get();
          app.lorsavik.TextDao settingsDao = appComponent.workoutSettingsDao.get();
          app.lorsavik.FontDao featureDao = appComponent.workoutFeatureDao.get();
          return (T) new com.norvorio.oblania.data.repository.SdkConfigsRepository(dataSource, ConfigsResponseMapper.INSTANCE,
              configDao, settingsDao, featureDao, settings);
        }
        // The workout DAOs (75, 77 and 78) are taken from the database of id 76, each with a null
        // check.
        case 75: {
          LorsaVikDao dao = appComponent.workoutSdkDatabase.get().getLorsaVikDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        // Same setup as case 65 under the name "SdkWPDatabase", with destructive migration.
        case 76: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          RoomDatabase.Builder builder = Room.databaseBuilder(context,
              com.norvorio.oblania.data.model.local.dao.SdkDatabase.class, "SdkWPDatabase");
          builder.fallbackToDestructiveMigration();
          return (T) builder.build();
        }
        case 77: {
          app.lorsavik.TextDao dao = appComponent.workoutSdkDatabase.get().getTextDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        case 78: {
          app.lorsavik.FontDao dao = appComponent.workoutSdkDatabase.get().getFontDao();
          Preconditions.checkNotNull(dao);
          return (T) dao;
        }
        // Built the same way as case 6, with a 10 MiB disk cache, a quarter of memory and the
        // shared client, but in the "image_cache_permanent" folder, so its disk files stay apart
        // from case 6's.
        case 79: {
          Context context = appComponent.contextModule.context;
          Preconditions.checkNotNull(context);
          OkHttpClient httpClient = appComponent.httpClientProvider.get();
          Context cacheContext = appComponent.contextModule.context;
          Preconditions.checkNotNull(cacheContext);
          File file = new File(cacheContext.getCacheDir(), "image_cache_permanent");
          DiskCache diskCache = new DiskCache.Builder().directory(file).maxSizePercent(0.0).maxSizeBytes(10485760L).build();
          Context memoryContext = appComponent.contextModule.context;
          Preconditions.checkNotNull(memoryContext);
          MemoryCache memoryCache = new MemoryCache.Builder(memoryContext).maxSizePercent(0.25).build();
          // Same override as in id 6: respecting cache headers is turned off.
          return (T) new ImageLoader.Builder(context).okHttpClient(httpClient).diskCache(diskCache).memoryCache(memoryCache)
              .respectCacheHeaders(false).build();
        }
        // Passes the OkHttp engine factory object itself, rather than an engine built from it as
        // cases 48 and 73 do, together with the Sdk of id 22.
        case 80: {
          Sdk sdk = appComponent.coreHttpConfig.get();
          return (T) new com.norvorio.coresdk.data.repository.ApiClient(OkHttp.INSTANCE, sdk);
        }
        // The registry holds exactly one command, under the key "sendlogs". SendLogsCommand uses
        // the support ticket service (57), UserService, the manager of id 20 and the context.
        case 81: {
          AppComponent component = appComponent;
          SupportTicketService ticketService = component.supportTicketService.get();
          UserService service = component.userService.get();
          LDManager manager = component.ldManager.get();
          Context context = component.contextModule.context;
          Preconditions.checkNotNull(context);
          // ImmutableMap.of with one key and value. Adding a command means adding a pair here, and
          // a duplicate key would make ImmutableMap.of throw IllegalArgumentException.
          ImmutableMap map = ImmutableMap.of("sendlogs", new SendLogsCommand(ticketService, service, manager, context));
          return (T) new CommandRegistry(map);
        }
        // An id with no matching case, such as 47 or 74, reaches this line and throws
        // AssertionError carrying that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
