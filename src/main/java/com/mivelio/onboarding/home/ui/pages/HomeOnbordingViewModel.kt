/*
 * Drives a scripted onboarding demo on the home screen by emitting a timed series of HomeState
 * snapshots into one state flow. When the flow from homeRepository reports true, init launches
 * startAnimation, which runs the sequences strictly in order. Each sequence reads the current
 * state, builds successive copies from its own last value and emits them with fixed delays
 * between. finishAnimation cancels that job, reports completion, sets the seen flag and resets the
 * state to null. The state is shared by every sequence, and each expects it to be non-null when it
 * starts.
 */
package com.mivelio.onboarding.home.ui.pages

import app.onboarding.OnboardingEvents
import app.onboarding.home.SenseSentNotificationState
import app.onboarding.home.loadAnimation
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.usecase.DelegatingUseCase
import app.bubble.BubbleNotificationData
import com.mivelio.wory.R
import app.friends.RepositoryCallAdapter
import app.friends.RepositoryFlowAdapter
import app.friends.SimpleUseCaseAdapter
import app.friends.RepositoryQueryAdapter as ViewModelFactoryBase
import app.onboarding.home.HomeOnbordingState as HomeState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import onboarding.SetHomeOnboardingSeenUseCase
import app.pack.PackMapper

