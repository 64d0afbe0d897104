/*
 * Turns accept and decline taps for a request id into use-case calls and exposes each outcome as
 * LiveData. Each action has a result LiveData, which holds the list of Request the use case
 * returns, and an error LiveData, which holds the Failure wrapped in an Event. The use-case
 * callback hands its outcome to result along with a failure handler and a success handler, and
 * these handlers update the matching pair. The profile flow is built once at construction and
 * passed straight through.
 */
package com.mivelio.wory.ui.main.home.requests

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.hub.model.Request
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.requests.usecase.AcceptRequest
import com.mivelio.wory.ui.main.home.requests.usecase.DeclineRequest
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class RequestsViewModel(private val acceptRequest: AcceptRequest,
                        private val declineRequest: DeclineRequest,
                        subscribeToProfileUpdates: SubscribeToProfileUpdates
) : CoroutineViewModel()
{
    //Accept Request
    private val _acceptRequestResult = MutableLiveData<List<Request>>()
    val acceptRequestResult: MutableLiveData<List<Request>> = _acceptRequestResult

    private val _acceptRequestError = MutableLiveData<Event<Failure>>()
    val acceptRequestError: MutableLiveData<Event<Failure>> = _acceptRequestError
    //getUser
    val user: Flow<UserModel> = subscribeToProfileUpdates()

    //Decline Request
    private val _declineRequestResult = MutableLiveData<List<Request>>()
    val declineRequestResult: MutableLiveData<List<Request>> = _declineRequestResult

    private val _declineRequestError = MutableLiveData<Event<Failure>>()
    val declineRequestError: MutableLiveData<Event<Failure>> = _declineRequestError


    /**
     * Wraps the id in AcceptRequestParams and passes onAcceptFailed first and onAcceptSucceed
     * second to result, which chooses between them.
     */
    fun acceptRequest(id: Int){
        acceptRequest(AcceptRequest.AcceptRequestParams(id)) { it.result(::onAcceptFailed, ::onAcceptSucceed) }
    }

    fun declineRequest(id: Int){
        declineRequest(DeclineRequest.DeclineRequestParams(id)) { it.result(::onDeclineFailed, ::onDeclineSucceed) }
    }

    //Accept Request
    private fun onAcceptFailed(failure: Failure){
        // Assigning value, not postValue, must happen on the main thread, so this relies on the
        // use-case callback arriving there.
        _acceptRequestError.value = Event(failure)
        Timber.e(failure.toString())
    }

    private fun onAcceptSucceed(result: List<Request>){
        // Replaces the previous list with the one returned, rather than merging the two.
        _acceptRequestResult.value = result
        Timber.d(result.toString())

    }

    //Decline Request
    private fun onDeclineFailed(failure: Failure){
        // Mirrors onAcceptFailed for the decline flow.
        _declineRequestError.value = Event(failure)
        Timber.e(failure.toString())
    }

    private fun onDeclineSucceed(result: List<Request>){
        // Replaces the previous list with the one returned, so observers get the full list after
        // each decline.
        _declineRequestResult.value = result
        Timber.d(result.toString())

    }

}
