package com.mivelio.wory.ui.main

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.FitnessOptions
import com.mivelio.wory.core.di.*
import com.mivelio.wory.core.managers.AnimationManager
import com.mivelio.wory.core.store.*
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.PackUtils
import com.mivelio.wory.ui.main.home.friends.list.usecase.ChangeFriendName
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository
import com.mivelio.wory.ui.main.home.hub.usecase.DeleteRelation
import com.mivelio.wory.ui.main.home.hub.usecase.SaveRelationPositions
import com.mivelio.wory.ui.main.home.list.dialog.repository.GoogleSignInPopupRepository
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CheckWhichPaywallShouldBeShown
import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository
import com.mivelio.wory.ui.main.home.list.usecase.*
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.requests.repository.RequestsRepository
import com.mivelio.wory.ui.main.home.requests.usecase.AcceptRequest
import com.mivelio.wory.ui.main.home.requests.usecase.DeclineRequest
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.senses.utils.DeleteBelvaNia
import com.mivelio.wory.ui.main.home.sens.usecase.CheckIsEurovisionPopupShown
import com.mivelio.wory.ui.main.home.sens.usecase.SendSenses
import com.mivelio.wory.ui.main.home.timeline.repository.TimelineRepository
import com.mivelio.wory.ui.main.home.timeline.usecase.GetTimeLine
import com.mivelio.wory.ui.main.home.usecase.*
import com.mivelio.wory.ui.main.main.repository.MainRepository
import com.mivelio.wory.ui.main.main.usecase.CheckIsDiscountedPopupShouldBeShown
import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What the old main screen, its home pages and their popups resolve through Koin, built from the
 * app's own definitions, for tests to start beside networkModule (the old generation's Koin
 * modules come with its start).
 */
fun mainScreenModule(preferences: SharedPreferences) = module {
    val context = ApplicationProvider.getApplicationContext<Context>()
    single { preferences }
    single { UserStore() }
    single { TimelineStore() }
    single { ObimySenseNotificationStore() }
    single { SensesAnimationsStore() }
    single { AnimationsStore() }
    single { BelvaNiaStore() }
    single { AnimationManager() }
    single { MoodUtils() }
    single { PackUtils() }
    single { FitnessOptions.builder().build() }
    single { GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN) }

    factory<HomeRepository> { HomeRepository.HomeRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) }
    factory<MainRepository> { MainRepository.MainRepositoryImpl(get(), get()) }
    factory<PartnersHubRepository> { PartnersHubRepository.PartnersHubRepositoryImpl(get(), get(), get()) }
    factory<SendSensesRepository> { SendSensesRepository.SendSensesRepositoryImpl(get(), get(), get(), get()) }
    factory<ListScreenRepository> { ListScreenRepository.ListScreenRepositoryImpl(get(), get(), get()) }
    factory<TimelineRepository> { TimelineRepository.TimelineRepositoryImpl(get()) }
    factory<RequestsRepository> { RequestsRepository.RequestsRepositoryImpl(get(), get()) }
    factory<SettingsRepository> { SettingsRepository.SettingsRepositoryImpl(get(), get(), get()) }
    factory<GoogleSignInPopupRepository> { GoogleSignInPopupRepository.GoogleSignInPopupRepositoryImpl(get()) }

    factory(definition = SetFirebaseTokenFactory)
    factory(definition = LogoutFactory)
    factory(definition = RenewBuyingsFactory)
    factory(definition = RenewSubscriptionsFactory)
    factory(definition = CheckGoogleSignInPopupFactory)
    factory(definition = AddSocialTokenFactory)
    factory { CheckIsDiscountedPopupShouldBeShown(get()) }
    factory(definition = RequestShowSentSenseAnimationParamsFactory)
    factory(definition = GetProfileFactory)
    factory(definition = GetSyncLinkFactory)
    factory { GetNotifications(get()) }
    factory(definition = AskMoodFactory)
    factory { SendSenses(get()) }
    factory(definition = RequestGeneratePackParamsFactory)
    factory { CheckIsWhatIsNewPopupShouldBeShown(get()) }
    factory(definition = SubscribeToVibrationStateFactory)
    factory(definition = SubscribeToProfileUpdatesFactory)
    factory(definition = SubscribeToAnimationStateFactory)
    factory(definition = SendStepsFactory)
    factory { SendBPM(get()) }
    factory { SendMood(get()) }
    factory { GetSensNotifications(get()) }
    factory { ReadNotification(get()) }
    factory { GetTodayInfo(get()) }
    factory(definition = CreateSubscriptionFactory)
    factory(definition = RequestGooglePopupFactory)
    factory(definition = SubscribeToObimySenseNotificationsUpdatesFactory)
    factory(definition = SubscribeToObimyShareLinkUpdatesFactory)
    factory(definition = UpdateAnimationStateFactory)
    factory(definition = SubscribeToTimelineChangesFactory)
    factory { GetTimeLine(get()) }
    factory { DeleteRelation(get()) }
    factory { SaveRelationPositions(get()) }
    factory { ChangeFriendName(get()) }
    factory { SetPurchasedGoods(get()) }
    factory { CheckWhichPaywallShouldBeShown(get()) }
    factory(definition = SubscribeToSenseAnimationParamsFactory)
    factory(definition = UpdateGeneratedPackParamsFactory)
    factory { DeleteBelvaNia(get()) }
    factory(definition = RequestPackUpdatesFactory)
    factory(definition = CheckIsEurovisionPopupShownFactory)
    factory(definition = SyncContactsFactory)
    factory(definition = InviteContactFactory)
    factory { AcceptRequest(get()) }
    factory { DeclineRequest(get()) }
    factory(definition = CloseGoogleSignInPopupFactory)
    factory(definition = ConfirmGoogleSignInPopupFactory)

    viewModel(definition = MainActivityViewModelDefinition)
    viewModel { HomeFragmentViewModelDefinition(this, it) }
    viewModel { ListScreenViewModelDefinition(this, it) }
    viewModel(definition = TimelineViewModelDefinition)
    viewModel { FriendsListFragmentViewModelDefinition(this, it) }
    viewModel(definition = MoodDialogViewModelDefinition)
    viewModel(definition = SensesPackPopupViewModelDefinition)
    viewModel(definition = PartnersHubFragmentViewModelDefinition)
    viewModel(definition = RequestsViewModelDefinition)
    viewModel(definition = GoogleSignInViewModelDefinition)
}
