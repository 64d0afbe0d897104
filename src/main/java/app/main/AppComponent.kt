/*
 * Builds and holds the app-wide object graph. The init block only wires providers: each binding is
 * a SwitchingProvider with a numeric id, and SwitchingProvider.get() switches on that id to
 * construct the object, reaching back through this component for its dependencies. Bindings
 * wrapped in DoubleCheck are built once on first get() and then shared. The worker factories sit
 * behind SingleCheck. The create functions, the companion factories and the widget getters build a
 * new object on each call, though the scoped parts they take are shared. createRetrofit2 makes a
 * new HTTP stack per call, and injectApp gives the App a WorkerFactory keyed by worker class name.
 */
package app.main

import android.content.Context
import android.os.Build
import android.os.Vibrator
import androidx.health.connect.client.HealthConnectClient
import androidx.work.WorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import analytics5.AnalyticsManager as EventTracker
import analytics5.AdjustAnalyticsClient as UserPropertyTrackerImpl
import app.analytics.SignInEvents as AuthEvents
import app.analytics.SignInEventsImpl as AuthEventsImpl
import app.analytics.ReportEvents as ScreenEvents
import app.analytics.ReportEventsImpl as ScreenEventsImpl
import animations.AnimationResultMapper
import app.auth.AuthDataSource
import app.auth.SignInService as AuthDelegate
import app.auth.FirebaseAuthDelegateImpl as AuthDelegateImpl
import app.auth.AuthRepositoryImpl
import app.auth.AuthStorage
import app.auth.StoreAuthDataSource
import billing2.BillingManager
import feature.biometry.domain.BiometryRepository
import feature.biometry.domain.SaveBpmUseCase
import feature.biometry.domain.SaveStepsUseCase
import app.biometry.data.ItemProvider
import app.biometry.data.BiometryRepositoryImpl
import app.biometry.data.FitnessBiometryDataSource
import app.biometry.data.HealthBiometryDataSource
import chat.analytics.ChatTracker as ChatAnalytics
import chat.analytics.AnalyticsChatTracker as ChatAnalyticsImpl
import app.chat.data.ChatApi
import app.chat.data.ChatProfileRepositoryImpl as ChatFriendsRepositoryImpl
import app.chat.data.ChatPreferenceDataSource as ChatLocalDataSource
import app.chat.data.ChatMessageDataSource
import app.chat.data.ChatFirstExperienceDataSource as ChatMessageLocalDataSource
import app.chat.data.ChatMessageRepositoryImpl as ChatRepositoryImpl
import app.chat.data.DefaultChatFlags
import app.chat.data.RemoteFriendChatInfoDataSource
import app.chat.ChatProfileRepository as ChatFriendsRepository
import app.chat.ChatRepository
import app.common.MoodEntityMapper
import app.config.AppInfo
import app.remoteconfig.data.FlagProvider as FeatureFlags
import app.remoteconfig.data.FirebaseConfigDataSource as FeatureFlagsImpl
import app.data.notification.NotificationApi
import app.data.notification.NotificationsDataSource
import app.data.notification.NotificationsRepositoryImpl
import app.data.notification.RemoteNotificationsDataSource
import analytics3.MainScreenTracker as EventsAnalytics
import analytics3.MainScreenAnalytics as EventsAnalyticsImpl
import app.mood.MoodLayerFactory as FeedFormatter
import app.mood.DefaultMoodColorSource as FeedMapper
import app.mood.MoodAnimationLoader as FeedResources
import app.mapper.MessageMapper as MessageFormatter
import chat.FriendChatInfoDataSource
import app.friends3.ChatInfoConverterImpl as FriendMapper
import app.friends.FriendsApi
import friends.data.FriendsRepositoryImpl
import app.analytics.mood.AskMoodEvents as FriendsAnalytics
import app.analytics.mood.AskMoodAnalytics as FriendsAnalyticsImpl
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory as ApplicationContextFactory
import gcm.FirebaseTokenDataSourceImpl
import gcm.GcmApi
import gcm.GcmRepositoryImpl
import analytics3.MainScreenTracker as HomeAnalytics
import app.auth.usecase.DelegatingUseCase as AuthInteractor
import invite.data.InviteRepositoryImpl
import invite.data.InviteSyncApi as InvitesApi
import invite.data.RemoteInviteDataSource
import app.partners.PartnerAnalytics as InviteAnalytics
import app.partners.PartnerAnalyticsTracker as InviteAnalyticsImpl
import app.invite.RandomFriendApi
import app.invite.RandomFriendsDataSourceImpl
import app.invite.RandomFriendsRepositoryImpl
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.DefaultNotificationsMapper
import app.mapper.ProfileMapper2
import app.mapper.EntityMapper
import app.mapper.MoodMapper
import app.mapper.NotificationsMapper
import app.mapper.ProfileMapper
import app.mapper.SenseMapper
import app.mapper.SenseMapping
import app.mapper.TimelineMapper
import app.mapper.TimelineMapping
import app.mood.analytics.MoodTracker as MoodAnalytics
import app.mood.analytics.MoodAnalyticsTracker as MoodAnalyticsImpl
import app.network.ApiErrorInterceptor
import app.network.HeadersInterceptor
import app.onboarding.data.OnboardingDelegates
import app.onboarding.data.StoreOnboardingDataSource
import app.paywall.PaywallTestModeSource
import calsato.repository.LastOpenSenseTabDataSourceImpl
import calsato.repository.LastOpenSenseTabRepositoryImpl as PacksLocalDataSource
import quanevio.SensePackRepositoryImpl as PacksRepositoryImpl
import quanevio.SenseTabOpenHistoryRemoteSourceImpl
import app.senses.SensesAnalytics as PacksAnalytics
import app.senses.SensesAnalyticsEventsImpl as PacksAnalyticsImpl
import paywall.analytics.SubscriptionsAnalyticsEvents as PaywallAnalytics
import paywall.analytics.SubscriptionsAnalyticsEventsImpl as PaywallAnalyticsImpl
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl as PeriodsRemoteDataSource
import app.premium.BillingPremiumSource
import app.premium.LocalPremiumSource
import app.premium.PremiumStatus
import app.premium.PremiumStatusImpl
import app.premium.PremiumStatusUseCase
import profile.CachedProfileDataSource
import profile.ProfileApi
import profile.ProfileDataSource
import profile.ProfileDataSourceImpl
import profile.ProfileRemoteDataSource
import profile.RemoteProfileUpdateDataSource as ProfileRemoteDataSourceImpl
import profile.ProfileRepositoryImpl
import app.rating.RatingDialogDefaults
import data.sessions.SessionsCountSource as RatingPreferences
import data.sessions.PrefsSessionsCountDataSource as RatingPreferencesImpl
import app.chat.senses.SenseApi
import app.chat.senses.SenseAssetLoader
import app.chat.senses.SenseLayerBuilder as SenseLocalMapper
import app.chat.senses.SenseMoodLayers
import app.chat.senses.SenseRepositoryImpl
import settings.SettingsAnalytics
import settings.SettingsAnalytics as SettingsAnalyticsImpl
import analytics.userproperty.api.UserPropertyProvider as SpecialEventRepository
import specialevents.data.RemoteEventInfoApi as EventsApi
import specialevents.data.SpecialEventsDataSource as EventsLocalSource
import specialevents.data.RemoteEventInfoDataSource as RemoteEventsDataSource
import specialevents.data.SpecialEventRepositoryImpl
import mapper.EventDtoMapper
import app.strings.StringProvider as KeyValueStorage
import app.strings.ContextStringProvider as SharedPrefsStorage
import app.theme.StoreThemeDataSource
import app.timeline.RemoteTimelineDataSource
import app.timeline.TimelineApi
import app.timeline.TimelineDataSource
import app.timeline.TimelineRepositoryImpl
import app.token.RefreshFirebaseTokenUseCase
import domain.senses.GetEventTrackerPackUseCase as PacksUseCase
import app.util.DependencyHolder
import vibration.LegacyVibrationDriver
import vibration.ModernVibrationDriver
import vibration.VibrationActionPlayer
import vibration.VibrationActionPlayerImpl
import vibration.VibrationDriver
import com.mivelio.billing.BillingManagerImpl
import com.mivelio.feature.biometry.worker.BpmWorker
import com.mivelio.feature.biometry.worker.StepsWorker
import com.mivelio.libs.db.AppDatabase
import com.mivelio.wory.App
import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import com.mivelio.wory.worker.FirebaseTokenRefreshWorker
import com.google.gson.Gson
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import app.onboarding.OnboardingEvents as OnboardingAnalytics
import app.onboarding.analytics.OnboardingAnalyticsImpl
import app.pack.PackMapperImpl
import app.ui.username.UsernameLabelProvider
import mood.data.LastMoodDataSource
import mood.data.LastMoodDataStore
import mood.data.MoodRepositoryImpl
import analytics.userproperty.impl.Subscriber
import analytics.userproperty.impl.UserPropertyImpl
import app.vibration.RepositoryAdapter
import belvania.GetAllCustomSensesFlowUseCase
import billing.PurchaseWatcher
import darkmode.data.ThemeRepositoryImpl
import domain.DarkThemePreferences
import domain.base.BaseFlowUseCase
import usecase.RefreshAvatarsUseCase
import usecases.ObserveProfileUseCase
import authusecase.AuthorizedUseCase
import com.mivelio.feature.widget.ui.config.MoodWidgetConfigurationComponent
import com.mivelio.feature.widget.ui.user.UserMoodWidgetReceiver
import com.mivelio.feature.widget.worker.PartnerMoodWidgetWorker
import com.mivelio.feature.widget.worker.UserMoodWidgetWorker
import rendering.WidgetRenderer
import scheduling.WidgetUpdateScheduler
import widgetstate.WidgetStateManager
import widgetusecase.GetFriendForWidgetUseCase
import widgetusecase.GetUserForWidgetUseCase
import app.analytics.ProfileEvents
import app.analytics.ProfileEventsImpl
import app.belvania.analytics.BelvaNiaAnalytics
import app.belvania.analytics.BelvaNiaTracker
import app.belvania.data.BelvaNiaApi
import app.belvania.data.BelvaNiaRepositoryImpl
import app.belvania.data.RemoteBelvaNiaDataSource
import app.chat.ChatHintRepository
import app.chat.data.ChatHintRepositoryImpl
import app.chat.data.ConfigChatHintsDataSource
import app.data.paging.PageStore
import app.mood.MoodColorRepository
import app.paywall.ConfigBackedFlag
import app.permission.data.PushRequestDataSource
import app.permission.data.StorePermissionRequestDataSource
import app.theme.ThemeDataSource
import app.vibration2.StoreVibrationSettingDataSource
import app.vibration2.VibrationSettingDataSource
import billing.BillingRepositoryImpl
import campaign.analytics.CampaignTracker
import campaign.analytics.CampaignTrackerImpl
import feedback.analytics.FeedbackTracker
import feedback.analytics.FeedbackTrackerImpl
import inappnotifications.NotificationsManagerImpl
import mapping.ChatHintMapper
import subscriptions.ObservePaywallUseCase

