/*
 * Suspending view model extension that calls subscribe on the userProperty value.
 */
package app.main

import com.mivelio.wory.MainEventsViewModel

internal suspend fun MainEventsViewModel.mainEventsInit3() {
        userProperty.get().subscribe()
    }
