/*
 * Suspending view model extension that asks the purchase watcher to refresh.
 */
package app.main

import com.mivelio.wory.MainEventsViewModel

internal suspend fun MainEventsViewModel.mainEventsInit2() {
        purchaseWatcher.get().refresh()
    }
