/*
 * Loads the timeline on request and publishes it to the screen through LiveData. getLatestTimeLine
 * sets the screen state to loading, runs GetTimeLine and sends the outcome to one of two handlers.
 * Each handler stores either the list or a failure event, then sets the final status. A separate
 * timeline stream is taken once from SubscribeToTimelineChanges when the view model is built.
 */
package com.mivelio.wory.ui.main.home.timeline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker
import com.mivelio.wory.ui.main.home.timeline.usecase.GetTimeLine
import com.mivelio.wory.ui.main.home.timeline.usecase.SubscribeToTimelineChanges
import kotlinx.coroutines.launch

class TimelineViewModel(
    subscribeToTimelineChanges: SubscribeToTimelineChanges,
    private val getTimeLine: GetTimeLine
) :
    ViewModel() {

    /**
     * This is invoked once, at construction, and the value it returns is exposed unchanged.
     */
    val timeline = subscribeToTimelineChanges()

    private val _timelineResult: MutableLiveData<List<TimelineListItemMarker>> = MutableLiveData()
    val timelineResult: MutableLiveData<List<TimelineListItemMarker>>
        get() = _timelineResult

    private val _timelineError: MutableLiveData<Event<Failure>> = MutableLiveData()
    val timelineError: MutableLiveData<Event<Failure>>
        get() = _timelineError

    private val _screenState: MutableLiveData<LoadingStatus> = MutableLiveData()
    val screenState: MutableLiveData<LoadingStatus>
        get() = this._screenState


    fun getLatestTimeLine() {
        viewModelScope.launch {
            _screenState.value = LoadingStatus.LOADING
            getTimeLine(UseCase.None()) {
                // result takes the failure handler first and the success handler second.
                it.result(::onGettingTimeLineFailure, ::onGettingTimeLineSucceed)
            }
        }
    }


    private fun onGettingTimeLineFailure(failure: Failure) {
        // This is set before the status, so an observer reacting to ERROR already finds the
        // failure here.
        _timelineError.value = Event(failure)
        _screenState.value = LoadingStatus.ERROR
    }

    private fun onGettingTimeLineSucceed(response: List<TimelineListItemMarker>) {
        // This is set before SUCCESS, so an observer of screenState can read the new list right
        // away.
        _timelineResult.value = response
        _screenState.value = LoadingStatus.SUCCESS
    }

}
