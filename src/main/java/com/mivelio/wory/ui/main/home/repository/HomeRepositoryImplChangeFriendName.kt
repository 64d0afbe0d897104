/*
 * Saves a changed user through UserStore in a new coroutine launched on the receiver scope.
 */
package com.mivelio.wory.ui.main.home.repository

import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private fun CoroutineScope.changeFriendName(store: UserStore, user: UserModel) {
    launch {
        store.setUser(user)
        // Cancels only the launched coroutine, and only after setUser has returned.
        cancel()
    }
}