/**
 * This component owns the app-wide object graph. Each binding is a SwitchingProvider keyed by an
 * integer id. Scoped bindings wrap it in DoubleCheck, so one instance lives as long as the
 * component, while the create* functions and unwrapped factories build a new object on every call.
 */
internal class AppComponent(
    application: ApplicationContextModule,
    storageModule: AuthStorage,
    preferencesModule: OnboardingDelegates,
) : ComponentBase(), UserMoodWidgetReceiver.WidgetComponent, MoodWidgetConfigurationComponent {
    /**
     * Alias of this that is passed to every SwitchingProvider and child builder. Property
     * initializers and init run in declaration order, so it is already set when init hands it out.
     */
    val selfComponent: AppComponent = this

    /**
     * Read only by id 2, which uses with() on this object to bring its dataStore extension on the
     * application Context into scope.
     */
    val storageModule: AuthStorage = storageModule

    /**
     * Every branch that needs a Context gets it from ApplicationContextFactory.provideContext on
     * this module at build time. No Context field is kept.
     */
    val application: ApplicationContextModule = application

    /**
     * Read only by createPreferenceStore, where with() brings its authDataStore extension into
     * scope.
     */
    val preferencesModule: OnboardingDelegates = preferencesModule

    /**
     * The fields below come in pairs. The Factory field is the raw SwitchingProvider, which builds
     * a new object on every get(). The matching Provider wraps it in DoubleCheck. Everything in
     * this component reads sessionStoreProvider, so one StoreAuthDataSource is shared.
     */
    lateinit var sessionStoreFactory: SwitchingProvider<AuthDataSource>

    /**
     * This is the binding read most widely here. Repositories, workers, the widget getter and
     * several companion factories all take this one instance.
     */
    lateinit var sessionStoreProvider: Provider<AuthDataSource>

    /**
     * This is SharedPrefsStorage from id 8. It has no factory field because init creates its
     * SwitchingProvider inline.
     */
    lateinit var storageProvider: Provider<KeyValueStorage>

    lateinit var loggerFactory: SwitchingProvider<EntityMapper>

    /**
     * This is DefaultEntityMapper from id 9. It is read by id 7's mood mapper and by
     * createSenseRepository.
     */
    lateinit var loggerProvider: Provider<EntityMapper>

    lateinit var reminderFactory: SwitchingProvider<MoodMapper>

    /**
     * This is DefaultMoodMapper from id 7. The profile, timeline and composite mappers each hold
     * this same instance, as do the message formatter, FeedMapper and the chat friends repository.
     */
    lateinit var reminderProvider: Provider<MoodMapper>

    lateinit var cycleFactory: SwitchingProvider<ProfileMapper>

    /**
     * This is ProfileMapper2 from id 6, built over the shared mood mapper.
     */
    lateinit var cycleProvider: Provider<ProfileMapper>

    lateinit var dayFactory: SwitchingProvider<SenseMapping>

    /**
     * This is SenseMapper from id 10, built over the shared SharedPrefsStorage.
     */
    lateinit var dayProvider: Provider<SenseMapping>

    lateinit var symptomFactory: SwitchingProvider<TimelineMapping>

    /**
     * This is TimelineMapper from id 11, built over the shared mood and sense mappers.
     */
    lateinit var symptomProvider: Provider<TimelineMapping>

    lateinit var noteFactory: SwitchingProvider<NotificationsMapper>

    /**
     * This is DefaultNotificationsMapper from id 12, built over the shared sense mapper.
     */
    lateinit var noteProvider: Provider<NotificationsMapper>

    /**
     * This is the CompositeMapper from id 5. It bundles the five scoped mappers above. All of them
     * are scoped, so a class that takes one mapper directly and another that takes the composite
     * see the same mapper objects.
     */
    lateinit var logRepositoryProvider: Provider<CompositeMapper>

    /**
     * This binding is typed by its concrete class. Id 3 wraps it in CachedProfileDataSource.
     * LocalPremiumSource, MoodColorRepository and the special events repository read this
     * unwrapped instance instead.
     */
    lateinit var goalProvider: Provider<ProfileDataSourceImpl>

    lateinit var pregnancyFactory: SwitchingProvider<ProfileDataSource>

    /**
     * This is the ProfileDataSource most repositories receive: the CachedProfileDataSource from id
     * 3, layered over goalProvider's instance.
     */
    lateinit var pregnancyProvider: Provider<ProfileDataSource>

    /**
     * Neither fitness source is scoped by itself. Id 13 wraps both in DoubleCheck.lazy and builds
     * only the one it picks.
     */
    lateinit var fitnessSourceFactory: SwitchingProvider<ItemProvider>

    lateinit var healthConnectSourceFactory: SwitchingProvider<ItemProvider>

    /**
     * This is the unscoped id 13. Each get() runs the Health Connect check again and returns a new
     * ItemProvider.
     */
    lateinit var healthSourceFactory: SwitchingProvider<ItemProvider>

    lateinit var syncFactory: SwitchingProvider<BiometryRepository>

    /**
     * This is the BiometryRepository from id 1. The BPM and steps worker factories both take it,
     * so both workers write through one repository.
     */
    lateinit var syncProvider: Provider<BiometryRepository>

    /**
     * SingleCheck caches the first value it gets without locking. Two threads racing on the first
     * get() could each build a factory. The factory's only state is the component reference.
     */
    lateinit var bpmWorkerFactory: Provider<WorkerAssistedFactory<out ListenableWorker>>

    lateinit var tokenRefreshWorkerFactory: Provider<WorkerAssistedFactory<out ListenableWorker>>

    lateinit var stepsWorkerFactory: Provider<WorkerAssistedFactory<out ListenableWorker>>

    /**
     * This is the factory for UserMoodWidgetWorker (id 76). It is listed in injectApp's map under
     * that worker's class name.
     */
    lateinit var userWidgetWorkerFactory: Provider<WorkerAssistedFactory<out ListenableWorker>>

    lateinit var partnerWidgetWorkerFactory: Provider<WorkerAssistedFactory<out ListenableWorker>>

    /**
     * This is the remote profile source from id 19. Because it is scoped, the Retrofit that
     * createRetrofit2 builds for it is built once and lives as long as the component.
     */
    lateinit var profileFactory: SwitchingProvider<ProfileRemoteDataSource>

    lateinit var profileProvider: Provider<ProfileRemoteDataSource>

    /**
     * This is the EventTracker from id 21. Almost every analytics binding and UserPropertyImpl
     * receive this one instance.
     */
    lateinit var prefsProvider: Provider<EventTracker>

    /**
     * This binding is typed by its concrete class. The auth, invite, packs, paywall and mood
     * analytics share it.
     */
    lateinit var secretStoreProvider: Provider<UserPropertyTrackerImpl>

    lateinit var ovulationFactory: SwitchingProvider<AuthEvents>

    /**
     * This is AuthEventsImpl from id 20. In this component its only consumer is the auth delegate
     * at id 18.
     */
    lateinit var ovulationProvider: Provider<AuthEvents>

    lateinit var deviceSettingsFactory: SwitchingProvider<AuthDelegate>

    /**
     * This is the delegate from id 18. It is scoped, so the createAuthRepository call inside id 18
     * runs once. Other callers of createAuthRepository each get their own repository.
     */
    lateinit var deviceSettingsProvider: Provider<AuthDelegate>

    /**
     * This is the single-thread dispatcher from id 24. Billing, vibration, the websocket source,
     * packs analytics and the in-app messages manager all take it.
     */
    lateinit var ioDispatcherProvider: Provider<CoroutineDispatcher>

    lateinit var wellnessFactory: SwitchingProvider<BillingManager>

    /**
     * This is BillingManagerImpl from id 23. It is scoped, so premium status, paywall analytics,
     * PurchaseWatcher, UserPropertyImpl and the billing and mood color repositories share one
     * billing connection object.
     */
    lateinit var wellnessProvider: Provider<BillingManager>

    lateinit var bannerFactory: SwitchingProvider<FeatureFlags>

    /**
     * These are the remote flags from id 25. ConfigBackedFlag, DependencyHolder, the chat hints
     * source and the chat local source each wrap or read this one instance.
     */
    lateinit var bannerProvider: Provider<FeatureFlags>

    lateinit var billingFactory: SwitchingProvider<FriendChatInfoDataSource>

    /**
     * This is the chat info source from id 26, which uses its own messaging client. It is shared
     * by the chat repository, the chat friends repository and every friends repository.
     */
    lateinit var billingProvider: Provider<FriendChatInfoDataSource>

    /**
     * This is the Room database from id 27. It is scoped, so every DAO in this component comes
     * from one RoomDatabase instance.
     */
    lateinit var databaseProvider: Provider<AppDatabase>

    lateinit var notificationFactory: SwitchingProvider<NotificationsDataSource>

    /**
     * This is the remote notifications source from id 28. The chat repository and every
     * notifications repository share it.
     */
    lateinit var notificationProvider: Provider<NotificationsDataSource>

    lateinit var onboardingAnalyticsFactory: SwitchingProvider<OnboardingAnalytics>

    lateinit var onboardingAnalyticsProvider: Provider<OnboardingAnalytics>

    lateinit var chatMessageSourceFactory: SwitchingProvider<ChatMessageDataSource>

    /**
     * This is one WebSocketChatMessageDataSource. The chat repository (id 36) and the chat friends
     * repository (id 39) both hold it.
     */
    lateinit var chatMessageSourceProvider: Provider<ChatMessageDataSource>

    lateinit var chatRepositoryFactory: SwitchingProvider<ChatRepository>

    /**
     * This is ChatRepositoryImpl from id 36.
     */
    lateinit var chatRepositoryProvider: Provider<ChatRepository>

    lateinit var chatAnalyticsFactory: SwitchingProvider<ChatAnalytics>

    lateinit var chatAnalyticsProvider: Provider<ChatAnalytics>

    lateinit var chatFriendsFactory: SwitchingProvider<ChatFriendsRepository>

    /**
     * This is ChatFriendsRepositoryImpl from id 39.
     */
    lateinit var chatFriendsProvider: Provider<ChatFriendsRepository>

    lateinit var inviteAnalyticsFactory: SwitchingProvider<InviteAnalytics>

    lateinit var inviteAnalyticsProvider: Provider<InviteAnalytics>

    lateinit var premiumStatusFactory: SwitchingProvider<PremiumStatus>

    /**
     * This is PremiumStatusImpl from id 42. The companion factories for billing, mood color and
     * premium use case, and createPacksRepository, all share it.
     */
    lateinit var premiumStatusProvider: Provider<PremiumStatus>

    lateinit var packsAnalyticsFactory: SwitchingProvider<PacksAnalytics>

    /**
     * This is PacksAnalyticsImpl from id 43. It is scoped, so the packs repository that id 43
     * builds is created only once for it.
     */
    lateinit var packsAnalyticsProvider: Provider<PacksAnalytics>

    lateinit var paywallAnalyticsFactory: SwitchingProvider<PaywallAnalytics>

    lateinit var paywallAnalyticsProvider: Provider<PaywallAnalytics>

    lateinit var screenEventsFactory: SwitchingProvider<ScreenEvents>

    lateinit var screenEventsProvider: Provider<ScreenEvents>

    lateinit var settingsAnalyticsFactory: SwitchingProvider<SettingsAnalytics>

    lateinit var settingsAnalyticsProvider: Provider<SettingsAnalytics>

    lateinit var timelineSourceFactory: SwitchingProvider<TimelineDataSource>

    /**
     * This is the remote timeline source from id 50. Every timeline repository shares it.
     */
    lateinit var timelineSourceProvider: Provider<TimelineDataSource>

    lateinit var friendsAnalyticsFactory: SwitchingProvider<FriendsAnalytics>

    lateinit var friendsAnalyticsProvider: Provider<FriendsAnalytics>

    lateinit var moodAnalyticsFactory: SwitchingProvider<MoodAnalytics>

    lateinit var moodAnalyticsProvider: Provider<MoodAnalytics>

    lateinit var ratingFactory: SwitchingProvider<RatingPreferences>

    lateinit var ratingProvider: Provider<RatingPreferences>

    lateinit var eventsAnalyticsFactory: SwitchingProvider<EventsAnalytics>

    lateinit var eventsAnalyticsProvider: Provider<EventsAnalytics>

    lateinit var specialEventsFactory: SwitchingProvider<SpecialEventRepository>

    /**
     * This binding is typed as the user-property provider interface but built as
     * SpecialEventRepositoryImpl (id 63).
     */
    lateinit var specialEventsProvider: Provider<SpecialEventRepository>

    /**
     * HomeAnalytics and EventsAnalytics are both import aliases of MainScreenTracker. That is what
     * lets init assign one provider to the other.
     */
    lateinit var homeAnalyticsProvider: Provider<HomeAnalytics>

    /**
     * This is NotificationsManagerImpl from id 65. It is scoped and typed by its concrete class.
     */
    lateinit var eventsRepositoryProvider: Provider<NotificationsManagerImpl>

    /**
     * This is the PageStore from id 66. The in-app messages manager holds this same instance.
     */
    lateinit var placeholderProvider: Provider<PageStore>

    /**
     * This is StoreThemeDataSource from id 67. Profile repositories, sense repositories and the
     * dark theme repository in UserPropertyImpl all share it.
     */
    lateinit var themeStoreProvider: Provider<ThemeDataSource>

    /**
     * This is the vibration setting store from id 68. Inside UserPropertyImpl it is read through
     * RepositoryAdapter.
     */
    lateinit var vibrationSettingsProvider: Provider<VibrationSettingDataSource>

    /**
     * This is BelvaNiaRepositoryImpl from id 69. Its Retrofit is built once because the binding is
     * scoped.
     */
    lateinit var belvaNiaStoreProvider: Provider<BelvaNiaRepositoryImpl>

    /**
     * This is ChatHintRepositoryImpl from id 70, backed by the remote flags.
     */
    lateinit var chatHintsRepositoryProvider: Provider<ChatHintRepository>

    /**
     * This binding holds ProfileEventsImpl (id 71), built on the shared EventTracker.
     */
    lateinit var notificationSettingsProvider: Provider<ProfileEvents>

    lateinit var cupProvider: Provider<BelvaNiaTracker>

    lateinit var lifestyleProvider: Provider<FeedbackTracker>

    lateinit var tutorialProvider: Provider<CampaignTracker>

    /**
     * This is StorePermissionRequestDataSource from id 75, built over the application context.
     */
    lateinit var pushRequestStoreProvider: Provider<PushRequestDataSource>

    /**
     * This is PurchaseWatcher from id 78, built over the shared BillingManager.
     */
    lateinit var mainEventsSourceProvider: Provider<PurchaseWatcher>

    /**
     * This is UserPropertyImpl from id 79. Because it is scoped, its many dependencies are
     * assembled once per component.
     */
    lateinit var mainEventsHandlerProvider: Provider<Subscriber>

    /**
     * This is LastMoodDataStore from id 80. createMoodRepository reads it.
     */
    lateinit var lastMoodProvider: Provider<LastMoodDataSource>

    /**
     * Nothing is constructed here. Each line only wraps a SwitchingProvider, and objects are built
     * on the first get(). Every lateinit field must be assigned before any get() runs, because
     * branches read other fields through the component. Reading one that is still unassigned
     * throws UninitializedPropertyAccessException.
     */
    init {
        // Ids are not assigned in field order. The auth data source is id 2, and the biometry
        // repository later gets id 1. Only the pairing between an id here and its branch in get()
        // matters.
        this.sessionStoreFactory = SwitchingProvider(selfComponent, 2)
        this.sessionStoreProvider = DoubleCheck.provider(this.sessionStoreFactory)
        this.storageProvider = DoubleCheck.provider(SwitchingProvider<KeyValueStorage>(selfComponent, 8))
        this.loggerFactory = SwitchingProvider(selfComponent, 9)
        this.loggerProvider = DoubleCheck.provider(this.loggerFactory)
        this.reminderFactory = SwitchingProvider(selfComponent, 7)
        this.reminderProvider = DoubleCheck.provider(this.reminderFactory)
        this.cycleFactory = SwitchingProvider(selfComponent, 6)
        this.cycleProvider = DoubleCheck.provider(this.cycleFactory)
        this.dayFactory = SwitchingProvider(selfComponent, 10)
        this.dayProvider = DoubleCheck.provider(this.dayFactory)
        this.symptomFactory = SwitchingProvider(selfComponent, 11)
        this.symptomProvider = DoubleCheck.provider(this.symptomFactory)
        this.noteFactory = SwitchingProvider(selfComponent, 12)
        this.noteProvider = DoubleCheck.provider(this.noteFactory)
        // This field is set before goalProvider even though id 4 depends on id 5. The order does
        // not matter because neither provider runs until get().
        this.logRepositoryProvider = DoubleCheck.provider(SwitchingProvider<CompositeMapper>(selfComponent, 5))
        this.goalProvider = DoubleCheck.provider(SwitchingProvider<ProfileDataSourceImpl>(selfComponent, 4))
        this.pregnancyFactory = SwitchingProvider(selfComponent, 3)
        this.pregnancyProvider = DoubleCheck.provider(this.pregnancyFactory)
        // The three ItemProvider factories are left unwrapped. The only caching comes from the
        // DoubleCheck.lazy that id 1 creates around healthSourceFactory.
        this.fitnessSourceFactory = SwitchingProvider(selfComponent, 14)
        this.healthConnectSourceFactory = SwitchingProvider(selfComponent, 15)
        this.healthSourceFactory = SwitchingProvider(selfComponent, 13)
        this.syncFactory = SwitchingProvider(selfComponent, 1)
        this.syncProvider = DoubleCheck.provider(this.syncFactory)
        // The five worker factory providers use SingleCheck rather than DoubleCheck. They cache
        // without synchronization.
        this.bpmWorkerFactory =
            SingleCheck.provider(SwitchingProvider<WorkerAssistedFactory<out ListenableWorker>>(selfComponent, 0))
        this.tokenRefreshWorkerFactory =
            SingleCheck.provider(SwitchingProvider<WorkerAssistedFactory<out ListenableWorker>>(selfComponent, 16))
        this.stepsWorkerFactory =
            SingleCheck.provider(SwitchingProvider<WorkerAssistedFactory<out ListenableWorker>>(selfComponent, 17))
        // Ids 76 and 77 are out of sequence with the fields around them. Their branches in get()
        // match these numbers.
        this.userWidgetWorkerFactory =
            SingleCheck.provider(SwitchingProvider<WorkerAssistedFactory<out ListenableWorker>>(selfComponent, 76))
        this.partnerWidgetWorkerFactory =
            SingleCheck.provider(SwitchingProvider<WorkerAssistedFactory<out ListenableWorker>>(selfComponent, 77))
        this.profileFactory = SwitchingProvider(selfComponent, 19)
        this.profileProvider = DoubleCheck.provider(this.profileFactory)
        this.prefsProvider = DoubleCheck.provider(SwitchingProvider<EventTracker>(selfComponent, 21))
        this.secretStoreProvider = DoubleCheck.provider(SwitchingProvider<UserPropertyTrackerImpl>(selfComponent, 22))
        this.ovulationFactory = SwitchingProvider(selfComponent, 20)
        this.ovulationProvider = DoubleCheck.provider(this.ovulationFactory)
        this.deviceSettingsFactory = SwitchingProvider(selfComponent, 18)
        this.deviceSettingsProvider = DoubleCheck.provider(this.deviceSettingsFactory)
        // The dispatcher is scoped, so the whole component shares one executor thread.
        this.ioDispatcherProvider = DoubleCheck.provider(SwitchingProvider<CoroutineDispatcher>(selfComponent, 24))
        this.wellnessFactory = SwitchingProvider(selfComponent, 23)
        this.wellnessProvider = DoubleCheck.provider(this.wellnessFactory)
        this.bannerFactory = SwitchingProvider(selfComponent, 25)
        this.bannerProvider = DoubleCheck.provider(this.bannerFactory)
        this.billingFactory = SwitchingProvider(selfComponent, 26)
        this.billingProvider = DoubleCheck.provider(this.billingFactory)
        // Wrapping this in DoubleCheck keeps one RoomDatabase per component, so all callers share
        // its connection handling.
        this.databaseProvider = DoubleCheck.provider(SwitchingProvider<AppDatabase>(selfComponent, 27))
        this.notificationFactory = SwitchingProvider(selfComponent, 28)
        this.notificationProvider = DoubleCheck.provider(this.notificationFactory)
        this.onboardingAnalyticsFactory = SwitchingProvider(selfComponent, 34)
        this.onboardingAnalyticsProvider = DoubleCheck.provider(this.onboardingAnalyticsFactory)
        this.chatMessageSourceFactory = SwitchingProvider(selfComponent, 37)
        this.chatMessageSourceProvider = DoubleCheck.provider(this.chatMessageSourceFactory)
        this.chatRepositoryFactory = SwitchingProvider(selfComponent, 36)
        this.chatRepositoryProvider = DoubleCheck.provider(this.chatRepositoryFactory)
        this.chatAnalyticsFactory = SwitchingProvider(selfComponent, 38)
        this.chatAnalyticsProvider = DoubleCheck.provider(this.chatAnalyticsFactory)
        this.chatFriendsFactory = SwitchingProvider(selfComponent, 39)
        this.chatFriendsProvider = DoubleCheck.provider(this.chatFriendsFactory)
        this.inviteAnalyticsFactory = SwitchingProvider(selfComponent, 41)
        this.inviteAnalyticsProvider = DoubleCheck.provider(this.inviteAnalyticsFactory)
        this.premiumStatusFactory = SwitchingProvider(selfComponent, 42)
        this.premiumStatusProvider = DoubleCheck.provider(this.premiumStatusFactory)
        this.packsAnalyticsFactory = SwitchingProvider(selfComponent, 43)
        this.packsAnalyticsProvider = DoubleCheck.provider(this.packsAnalyticsFactory)
        this.paywallAnalyticsFactory = SwitchingProvider(selfComponent, 47)
        this.paywallAnalyticsProvider = DoubleCheck.provider(this.paywallAnalyticsFactory)
        this.screenEventsFactory = SwitchingProvider(selfComponent, 48)
        this.screenEventsProvider = DoubleCheck.provider(this.screenEventsFactory)
        this.settingsAnalyticsFactory = SwitchingProvider(selfComponent, 49)
        this.settingsAnalyticsProvider = DoubleCheck.provider(this.settingsAnalyticsFactory)
        this.timelineSourceFactory = SwitchingProvider(selfComponent, 50)
        this.timelineSourceProvider = DoubleCheck.provider(this.timelineSourceFactory)
        this.friendsAnalyticsFactory = SwitchingProvider(selfComponent, 51)
        this.friendsAnalyticsProvider = DoubleCheck.provider(this.friendsAnalyticsFactory)
        this.moodAnalyticsFactory = SwitchingProvider(selfComponent, 60)
        this.moodAnalyticsProvider = DoubleCheck.provider(this.moodAnalyticsFactory)
        this.ratingFactory = SwitchingProvider(selfComponent, 61)
        this.ratingProvider = DoubleCheck.provider(this.ratingFactory)
        this.eventsAnalyticsFactory = SwitchingProvider(selfComponent, 62)
        // eventsAnalyticsProvider must be assigned before the alias below reads it. Moving that
        // alias above this line would throw UninitializedPropertyAccessException while the
        // component is being constructed.
        this.eventsAnalyticsProvider = DoubleCheck.provider(this.eventsAnalyticsFactory)
        this.specialEventsFactory = SwitchingProvider(selfComponent, 63)
        this.specialEventsProvider = DoubleCheck.provider(this.specialEventsFactory)
        // The same events analytics instance also serves the home analytics binding.
        this.homeAnalyticsProvider = this.eventsAnalyticsProvider
        // The in-app messages and the page requests are app-wide: every view model emits into the
        // one manager that the screens observe.
        this.eventsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 65))
        // From here on the SwitchingProvider's type argument is inferred from the field's declared
        // Provider type. Changing a field's type silently changes what the cast in get() claims to
        // return.
        this.placeholderProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 66))
        this.themeStoreProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 67))
        this.vibrationSettingsProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 68))
        this.belvaNiaStoreProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 69))
        this.chatHintsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 70))
        this.notificationSettingsProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 71))
        this.cupProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 72))
        this.lifestyleProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 73))
        this.tutorialProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 74))
        this.pushRequestStoreProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 75))
        // Ids 78 to 80 are out of numeric order relative to the fields. Each one still pairs with
        // its own branch.
        this.mainEventsSourceProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 78))
        // Building id 79 on first get() triggers many other builds: a friends repository, a
        // profile repository, their Retrofit instances, and the scoped vibration, BelvaNia, theme,
        // billing and tracker instances.
        this.mainEventsHandlerProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 79))
        this.lastMoodProvider = DoubleCheck.provider(SwitchingProvider(selfComponent, 80))
    }

    /**
     * These are static factories for unscoped bindings. Each call reads the scoped dependencies
     * through the given component and creates the rest, so the result is new every time while its
     * shared parts are not.
     */
    companion object {
        @JvmStatic
        fun createMoodRepository(component: AppComponent): MoodRepositoryImpl {
            // Each call also builds a new Retrofit through createPeriodsRemoteDataSource. The
            // profile source, auth source, last-mood store and mood mapper are the scoped
            // instances, and MoodEntityMapper is new.
            return MoodRepositoryImpl(
                component.pregnancyProvider.get(),
                component.createPeriodsRemoteDataSource(),
                component.sessionStoreProvider.get(),
                component.lastMoodProvider.get(),
                MoodEntityMapper(),
                component.reminderProvider.get()
            )
        }

        @JvmStatic
        fun createMoodColorMapper(component: AppComponent): PackMapperImpl {
            // This factory builds a PackMapperImpl over a new UsernameLabelProvider and does not
            // read the component.
            return PackMapperImpl(UsernameLabelProvider())
        }

        @JvmStatic
        fun createAnalyticsTracker(component: AppComponent): ObservePaywallUseCase {
            // It returns an ObservePaywallUseCase whose ConfigBackedFlag reads the scoped flags.
            // Id 79 calls this function too, so UserPropertyImpl gets its own use case over the
            // same flags.
            return ObservePaywallUseCase(ConfigBackedFlag(component.bannerProvider.get()))
        }

        @JvmStatic
        fun createBillingRepository(component: AppComponent): BillingRepositoryImpl {
            // Each call creates a new ConfigBackedFlag over the shared flags. Premium status and
            // billing manager are the shared instances.
            return BillingRepositoryImpl(
                component.premiumStatusProvider.get(),
                ConfigBackedFlag(component.bannerProvider.get()),
                component.wellnessProvider.get()
            )
        }

        @JvmStatic
        fun createMoodColorSource(component: AppComponent): MoodColorRepository {
            // Two objects are new per call: FeedMapper, built over the shared mood mapper, and a
            // periods source with its own Retrofit. The other five arguments are scoped.
            return MoodColorRepository(
                component.goalProvider.get(),
                component.createFeedMapper(),
                component.createPeriodsRemoteDataSource(),
                component.sessionStoreProvider.get(),
                component.premiumStatusProvider.get(),
                component.wellnessProvider.get(),
                component.logRepositoryProvider.get()
            )
        }

        @JvmStatic
        fun createInvitesRepository(component: AppComponent): InviteRepositoryImpl {
            val authDataSource = component.sessionStoreProvider.get()
            val profileDataSource = component.pregnancyProvider.get()
            // A new Retrofit is built per call, so each invites repository has its own
            // OkHttpClient.
            val retrofit = component.createRetrofit2()
            // Retrofit.create returns a proxy for the interface. Its HTTP calls go to the backend
            // base URL that createRetrofit2 chose.
            val invitesApi: InvitesApi = retrofit.create(InvitesApi::class.java)
            val remoteDataSource = RemoteInviteDataSource(invitesApi)
            return InviteRepositoryImpl(authDataSource, profileDataSource, remoteDataSource)
        }

        @JvmStatic
        fun createPreferenceStore(component: AppComponent): StoreOnboardingDataSource {
            // The Context comes from the application module, so the data store is always the
            // application-scoped one.
            val context = ApplicationContextFactory.provideContext(component.application)
            // with() on preferencesModule brings its authDataStore extension on Context into
            // scope. Without it the extension would not resolve.
            val dataStore = with(component.preferencesModule) { context.authDataStore }
            return StoreOnboardingDataSource(dataStore)
        }

        @JvmStatic
        fun createRandomFriendsRepository(component: AppComponent): RandomFriendsRepositoryImpl {
            val authDataSource = component.sessionStoreProvider.get()
            // Like the invites repository, each random friends repository gets its own Retrofit.
            val retrofit = component.createRetrofit2()
            val randomFriendsApi: RandomFriendApi = retrofit.create(RandomFriendApi::class.java)
            val remoteDataSource = RandomFriendsDataSourceImpl(randomFriendsApi)
            return RandomFriendsRepositoryImpl(authDataSource, remoteDataSource)
        }

        @JvmStatic
        fun createSenseRepository(component: AppComponent): SenseRepositoryImpl {
            // This builds a new FeedMapper over the shared mood mapper.
            val feedMapper = component.createFeedMapper()
            val assetLoader = component.createSenseAssetLoader()
            // Two separate SenseMoodLayers objects are made here: one goes inside the local mapper
            // and one is passed by itself. They are distinct instances.
            val localMapper = SenseLocalMapper(SenseMoodLayers())
            val senseValue = SenseMoodLayers()
            val resultMapper = AnimationResultMapper()
            val authDataSource = component.sessionStoreProvider.get()
            // Each sense repository gets a new Retrofit.
            val retrofit = component.createRetrofit2()
            val senseApi: SenseApi = retrofit.create(SenseApi::class.java)
            // The Retrofit proxy itself is passed as the remote data source. No wrapper class sits
            // between the repository and SenseApi.
            val remoteDataSource = senseApi
            val profileDataSource = component.pregnancyProvider.get()
            val themeDataSource = component.themeStoreProvider.get()
            // This is a new DependencyHolder per call, wrapping the shared remote flags.
            val sessionHolder = DependencyHolder(component.bannerProvider.get())
            val compositeMapper = component.logRepositoryProvider.get()
            val moduleValue = MoodEntityMapper()
            val entityMapper = component.loggerProvider.get()
            // Thirteen arguments are passed by position, so they must follow SenseRepositoryImpl's
            // constructor order.
            return SenseRepositoryImpl(
                feedMapper,
                assetLoader,
                localMapper,
                senseValue,
                resultMapper,
                authDataSource,
                remoteDataSource,
                profileDataSource,
                themeDataSource,
                sessionHolder,
                compositeMapper,
                moduleValue,
                entityMapper
            )
        }

        @JvmStatic
        fun createHapticFeedback(component: AppComponent): VibrationActionPlayer {
            val context = ApplicationContextFactory.provideContext(component.application)
            // The Vibrator comes from the application context's system services.
            val vibrator = context.getSystemService(Vibrator::class.java)
            val driver: VibrationDriver =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ModernVibrationDriver(vibrator) else LegacyVibrationDriver(vibrator)
            // Vibration work runs on the shared single-thread dispatcher, in order with everything
            // else dispatched there.
            val dispatcher = component.ioDispatcherProvider.get()
            return VibrationActionPlayerImpl(driver, dispatcher)
        }

        @JvmStatic
        fun createPremiumStatusUseCase(component: AppComponent): PremiumStatusUseCase {
            // This is a thin wrapper over the shared premium status. Each call returns a new use
            // case.
            return PremiumStatusUseCase(component.premiumStatusProvider.get())
        }

        @JvmStatic
        fun createNotificationsRepository(component: AppComponent): NotificationsRepositoryImpl {
            // Every notifications repository shares the auth, notifications, profile and composite
            // mapper instances.
            return NotificationsRepositoryImpl(
                component.sessionStoreProvider.get(),
                component.notificationProvider.get(),
                component.pregnancyProvider.get(),
                component.logRepositoryProvider.get()
            )
        }

        @JvmStatic
        fun createTimelineRepository(component: AppComponent): TimelineRepositoryImpl {
            // Every timeline repository shares the auth source, the scoped timeline source and the
            // composite mapper.
            return TimelineRepositoryImpl(
                component.sessionStoreProvider.get(),
                component.timelineSourceProvider.get(),
                component.logRepositoryProvider.get()
            )
        }
    }

    /**
     * Nothing is cached: each call builds a new OkHttpClient, which has its own connection pool
     * and dispatcher, and a new Retrofit. Callers that are scoped build this once, while unscoped
     * callers and worker runs build it every time.
     */
    fun createRetrofit2(): Retrofit {
        val baseUrl = System.getProperty("wory.backend.url", "https://backend.example/").toHttpUrl()
        // HeadersInterceptor gets an AppInfo built from the application context.
        val headersInterceptor = HeadersInterceptor(AppInfo(ApplicationContextFactory.provideContext(application)))
        val errorInterceptor = ApiErrorInterceptor()
        // OkHttp runs application interceptors in the order they were added. On the way out the
        // headers interceptor sees the request first. On the way back the response passes the
        // logging interceptor before ApiErrorInterceptor. The log therefore shows requests after
        // the headers interceptor has run and responses before any error handling.
        val interceptors: List<Interceptor> = listOf(headersInterceptor, errorInterceptor)
        val clientBuilder = OkHttpClient.Builder()
        for (interceptor in interceptors) {
            clientBuilder.addInterceptor(interceptor)
        }
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        // At BASIC level only the request and response lines are logged, without headers or
        // bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // The logging interceptor is added after the two in the list, so it is the last
        // application interceptor.
        clientBuilder.addInterceptor(loggingInterceptor)
        val unit = TimeUnit.SECONDS
        // The timeouts are 30 seconds to connect, 30 seconds between reads and 15 seconds between
        // writes. A response stalled for more than 30 seconds fails the call.
        clientBuilder.connectTimeout(30L, unit)
        clientBuilder.readTimeout(30L, unit)
        clientBuilder.writeTimeout(15L, unit)
        val client = clientBuilder.build()
        // The Gson here uses default settings with no custom type adapters.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(client)
            .build()
    }

    fun createPacksRepository(): PacksRepositoryImpl {
        // Each call builds a new asset loader and a new local data source. The premium status,
        // flags and composite mapper are shared. Id 43 calls this once, inside the scoped packs
        // analytics.
        return PacksRepositoryImpl(
            createSenseAssetLoader(),
            premiumStatusProvider.get(),
            bannerProvider.get(),
            createPacksLocalDataSource(),
            logRepositoryProvider.get()
        )
    }

    /**
     * Unscoped. Each call builds a new local source over the shared chat DAO and the remote flags.
     */
    fun createChatLocalDataSource(): ChatLocalDataSource {
        val flags = bannerProvider.get()
        val database = databaseProvider.get()
        val chatDao = database.getSettingsDao()
        // If the DAO getter returns null, requireNonNull throws NullPointerException with this
        // message. The failure therefore shows up when the source is built, not at first query.
        Objects.requireNonNull(chatDao, "Cannot return null from a non-@Nullable @Provides method")
        return ChatLocalDataSource(flags, chatDao)
    }

    /**
     * Each call replaces app.workerFactory with a new factory over the same five providers.
     */
    override fun injectApp(app: App) {
        // These locals are the SingleCheck providers, not factories. get() is only called later,
        // when WorkManager asks for a worker.
        val bpmWorkerFactory = this.bpmWorkerFactory
        val tokenRefreshWorkerFactory = this.tokenRefreshWorkerFactory
        val stepsWorkerFactory = this.stepsWorkerFactory
        // Each key must equal the fully qualified class name of its worker, because
        // the factory looks up a worker's factory by the class name that WorkManager passes
        // in. If a worker class is moved or renamed without updating its key, that worker gets no
        // factory from this map.
        val workerFactories = java.util.Map.of(
            "com.mivelio.feature.biometry.worker.BpmWorker", bpmWorkerFactory,
            "com.mivelio.wory.worker.FirebaseTokenRefreshWorker", tokenRefreshWorkerFactory,
            "com.mivelio.feature.biometry.worker.StepsWorker", stepsWorkerFactory,
            "com.mivelio.feature.widget.worker.UserMoodWidgetWorker", userWidgetWorkerFactory,
            "com.mivelio.feature.widget.worker.PartnerMoodWidgetWorker", partnerWidgetWorkerFactory
        )
        // WorkManager calls createWorker with the class name of the worker to run.
        app.workerFactory = object : WorkerFactory() {
            // For a class name not in the map the lookup yields null, and createWorker returns
            // null. Under the WorkerFactory contract WorkManager then falls back to its default
            // construction. For the five listed names, get() returns the cached factory and
            // create() builds a new worker.
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                workerFactories[workerClassName]?.get()?.create(appContext, workerParameters)
        }
    }

    fun createPacksLocalDataSource(): PacksLocalDataSource {
        // The three DAOs here all come from the one scoped database.
        val database = databaseProvider.get()
        val packsDao = database.getPopupDao()
        // Only this DAO is null-checked. The session DAO is passed to
        // SenseTabOpenHistoryRemoteSourceImpl as returned.
        Objects.requireNonNull(packsDao, "Cannot return null from a non-@Nullable @Provides method")
        // Each call builds a new PacksLocalDataSource, a new asset loader and a new
        // DependencyHolder over the shared flags.
        return PacksLocalDataSource(
            LastOpenSenseTabDataSourceImpl(packsDao),
            createSenseAssetLoader(),
            DependencyHolder(bannerProvider.get()),
            SenseTabOpenHistoryRemoteSourceImpl(database.getSessionDao())
        )
    }

    /**
     * Unscoped: each call creates a new Retrofit for the friends API.
     */
    fun createFriendsRepository(): FriendsRepositoryImpl {
        val authDataSource = sessionStoreProvider.get()
        val retrofit = createRetrofit2()
        val friendsApi: FriendsApi = retrofit.create(FriendsApi::class.java)
        val chatInfoDataSource = billingProvider.get()
        val profileDataSource = pregnancyProvider.get()
        val compositeMapper = logRepositoryProvider.get()
        // Every friends repository builds two Retrofit instances: one for FriendsApi above, and
        // one through createProfileRepository's periods source.
        return FriendsRepositoryImpl(
            authDataSource,
            friendsApi,
            chatInfoDataSource,
            profileDataSource,
            cycleProvider.get(),
            FriendMapper(compositeMapper),
            createProfileRepository()
        )
    }

    /**
     * This is called by the mood and mood color factories, createProfileRepository, id 1 and the
     * user widget worker. Each call builds its own Retrofit.
     */
    fun createPeriodsRemoteDataSource(): PeriodsRemoteDataSource {
        val retrofit = createRetrofit2()
        val periodsApi: PeriodsApi = retrofit.create(PeriodsApi::class.java)
        return PeriodsRemoteDataSource(periodsApi)
    }

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
        // The child builder receives this component, so activity-retained components resolve
        // app-wide bindings here.
        return ActivityRetainedCBuilder(selfComponent)
    }

    override fun serviceComponentBuilder(): ServiceComponentBuilder {
        // The service builder likewise keeps a reference to this component.
        return ServiceCBuilder(selfComponent)
    }

    /**
     * This getter creates a new scheduler on every read.
     */
    override val scheduler: WidgetUpdateScheduler
        get() = WidgetUpdateScheduler(ApplicationContextFactory.provideContext(application))

    /**
     * Each read builds a renderer with its own WidgetStateManager, because the stateManager getter
     * also creates a new object.
     */
    override val renderer: WidgetRenderer
        get() = WidgetRenderer(ApplicationContextFactory.provideContext(application), stateManager)

    /**
     * This returns the scoped auth source, so widgets share it with the rest of the app.
     */
    override val authDataSource: AuthDataSource
        get() = sessionStoreProvider.get()

    /**
     * This returns the scoped remote profile source.
     */
    override val profileSource: ProfileRemoteDataSource
        get() = profileProvider.get()

    /**
     * This getter creates a new state manager on every read. The widget workers each take a fresh
     * one from here.
     */
    override val stateManager: WidgetStateManager
        get() = WidgetStateManager(ApplicationContextFactory.provideContext(application))

    fun createFeedResources(): FeedResources {
        // This creates a new loader over the application context on every call.
        return FeedResources(ApplicationContextFactory.provideContext(application))
    }

    fun createSenseAssetLoader(): SenseAssetLoader {
        return SenseAssetLoader(ApplicationContextFactory.provideContext(application))
    }

    fun createAuthRepository(): AuthRepositoryImpl {
        // This builds a new repository per call from scoped parts. The auth delegate (id 18) and
        // each user widget worker run call it.
        return AuthRepositoryImpl(sessionStoreProvider.get(), profileProvider.get(), logRepositoryProvider.get())
    }

    fun createMessageFormatter(): MessageFormatter {
        // The formatter is new per call, but its storage, sense mapper and mood mapper are shared.
        return MessageFormatter(storageProvider.get(), dayProvider.get(), reminderProvider.get())
    }

    fun createFeedFormatter(): FeedFormatter {
        // This creates a new formatter with its own SenseMoodLayers on every call.
        return FeedFormatter(SenseMoodLayers())
    }

    fun createFeedMapper(): FeedMapper {
        return FeedMapper(reminderProvider.get())
    }

    fun createProfileRepository(): ProfileRepositoryImpl {
        // Each call builds a new repository. That includes a new periods source with its own
        // Retrofit, while the composite mapper, auth, profile sources and theme store are shared.
        return ProfileRepositoryImpl(
            logRepositoryProvider.get(),
            sessionStoreProvider.get(),
            pregnancyProvider.get(),
            profileProvider.get(),
            createPeriodsRemoteDataSource(),
            themeStoreProvider.get()
        )
    }

    /**
     * T is fixed only by the field a SwitchingProvider is assigned to, and id selects the branch.
     * Holding the component instead of concrete dependencies lets each branch resolve its
     * dependencies at get() time, after init has assigned every field.
     */
    class SwitchingProvider<T>(val component: AppComponent, val id: Int) : Provider<T> {

        /**
         * get() never caches: each call runs its branch again. Single instances come only from the
         * DoubleCheck or SingleCheck wrapped around the provider in init.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Each id is paired with exactly one SwitchingProvider(selfComponent, id) call in
            // init, and the ids used run from 0 to 80. Renumbering a branch without its matching
            // call hands callers the wrong object. An id outside that range throws AssertionError
            // on the first get(), not when the provider is created.
            val instance: Any = when (id) {
                // This factory is built once and cached by SingleCheck. Its create() runs for each
                // BPM worker run.
                0 -> object : WorkerAssistedFactory<BpmWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): BpmWorker {
                        // Every run receives the same scoped BiometryRepository.
                        val biometryRepository = component.syncProvider.get()
                        val useCase = SaveBpmUseCase(biometryRepository)
                        return BpmWorker(context, parameters, useCase)
                    }
                }
                1 -> {
                    val authDataSource = component.sessionStoreProvider.get()
                    // The periods source built here is owned by this scoped repository, so its
                    // Retrofit lives as long as the component.
                    val periodsDataSource = component.createPeriodsRemoteDataSource()
                    val profileDataSource = component.pregnancyProvider.get()
                    // Building the ItemProvider waits until the repository first asks for it, so
                    // id 13's Health Connect check runs then and not here. The Lazy then caches
                    // the chosen source for the repository's lifetime.
                    val biometryDataSource = DoubleCheck.lazy(component.healthSourceFactory)
                    BiometryRepositoryImpl(authDataSource, periodsDataSource, profileDataSource, biometryDataSource)
                }
                2 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // with(storageModule) brings the dataStore extension on Context into scope,
                    // the same way createPreferenceStore uses preferencesModule.
                    val dataStore = with(component.storageModule) { context.dataStore }
                    StoreAuthDataSource(dataStore)
                }
                3 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // The cache wraps the scoped ProfileDataSourceImpl, which other bindings also
                    // read directly through goalProvider.
                    val profileDataSource: ProfileDataSource = component.goalProvider.get()
                    CachedProfileDataSource(context, profileDataSource)
                }
                4 -> {
                    val compositeMapper = component.logRepositoryProvider.get()
                    ProfileDataSourceImpl(compositeMapper)
                }
                // The first get() builds the mappers in dependency order. Id 6 asks for 7, and 7
                // needs 8 and 9. Then 10 reuses the cached 8, 11 reuses 7 and 10, and 12 reuses
                // 10. In total six mappers and one storage are built once.
                5 -> {
                    val profileMapper = component.cycleProvider.get()
                    val moodMapper = component.reminderProvider.get()
                    val senseMapping = component.dayProvider.get()
                    val timelineMapping = component.symptomProvider.get()
                    val notificationsMapper = component.noteProvider.get()
                    CompositeMapper(profileMapper, moodMapper, senseMapping, timelineMapping, notificationsMapper)
                }
                6 -> {
                    val moodMapper = component.reminderProvider.get()
                    // ProfileMapper2 takes only the shared mood mapper.
                    ProfileMapper2(moodMapper)
                }
                7 -> {
                    val storage = component.storageProvider.get()
                    // A new AnimationResultMapper is created here. This branch runs once because
                    // reminderProvider is scoped.
                    val resultMapper = AnimationResultMapper()
                    val entityMapper = component.loggerProvider.get()
                    DefaultMoodMapper(storage, resultMapper, entityMapper)
                }
                8 -> {
                    // SharedPrefsStorage is scoped through storageProvider, so the mood, sense and
                    // message formatting code and the in-app messages all read one instance.
                    val context = ApplicationContextFactory.provideContext(component.application)
                    SharedPrefsStorage(context)
                }
                9 -> DefaultEntityMapper()
                10 -> {
                    val storage = component.storageProvider.get()
                    // The sense mapper reads the shared SharedPrefsStorage.
                    SenseMapper(storage)
                }
                11 -> {
                    val moodMapper = component.reminderProvider.get()
                    val senseMapping = component.dayProvider.get()
                    // The timeline mapper combines the shared mood and sense mappers.
                    TimelineMapper(moodMapper, senseMapping)
                }
                12 -> {
                    val senseMapping = component.dayProvider.get()
                    DefaultNotificationsMapper(senseMapping)
                }
                13 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // Both sources are wrapped in lazy so only the picked one is constructed. For
                    // example, when getSdkStatus reports anything other than SDK_AVAILABLE, only
                    // FitnessBiometryDataSource is built. The wrappers are new on each get(), so
                    // nothing is cached across calls.
                    val fitness = DoubleCheck.lazy(component.fitnessSourceFactory)
                    val health = DoubleCheck.lazy(component.healthConnectSourceFactory)
                    // Health Connect is used when it is available on the device, otherwise the fitness source.
                    val source: ItemProvider = if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE) {
                        health.get()
                    } else {
                        fitness.get()
                    }
                    // The result is typed as ItemProvider so either source can be returned from
                    // this branch.
                    source
                }
                14 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // This source needs only the application context.
                    FitnessBiometryDataSource(context)
                }
                15 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // This source needs only the application context.
                    HealthBiometryDataSource(context)
                }
                16 -> object : WorkerAssistedFactory<FirebaseTokenRefreshWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): FirebaseTokenRefreshWorker {
                        // The component is read afresh on each run. Nothing from an earlier run is
                        // reused except scoped providers.
                        val owner = component
                        val authDataSource = owner.sessionStoreProvider.get()
                        val tokenDataSource = FirebaseTokenDataSourceImpl()
                        // Every token refresh run builds its own Retrofit and a new
                        // FirebaseTokenDataSourceImpl.
                        val retrofit = owner.createRetrofit2()
                        val gcmApi: GcmApi = retrofit.create(GcmApi::class.java)
                        // The GcmApi proxy is handed to the repository inside a DependencyHolder,
                        // not directly.
                        val gcmHolder = DependencyHolder(gcmApi)
                        val gcmRepository = GcmRepositoryImpl(authDataSource, tokenDataSource, gcmHolder)
                        val useCase = RefreshFirebaseTokenUseCase(gcmRepository)
                        return FirebaseTokenRefreshWorker(context, parameters, useCase)
                    }
                }
                17 -> object : WorkerAssistedFactory<StepsWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): StepsWorker {
                        // This uses the same scoped repository as the BPM worker, so steps and BPM
                        // share one ItemProvider choice.
                        val biometryRepository = component.syncProvider.get()
                        val useCase = SaveStepsUseCase(biometryRepository)
                        return StepsWorker(context, parameters, useCase)
                    }
                }
                18 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // This runs once, because id 18 is scoped through deviceSettingsProvider.
                    val authRepository = component.createAuthRepository()
                    val authInteractor = AuthInteractor(authRepository)
                    // This is the scoped AuthEventsImpl from id 20.
                    val authEvents = component.ovulationProvider.get()
                    AuthDelegateImpl(context, authInteractor, authEvents)
                }
                19 -> {
                    // This branch builds one Retrofit for the lifetime of profileProvider.
                    val retrofit = component.createRetrofit2()
                    val profileApi: ProfileApi = retrofit.create(ProfileApi::class.java)
                    ProfileRemoteDataSourceImpl(profileApi)
                }
                20 -> {
                    val eventTracker = component.prefsProvider.get()
                    val userPropertyTracker = component.secretStoreProvider.get()
                    // The auth events send through the shared event tracker and user property
                    // tracker.
                    AuthEventsImpl(eventTracker, userPropertyTracker)
                }
                21 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // This is built once and shared by almost every analytics binding.
                    EventTracker(context)
                }
                22 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // This is built once and shared through secretStoreProvider.
                    UserPropertyTrackerImpl(context)
                }
                // Billing is scoped through wellnessProvider, so premium status, paywall
                // analytics, the user properties and MainActivity all see the same BillingManager.
                23 -> BillingManagerImpl(
                    ApplicationContextFactory.provideContext(component.application),
                    component.ioDispatcherProvider.get()
                )
                24 -> {
                    // One single-thread executor backs the shared CoroutineDispatcher. Everything
                    // dispatched on it runs one task at a time on the same thread, in submission
                    // order. That includes billing, the in-app messages, vibration, the websocket
                    // message source and packs analytics. A blocking call on this dispatcher
                    // delays every other user of it.
                    val service: ExecutorService = Executors.newSingleThreadExecutor()
                    // asCoroutineDispatcher wraps the executor as it is. Because this binding is
                    // scoped, the component creates exactly one executor thread.
                    service.asCoroutineDispatcher()
                }
                // The lambda builds a new set of the three default sources each time it is
                // invoked. It is not called while this branch runs.
                25 -> FeatureFlagsImpl { setOf(DefaultChatFlags(), RatingDialogDefaults(), PaywallTestModeSource()) }
                26 -> {
                    // A separate messaging host is read from wory.messaging.url. The default has
                    // no path, so its path is a single slash, which Retrofit accepts.
                    val baseUrl = System.getProperty("wory.messaging.url", "https://messaging.example").toHttpUrl()
                    // This client gets only the logging interceptor. HeadersInterceptor and
                    // ApiErrorInterceptor from createRetrofit2 are not on it, but the timeouts are
                    // the same.
                    val clientBuilder = OkHttpClient.Builder()
                    val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                    clientBuilder.addInterceptor(loggingInterceptor)
                    val unit = TimeUnit.SECONDS
                    clientBuilder.connectTimeout(30L, unit)
                    clientBuilder.readTimeout(30L, unit)
                    clientBuilder.writeTimeout(15L, unit)
                    val client = clientBuilder.build()
                    val retrofit = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .client(client)
                        .build()
                    val chatApi: ChatApi = retrofit.create(ChatApi::class.java)
                    RemoteFriendChatInfoDataSource(chatApi)
                }
                27 -> {
                    val context = ApplicationContextFactory.provideContext(component.application)
                    // The database file is named database. build() does not open it: Room opens
                    // the connection on first DAO use.
                    Room.databaseBuilder(context, AppDatabase::class.java, "database").build()
                }
                28 -> {
                    val retrofit = component.createRetrofit2()
                    val notificationApi: NotificationApi = retrofit.create(NotificationApi::class.java)
                    // This branch builds one Retrofit for the scoped notifications source.
                    RemoteNotificationsDataSource(notificationApi)
                }
                34 -> {
                    val eventTracker = component.prefsProvider.get()
                    // The onboarding analytics send through the shared EventTracker.
                    OnboardingAnalyticsImpl(eventTracker)
                }
                36 -> {
                    val profileDataSource = component.pregnancyProvider.get()
                    val authDataSource = component.sessionStoreProvider.get()
                    val messageDataSource = component.chatMessageSourceProvider.get()
                    // This creates a new local source. The branch runs once, because
                    // chatRepositoryProvider is scoped.
                    val localDataSource = component.createChatLocalDataSource()
                    val chatInfoDataSource = component.billingProvider.get()
                    val notificationsDataSource = component.notificationProvider.get()
                    val database = component.databaseProvider.get()
                    val chatMessageDao = database.getWidgetDao()
                    // A null DAO throws NullPointerException here, while the chat repository is
                    // being built.
                    Objects.requireNonNull(chatMessageDao, "Cannot return null from a non-@Nullable @Provides method")
                    val messageLocalDataSource = ChatMessageLocalDataSource(chatMessageDao)
                    // The message formatter is new, but it holds the shared storage and mappers.
                    val messageFormatter = component.createMessageFormatter()
                    ChatRepositoryImpl(
                        profileDataSource,
                        authDataSource,
                        messageDataSource,
                        localDataSource,
                        chatInfoDataSource,
                        notificationsDataSource,
                        messageLocalDataSource,
                        messageFormatter
                    )
                }
                37 -> {
                    // This reads the same property and default as id 26, so chat info requests and
                    // the websocket target one host.
                    val baseUrl = System.getProperty("wory.messaging.url", "https://messaging.example").toHttpUrl()
                    // Websocket work runs on the shared single-thread dispatcher.
                    val dispatcher = component.ioDispatcherProvider.get()
                    WebSocketChatMessageDataSource(baseUrl, dispatcher)
                }
                38 -> {
                    val eventTracker = component.prefsProvider.get()
                    ChatAnalyticsImpl(eventTracker)
                }
                39 -> {
                    val profileDataSource = component.pregnancyProvider.get()
                    val authDataSource = component.sessionStoreProvider.get()
                    val chatInfoDataSource = component.billingProvider.get()
                    val messageDataSource = component.chatMessageSourceProvider.get()
                    // The feed resources and the formatter are new for this repository. The
                    // mappers and data sources are shared.
                    val feedResources = component.createFeedResources()
                    val feedFormatter = component.createFeedFormatter()
                    val compositeMapper = component.logRepositoryProvider.get()
                    // A new FriendMapper is created over the shared composite mapper.
                    val friendMapper = FriendMapper(compositeMapper)
                    val moduleValue = MoodEntityMapper()
                    val moodMapper = component.reminderProvider.get()
                    val profileMapper = component.cycleProvider.get()
                    // Ten arguments are passed by position in ChatFriendsRepositoryImpl's
                    // constructor order.
                    ChatFriendsRepositoryImpl(
                        profileDataSource,
                        authDataSource,
                        chatInfoDataSource,
                        messageDataSource,
                        feedResources,
                        feedFormatter,
                        friendMapper,
                        moduleValue,
                        moodMapper,
                        profileMapper
                    )
                }
                41 -> {
                    val eventTracker = component.prefsProvider.get()
                    val userPropertyTracker = component.secretStoreProvider.get()
                    // The invite analytics send through both shared trackers.
                    InviteAnalyticsImpl(eventTracker, userPropertyTracker)
                }
                42 -> {
                    val billingManager = component.wellnessProvider.get()
                    // Premium status combines a source backed by the shared BillingManager with
                    // one backed by the scoped ProfileDataSourceImpl.
                    val billingSource = BillingPremiumSource(billingManager)
                    val profileDataSource = component.goalProvider.get()
                    val localSource = LocalPremiumSource(profileDataSource)
                    PremiumStatusImpl(billingSource, localSource)
                }
                43 -> {
                    val eventTracker = component.prefsProvider.get()
                    // The packs repository is built once here and owned by the scoped packs
                    // analytics.
                    val packsRepository = component.createPacksRepository()
                    val packsUseCase = PacksUseCase(packsRepository)
                    val userPropertyTracker = component.secretStoreProvider.get()
                    val dispatcher = component.ioDispatcherProvider.get()
                    // The packs analytics run their work on the shared single-thread dispatcher.
                    PacksAnalyticsImpl(eventTracker, packsUseCase, userPropertyTracker, dispatcher)
                }
                47 -> {
                    val eventTracker = component.prefsProvider.get()
                    val billingManager = component.wellnessProvider.get()
                    val userPropertyTracker = component.secretStoreProvider.get()
                    // Paywall analytics read the shared BillingManager along with both trackers.
                    PaywallAnalyticsImpl(eventTracker, billingManager, userPropertyTracker)
                }
                48 -> {
                    val eventTracker = component.prefsProvider.get()
                    // The screen events send through the shared EventTracker.
                    ScreenEventsImpl(eventTracker)
                }
                49 -> {
                    val eventTracker = component.prefsProvider.get()
                    // The settings analytics send through the shared EventTracker.
                    SettingsAnalyticsImpl(eventTracker)
                }
                50 -> {
                    // This branch builds one Retrofit for the scoped timeline source.
                    val retrofit = component.createRetrofit2()
                    val timeLineApi: TimelineApi = retrofit.create(TimelineApi::class.java)
                    RemoteTimelineDataSource(timeLineApi)
                }
                51 -> {
                    val eventTracker = component.prefsProvider.get()
                    // The friends analytics send through the shared EventTracker.
                    FriendsAnalyticsImpl(eventTracker)
                }
                60 -> {
                    val eventTracker = component.prefsProvider.get()
                    // The mood analytics also receive the shared user property tracker.
                    MoodAnalyticsImpl(eventTracker, component.secretStoreProvider.get())
                }
                // This is built over the application context. It is scoped through ratingProvider.
                61 -> RatingPreferencesImpl(ApplicationContextFactory.provideContext(component.application))
                62 -> {
                    val eventTracker = component.prefsProvider.get()
                    // This instance is also served as HomeAnalytics through the alias set in init.
                    EventsAnalyticsImpl(eventTracker)
                }
                63 -> {
                    val authDataSource = component.sessionStoreProvider.get()
                    val retrofit = component.createRetrofit2()
                    val eventsApi: EventsApi = retrofit.create(EventsApi::class.java)
                    val remoteDataSource = RemoteEventsDataSource(eventsApi)
                    // ProfileDataSourceImpl is assigned to an EventsLocalSource variable, so the
                    // scoped profile source doubles as the local store for special events.
                    val localSource: EventsLocalSource = component.goalProvider.get()
                    // This builds a new EventDtoMapper. The branch runs once because the binding
                    // is scoped.
                    val moduleValue = EventDtoMapper()
                    SpecialEventRepositoryImpl(authDataSource, remoteDataSource, localSource, moduleValue)
                }
                // The widget workers read the profile from the server each run, as the widgets show it.
                76 -> object : WorkerAssistedFactory<UserMoodWidgetWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): UserMoodWidgetWorker {
                        // Each run builds a new use case and periods source, so each user widget
                        // run creates one Retrofit.
                        val useCase = GetUserForWidgetUseCase(
                            component.sessionStoreProvider.get(),
                            component.profileProvider.get(),
                            component.createPeriodsRemoteDataSource()
                        )
                        // AuthorizedUseCase wraps a new auth repository built from scoped parts.
                        val authorized = AuthorizedUseCase(component.createAuthRepository())
                        // component.stateManager returns a new WidgetStateManager for each run.
                        return UserMoodWidgetWorker(context, parameters, authorized, useCase, component.stateManager)
                    }
                }
                77 -> object : WorkerAssistedFactory<PartnerMoodWidgetWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): PartnerMoodWidgetWorker {
                        // This worker gets no AuthorizedUseCase or periods source, only the shared
                        // auth source and remote profile source.
                        val useCase = GetFriendForWidgetUseCase(component.sessionStoreProvider.get(), component.profileProvider.get())
                        // Like the user widget worker, each run takes a new WidgetStateManager.
                        return PartnerMoodWidgetWorker(context, parameters, useCase, component.stateManager)
                    }
                }
                // The manager holds the shared storage, PageStore and single-thread dispatcher.
                65 -> NotificationsManagerImpl(
                    component.storageProvider.get(),
                    component.placeholderProvider.get(),
                    component.ioDispatcherProvider.get()
                )
                // PageStore has no dependencies. It is scoped through placeholderProvider and
                // shared with id 65.
                66 -> PageStore()
                // This store is built over the application context. The theme repositories in
                // UserPropertyImpl and the profile repositories read this one instance.
                67 -> StoreThemeDataSource(ApplicationContextFactory.provideContext(component.application))
                // This store is built over the application context. UserPropertyImpl reads it
                // through RepositoryAdapter.
                68 -> StoreVibrationSettingDataSource(ApplicationContextFactory.provideContext(component.application))
                69 -> {
                    val retrofit = component.createRetrofit2()
                    val belvaNiaApi: BelvaNiaApi = retrofit.create(BelvaNiaApi::class.java)
                    // The sense mapper is handed over inside a DependencyHolder. The auth source
                    // is the shared one.
                    BelvaNiaRepositoryImpl(
                        component.sessionStoreProvider.get(),
                        RemoteBelvaNiaDataSource(belvaNiaApi),
                        DependencyHolder(component.dayProvider.get())
                    )
                }
                // Chat hints come from the shared remote flags and are converted by a new
                // ChatHintMapper.
                70 -> ChatHintRepositoryImpl(ConfigChatHintsDataSource(component.bannerProvider.get()), ChatHintMapper())
                // This tracker is built on the shared EventTracker. So are the three trackers that
                // follow.
                71 -> ProfileEventsImpl(component.prefsProvider.get())
                72 -> BelvaNiaAnalytics(component.prefsProvider.get())
                73 -> FeedbackTrackerImpl(component.prefsProvider.get())
                74 -> CampaignTrackerImpl(component.prefsProvider.get())
                75 -> StorePermissionRequestDataSource(ApplicationContextFactory.provideContext(component.application))
                // PurchaseWatcher is built over the shared BillingManager.
                78 -> PurchaseWatcher(component.wellnessProvider.get())
                // Branch 80 is listed before 79. when compares each constant, so the order of
                // branches changes nothing.
                80 -> LastMoodDataStore(ApplicationContextFactory.provideContext(component.application))
                79 -> {
                    // The user's properties follow the profile, the friends, the settings, the paywall variant and
                    // the custom senses; the scoped repositories and stores are shared with the screens.
                    val friendsRepository = component.createFriendsRepository()
                    @Suppress("UNCHECKED_CAST")
                    val vibrationFlow = RepositoryAdapter(DependencyHolder(component.vibrationSettingsProvider.get())) as BaseFlowUseCase<Unit, Boolean>
                    // Eight arguments in constructor order. The vibration flow, BelvaNia
                    // repository, theme store, BillingManager and EventTracker are the scoped
                    // instances shared with the screens.
                    UserPropertyImpl(
                        ObserveProfileUseCase(component.createProfileRepository()),
                        vibrationFlow,
                        GetAllCustomSensesFlowUseCase(component.belvaNiaStoreProvider.get()),
                        DarkThemePreferences(ThemeRepositoryImpl(component.themeStoreProvider.get())),
                        createAnalyticsTracker(component),
                        RefreshAvatarsUseCase(friendsRepository),
                        component.wellnessProvider.get(),
                        component.prefsProvider.get()
                    )
                }
                else -> throw AssertionError(id)
            }
            // The cast to T is not checked at runtime because of erasure. A branch that returns
            // the wrong type fails with ClassCastException where the caller uses the value, not
            // here.
            return instance as T
        }
    }
}