class HomeOnbordingViewModel(
    private val homeRepository: ViewModelFactoryBase,
    private val feedbackSource: SetHomeOnboardingSeenUseCase,
    val settingsStore: RepositoryCallAdapter,
    val preferences: DelegatingUseCase,
    val sessionStore: SimpleUseCaseAdapter,
    val userStore: RepositoryFlowAdapter,
    val profileStore: PackMapper,
    private val onboardingAnalyticsEvents: OnboardingEvents
) : ViewModel() {

    /**
     * Null means there is no animation state. It is the initial value and the value after
     * finishAnimation, and while it is null every sequence fails its checkNotNull with
     * IllegalStateException.
     */
    internal val state = MutableStateFlow<HomeState?>(null)
    /**
     * Read-only view for the UI. MutableStateFlow skips a value equal to the current one, so
     * emitting an unchanged copy triggers no update.
     */
    val uiState = state.asStateFlow()
    /**
     * Only the most recent launch is kept here, so only that job is cancelled by onCleared and
     * finishAnimation.
     */
    private var animationJob: Job? = null

    init {
        viewModelScope.launch() {
            // Starts the animation whenever the flow reports that it should be shown
            homeRepository(Unit)
                .collectLatest { shouldShowAnimation ->
                    if (shouldShowAnimation == true) {
                        // The block only launches and returns, so collectLatest cancelling it on a
                        // newer value does not stop an animation that is already running. False or
                        // null values start nothing.
                        animationJob = viewModelScope.launch() {
                            startAnimation()
                        }
                    }
                }
        }
    }


    override fun onCleared() {
        animationJob?.cancel()
    }

    /**
     * Cancelling first stops the running sequence, so it cannot emit over the null set below.
     * Analytics and the seen use case run before the reset.
     */
    fun finishAnimation() {
        animationJob?.cancel()
        viewModelScope.launch {
            onboardingAnalyticsEvents.onboardingFinished()
            feedbackSource(Unit)
            state.emit(null)
        }
    }

    /**
     * Total scripted time, excluding loadAnimation, is about 3400 + 3400 + 8200 + 4030 + 2430 +
     * 4000 + 3000 = 28460 ms. Each step starts from the state the previous one left.
     */
    private suspend fun startAnimation() {
        loadAnimation()
        sendSenseSequence()
        showHomeBubbleSequence()
        runBubbleSequence()
        showMoodSelectedNotification()
        runHugAnimation()
        runLoadingSequence()
        runCompletionSequence()
    }

    suspend fun showHomeBubbleSequence() {
        // Shows home, then the blur after 1000 ms, then the tap bubble after another 400 ms, which
        // is held for 2000 ms: 3400 ms in all.
        val homeShown = checkNotNull(state.value).copy(homeVisible = true)
        state.emit(homeShown)

        delay(1000)
        val meBlurShown = homeShown.run { copy(homePageState = homePageState.copy(meBlurVisible = true)) }
        state.emit(meBlurShown)
        delay(400)
        state.emit(
            meBlurShown.run {
                copy(
                    homePageState = homePageState.copy(
                        bubbleData = BubbleNotificationData(
                            title = R.string.onboarding_home_bubble_title_i_feel,
                            subTitle = R.string.onboarding_home_bubble_subtitle_tap
                        )
                    )
                )
            }
        )
        delay(2000)
    }


    /**
     * Replaces the bubble twice and clears the blur on the second change, then turns playSense on
     * after another 1000 ms. playSense stays true until runCompletionSequence clears it.
     */
    suspend fun sendSenseSequence() {
        val addCloseOnes = checkNotNull(state.value).run {
            copy(
                homePageState = homePageState.copy(
                    bubbleData = BubbleNotificationData(
                        title = R.string.onboarding_add_close_ones,
                        subTitle = null
                    )
                )
            )
        }
        state.emit(addCloseOnes)
        delay(1000)
        val sendSense = addCloseOnes.run {
            copy(
                homePageState = homePageState.copy(
                    meBlurVisible = false,
                    bubbleData = BubbleNotificationData(
                        title = R.string.onboarding_send_sense_title,
                        subTitle = R.string.onboarding_send_sense_subtitle
                    )
                )
            )
        }
        state.emit(sendSense)
        delay(1000)
        state.emit(sendSense.run { copy(homePageState = homePageState.copy(playSense = true)) })
        delay(1400)
    }

    suspend fun runBubbleSequence() {
        val moodPageShown = checkNotNull(state.value).copy(moodPageVisible = true)
        state.emit(moodPageShown)
        delay(400)

        // The mood page stays unchanged for 400 + 2000 = 2400 ms before the first pack selection.
        delay(2000)
        // The selection steps through packs 1, 2, 3 and then moods 0, 2, 1, with 600 ms
        // between each.
        var current = moodPageShown.run { copy(moodPageState = moodPageState.copy(selectedPackIndex = 1)) }
        state.emit(current)

        delay(600)
        current = current.run { copy(moodPageState = moodPageState.copy(selectedPackIndex = 2)) }
        state.emit(current)
        delay(600)
        current = current.run { copy(moodPageState = moodPageState.copy(selectedPackIndex = 3)) }
        state.emit(current)
        delay(600)
        current = current.run { copy(moodPageState = moodPageState.copy(selectedMoodIndex = 0)) }
        state.emit(current)
        delay(600)
        current = current.run { copy(moodPageState = moodPageState.copy(selectedMoodIndex = 2)) }
        state.emit(current)
        delay(600)
        current = current.run { copy(moodPageState = moodPageState.copy(selectedMoodIndex = 1)) }
        state.emit(current)

        delay(1000)
        // Sets the displayed mood together with the press, so both appear in one emission. The
        // press is released 400 ms later.
        current = current.run {
            copy(
                homePageState = homePageState.copy(meMood = R.drawable.mood_excited),
                moodPageState = moodPageState.copy(pressed = true)
            )
        }
        state.emit(current)

        delay(400)
        current = current.run { copy(moodPageState = moodPageState.copy(pressed = false)) }
        state.emit(current)
        delay(1000)
        // The analytics call comes 1000 ms after the release and before the mood page is hidden.
        onboardingAnalyticsEvents.moodSelected()
        state.emit(current.copy(moodPageVisible = false))
        delay(400)
    }

    private suspend fun showMoodSelectedNotification() {
        val notificationShown = checkNotNull(state.value).copy(moodSelectedNotificationVisible = true)
        state.emit(notificationShown)
        // The 30 ms gap makes the container appear with the inner state unchanged, so the switch
        // to visible = true arrives as a separate emission.
        delay(30)
        val notificationExpanded = notificationShown.run {
            copy(moodSelectedNotificationState = moodSelectedNotificationState.copy(visible = true))
        }
        state.emit(notificationExpanded)
        delay(3000)
        val notificationCollapsed = notificationExpanded.run {
            copy(moodSelectedNotificationState = moodSelectedNotificationState.copy(visible = false))
        }
        state.emit(notificationCollapsed)
        // The container flag is cleared only 1000 ms after the inner state collapses.
        delay(1000)
        state.emit(notificationCollapsed.copy(moodSelectedNotificationVisible = false))
    }


    suspend fun runHugAnimation() {
        // The picker stays on screen for 400 + 1000 + 1000 = 2400 ms before it is hidden.
        val pickerShown = checkNotNull(state.value).copy(calsaToVisible = true)
        state.emit(pickerShown)
        delay(400)

        delay(1000)
        // The selection is only published together with hiding the picker
        val senseSelected = pickerShown.run { copy(calsaToState = calsaToState.copy(selected = true)) }

        delay(1000)
        state.emit(senseSelected.copy(calsaToVisible = false))
        delay(30)
    }

    suspend fun runLoadingSequence() {
        // Hides home and shows the welcome bubble in the same emission. The bubble lasts 3000 ms,
        // followed by a 1000 ms pause.
        val welcomeShown = checkNotNull(state.value).copy(homeVisible = false, welcomeBubbleVisible = true)
        state.emit(welcomeShown)
        delay(3000)
        state.emit(welcomeShown.copy(welcomeBubbleVisible = false))
        delay(1000)
    }

    private suspend fun runCompletionSequence() {
        val current = checkNotNull(state.value)
        // Analytics fire before the sent notification is emitted. The bubble and both notification
        // fields then change in one emission.
        onboardingAnalyticsEvents.hugSent()
        val hugSentState = current.run {
            copy(
                homePageState = homePageState.copy(
                    bubbleData = BubbleNotificationData(
                        title = R.string.onboarding_hug_sent_description,
                        subTitle = null
                    )
                ),
                senseSentNotificationVisible = true,
                senseSentNotificationState = SenseSentNotificationState(visible = true)
            )
        }
        state.emit(hugSentState)
        delay(3000)
        // Clears playSense, set in sendSenseSequence, and the bubble, and hides the notification
        // container. senseSentNotificationState keeps visible = true.
        state.emit(
            hugSentState.run {
                copy(
                    homePageState = homePageState.copy(
                        playSense = false,
                        bubbleData = null
                    ),
                    senseSentNotificationVisible = false
                )
            }
        )
    }


}
