/*
 * Accepts or declines a partners hub request by id through the matching use case and publishes the
 * outcome to LiveData. Each action has separate success and error streams, so observers know which
 * action a result or failure came from, and the two paths share no state.
 */
package com.mivelio.wory.ui.main.home.hub.details

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.hub.details.usecase.AcceptRequest
import com.mivelio.wory.ui.main.home.hub.details.usecase.DeclineRequest
import timber.log.Timber

class PartnersHubDetailsViewModel(
    private val acceptRequest: AcceptRequest,
    private val declineRequest: DeclineRequest
) : CoroutineViewModel() {

    private val acceptedRequest = MutableLiveData<Any>()
    /**
     * Public view of the same MutableLiveData object, so values set on acceptedRequest reach
     * observers of this property.
     */
    var globalAcceptedRequest = acceptedRequest
        private set

    private val acceptedRequestError = MutableLiveData<Failure>()
    var globalAcceptedError = acceptedRequestError
        private set

    private val declinedRequest = MutableLiveData<Any>()
    var globalDeclinedRequest = declinedRequest
        private set

    private val declinedRequestError = MutableLiveData<Failure>()
    var globalDeclinedRequestError = declinedRequestError
        private set

    fun acceptRequest(requestId: Int) {
        startJob {
            acceptRequest.invoke(
                AcceptRequest.AcceptRequestParams(requestId)
            ) {
                // The Failure handler comes first and the value handler second, matching the
                // Result<Failure, Any> that AcceptRequest.run returns.
                it.result(::onAcceptError, ::onAcceptSuccess)
            }
        }
    }

    private fun onAcceptError(failure: Failure) {
        Timber.e(failure.toString())
        // LiveData setValue must run on the main thread, so this handler has to be called there.
        acceptedRequestError.value = failure
    }

    private fun onAcceptSuccess(result: Any) {
        Timber.d(result.toString())
        acceptedRequest.value = result
    }

    fun declineRequest(requestId: Int) {
        startJob {
            declineRequest.invoke(
                DeclineRequest.DeclineRequestParams(requestId)
            ) {
                // Routed the same way as acceptRequest, but outcomes land in the decline streams.
                it.result(::onDeclineError, ::onDeclineSuccess)
            }
        }
    }

    private fun onDeclineError(failure: Failure) {
        Timber.e(failure.toString())
        declinedRequestError.value = failure
    }

    private fun onDeclineSuccess(result: Any) {
        Timber.d(result.toString())
        declinedRequest.value = result
    }
}
