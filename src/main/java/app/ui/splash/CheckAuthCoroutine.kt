/*
 * Calls the view model's repository, shows any failure as an error, then sends an event on true or
 * a status event on false or failure.
 */
package app.ui.splash

import com.mivelio.wory.ui.splash.SplashViewModel
import util.sendEvent

suspend fun checkAuthCoroutine(viewModel: SplashViewModel) {
    val result = viewModel.repository(Unit)
    result.exceptionOrNull()?.let {
        viewModel.notificationsManager.showError(it)
    }
    if (result.getOrDefault(false) == true) {
        viewModel.mutableEvents.sendEvent()
    } else {
        viewModel.mutableStatus.sendEvent()
    }
}
