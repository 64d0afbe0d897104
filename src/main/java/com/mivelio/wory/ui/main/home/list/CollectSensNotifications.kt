/*
 * Pushes each list emitted by the view model's sense-notification flow into the fragment, but only
 * while the fragment is resumed.
 */
package com.mivelio.wory.ui.main.home.list

import androidx.lifecycle.whenResumed
import kotlinx.coroutines.flow.collect

class CollectSensNotifications(
    private val viewModel: ListScreenViewModel,
    private val fragment: ListScreenFragment
) {
    suspend fun collectNotifications() {
        viewModel.obimySenseNotifications.collect { listSensNotifications ->
            fragment.whenResumed {
                fragment.initLastSensNotification(listSensNotifications)
            }
        }
    }

}
