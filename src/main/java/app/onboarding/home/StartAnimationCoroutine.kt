package app.onboarding.home

import com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Each step suspends until it finishes, so the steps run strictly in order. A failed preferences
 * or session result throws before any state is emitted.
 */
private suspend fun HomeOnbordingViewModel.startAnimation() {
    val animationInfo = preferences(Unit).getOrThrow()
    val userInfo = sessionStore(Unit).getOrThrow()
    // Waits for the first non-null profile from the settings flow.
    val profile = settingsStore(Unit).filterNotNull().first()
    val packs = userStore(Unit).first()
    val packItems = profileStore.mapPacks(packs)

    val content = HomeOnboardingState(
        meName = profile.firstname,
        meMood = userInfo.senses,
        animationInfo = animationInfo,
        animationRunning = true,
        homePage = HomePageState(),
        showHomePage = false,
        packPage = MoodPageState(packs = packItems),
        showPackPage = false,
        moodSelected = MoodSelectedNotificationState(),
        showMoodSelected = false,
        calsaTo = CalsaToState(),
        showCalsaTo = false,
        senseSent = SenseSentNotificationState(),
        showSenseSent = false
    )
    // Emitted before the sequences run, so they start with every page hidden.
    _state.emit(content)
    showHomeBubbleSequence()
    runBubbleSequence()
    runLoadingSequence()
    sendSenseSequence()
    runHugAnimation()
    sendHug()
    welcomeMessage()
    finishAnimation()
}
