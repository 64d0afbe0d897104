/*
 * Turns emitter calls into two flows: messages, a shared flow of info and error messages, and
 * loading, a state flow. Message calls launch a coroutine on the given dispatcher to emit, so
 * callers never suspend. An API error with message error_device submits RefreshAction to the
 * PageStore instead and shows nothing.
 */
package inappnotifications

import android.accounts.NetworkErrorException
import com.mivelio.data.api.ApiException
import com.mivelio.wory.R
import app.data.paging.PageStore
import app.data.paging.RefreshAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.strings.StringProvider
import java.net.UnknownHostException
import timber.log.Timber

class NotificationsManagerImpl constructor(private val resourceProvider: StringProvider, private val commandManager: PageStore, dispatcher: CoroutineDispatcher) : NotificationEmitter, NotificationFlows {

    /**
     * SupervisorJob keeps one failed emission from cancelling the scope for later ones.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * No replay or buffer: with no collector an emitted message is dropped, otherwise emit
     * suspends until collectors take it.
     */
    private val messageChannel = MutableSharedFlow<InappMessage>()
    override val messages = messageChannel.asSharedFlow()

    /**
     * Starts false; the state flow keeps only the latest value and skips one equal to the current
     * value.
     */
    private val loadingState = MutableStateFlow(false)
    override val loading = loadingState.asStateFlow()

    override fun setLoading(isLoading: Boolean) {
        // Set at once, so a later call sees this value and the calls keep their order.
        loadingState.value = isLoading
    }

    override fun showError(t: Throwable) {
        // Logged before any branch, including the error_device case.
        Timber.d(t)
        coroutineScope.launch {
            if (t is ApiException && t.message == "error_device") {
                commandManager.submitPage(
                        RefreshAction)
            } else {
                // For example, an UnknownHostException shows the no-internet string, and an
                // exception with no messages falls back to toString.
                messageChannel.emit(InappMessage.ErrorMessage(when (t) {
                    is ApiException -> generateErrorString(t.message)
                    is NetworkErrorException, is UnknownHostException -> resourceProvider.getString(R.string.error_no_internet)
                    else -> t.localizedMessage ?: t.message ?: t.toString()
                }))
            }
        }
    }

    override fun showMessageResource(resId: Int) {
        emitMessage(resourceProvider.getString(resId))
    }

    override fun showFormattedMessage(vararg args: Any) {
        // Arguments are passed on to the string provider's format unchanged.
        emitMessage(resourceProvider.format(*args))
    }

    private fun emitMessage(message: String) {
        coroutineScope.launch {
            messageChannel.emit(InappMessage.InfoMessage(message))
        }
    }

    /**
     * Maps known API error codes to resource strings; any other or null message gets the
     * unexpected-error text.
     */
    private fun generateErrorString(message: String?): String {
        return when (message) {
            "error_self_requesting" -> resourceProvider.getString(R.string.error_self_requesting)
            "error_already_in_relation" -> resourceProvider.getString(R.string.error_already_in_relation)
            "error_code" -> resourceProvider.getString(R.string.error_wrong_code)
            "error_30sec" -> resourceProvider.getString(R.string.error_30sec)
            else -> resourceProvider.getString(R.string.error_unexpected)
        }
    }

}
