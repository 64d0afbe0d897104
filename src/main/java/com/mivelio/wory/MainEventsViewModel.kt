package com.mivelio.wory

import analytics.userproperty.impl.Subscriber
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.initMainEvents
import app.main.mainEventsInit1
import app.main.mainEventsInit2
import app.main.mainEventsInit3
import billing.PurchaseWatcher
import dagger.Lazy
import kotlinx.coroutines.launch
import paywall.analytics.SubscriptionsAnalyticsEvents

/**
 * The app-wide work that MainActivity's view model runs for as long as the activity lives: the purchases watched
 * and refreshed, the user's properties and the subscription buys reported to analytics.
 */
class MainEventsViewModel(
    val purchaseWatcher: Lazy<PurchaseWatcher>,
    val userProperty: Lazy<Subscriber>,
    val subscriptionsAnalyticsEvents: Lazy<SubscriptionsAnalyticsEvents>,
) : ViewModel() {
    init {
        viewModelScope.launch { mainEventsInit1() }
        viewModelScope.launch { mainEventsInit2() }
        viewModelScope.launch { mainEventsInit3() }
        viewModelScope.launch { initMainEvents() }
    }
}
