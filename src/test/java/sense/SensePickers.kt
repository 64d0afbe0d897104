/*
 * Builds Alice's sense picker and custom-senses tab view models for tests, over one SenseData, so
 * both read the same packs, tab history and premium status. The analytics, notifications,
 * subscription analytics and custom-sense repository are created once per instance and shared by
 * every model that picker and customTab return. Each call builds a new view model.
 */
package sense

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import app.belvania.data.BelvaNiaApi
import app.belvania.data.BelvaNiaRepositoryImpl
import app.belvania.data.RemoteBelvaNiaDataSource
import app.calsato.SenseTabs
import app.data.paging.PageStore
import app.premium.PremiumStatusUseCase
import app.senses.SensesAnalyticsEventsImpl
import app.theme.StoreThemeDataSource
import app.util.DependencyHolder
import backend.newGenerationRetrofit
import belvania.DeleteBelvaNiaUseCase
import belvania.GetAllCustomSensesFlowUseCase
import billing.fakeStore
import calsato.domain.SetLastOpenTabUseCase
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel
import darkmode.data.ThemeRepositoryImpl
import domain.DarkThemePreferences
import domain.senses.GetEventTrackerPackUseCase
import friends.data.Friends
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import lasttab.LastOpenTabUseCase
import paywall.analytics.SubscriptionsAnalyticsEventsImpl
import usecases.SensesRepositoryUseCase

/** The sense picker's view models of [friends]' Alice, as the factory builds them over her senses' [data]. */
internal class SensePickers(friends: Friends, val data: SenseData = SenseData(friends.alice)) {
    /**
     * Shared by the picker's sense analytics and by the subscription analytics below, so both
     * report through one manager.
     */
    val analytics = AnalyticsManager(data.context)
    /**
     * Dispatchers.Unconfined runs notification work on the calling thread until its first
     * suspension, so tests need no dispatcher to advance.
     */
    val notifications = NotificationsManagerImpl(friends.alice.strings, PageStore(), Dispatchers.Unconfined)
    /**
     * This fakeStore is separate from the one behind data.premium, so items handed to SenseData as
     * owned do not reach it.
     */
    val subscriptions = SubscriptionsAnalyticsEventsImpl(analytics, fakeStore(), AdjustAnalyticsClient(data.context))
    /**
     * Talks to the backend through newGenerationRetrofit with Alice's auth; customTab's get and
     * delete use cases share this one repository.
     */
    val custom = BelvaNiaRepositoryImpl(
        friends.alice.auth, RemoteBelvaNiaDataSource(newGenerationRetrofit().create(BelvaNiaApi::class.java)), DependencyHolder(friends.alice.mappers.senseMapper)
    )

    /**
     * The picker's tab use cases both work on data.tabs, which data.packs also holds; route is the
     * saved state the screen would be given.
     */
    fun picker(route: SavedStateHandle) = SensesPickerViewModel(
        SensesRepositoryUseCase(data.packs), notifications, SenseTabs,
        SensesAnalyticsEventsImpl(analytics, GetEventTrackerPackUseCase(data.packs), AdjustAnalyticsClient(data.context), Dispatchers.Unconfined),
        subscriptions, LastOpenTabUseCase(data.tabs), SetLastOpenTabUseCase(data.tabs), route,
    )

    /**
     * Premium status comes from data.premium, so whatever SenseData was built as owning applies
     * here too.
     */
    fun customTab() = BelvaNiaTabViewModel(
        GetAllCustomSensesFlowUseCase(custom), DeleteBelvaNiaUseCase(custom), PremiumStatusUseCase(data.premium), notifications, subscriptions,
        DarkThemePreferences(ThemeRepositoryImpl(StoreThemeDataSource(data.context))),
    )
}
