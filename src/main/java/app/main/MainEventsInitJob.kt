/*
 * Suspends while the analytics events obtained through get() subscribe to subscription purchases.
 */
package app.main

import com.mivelio.wory.MainEventsViewModel

suspend fun MainEventsViewModel.initMainEvents() {
    subscriptionsAnalyticsEvents.get()
        .subscribeToSubscriptionBuy()
}
