/*
 * Sends a rating and optional text through SendFeedback inside startJob, and on success posts the
 * returned URL, wrapped in an Event, for the dialog to observe.
 */
package com.mivelio.wory.ui.main.home.ui.feedback

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.SendFeedback
import timber.log.Timber

class FeedbackDialogViewModel(private val sendFeedback: SendFeedback) :
    CoroutineViewModel() {

    private val link: MutableLiveData<Event<String>> = MutableLiveData()
    /**
     * This is the same LiveData instance as link; the private setter stops outside code from
     * replacing it.
     */
    var globalLink: MutableLiveData<Event<String>> = link
        private set

    fun sendFeedback(rate: Int, feedback: String?) {
        startJob {
            sendFeedback(SendFeedback.SendFeedbackParams(rate, feedback)) {
                // Failures are ignored, so no Event is posted and the dialog stays open.
                it.result({

                }, ::onSendFeedbackResult)
            }
        }
    }

    private fun onSendFeedbackResult(originUrl: String) {
        link.value = Event(originUrl)
        Timber.d(originUrl)
    }
}
