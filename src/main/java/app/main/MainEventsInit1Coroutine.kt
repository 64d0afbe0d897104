/*
 * Suspending view model extension that makes the purchase watcher start watching.
 */
package app.main

import com.mivelio.wory.MainEventsViewModel

internal suspend fun MainEventsViewModel.mainEventsInit1() {
        purchaseWatcher.get().startWatching()
    }
