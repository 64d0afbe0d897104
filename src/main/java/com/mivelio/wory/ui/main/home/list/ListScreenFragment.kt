/*
 * Drives the home list screen: it shows the user's name, a mood icon, a card for the last received
 * sense, and today's steps and latest heart rate read from Google Fit. Data arrives from
 * ListScreenViewModel flows collected in subscribeToLiveData, and mood values go through
 * updateMood into moodLiveData, whose observer redraws the icon. A googleFitFlow emission starts
 * getGoogleFitData, which checks the activity-recognition permission and a signed-in account
 * before getSteps and getHeartRate read history and pass the values back to the view model.
 * Errors, "feelings sent" notices, statistics navigation and the share link go to the HomeFragment
 * found as the first child of the activity's base fragment container. Almost every step calls
 * requireView(), so these methods must run only while the view exists.
 */
package com.mivelio.wory.ui.main.home.list

import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.managers.AnimationManager
import com.mivelio.wory.core.model.Mood
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.NotificationsSensModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.ListScreenTutorialService
import com.mivelio.wory.core.service.OnListSpotlightEventListener
import com.mivelio.wory.core.utils.ErrorUtils
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.core.utils.SensesUtils
import com.mivelio.wory.core.utils.clickWithDebounce
import com.mivelio.wory.logEvent
import com.mivelio.wory.logProperty
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.home.list.adapter.OnFirstItemInitedListener
import com.mivelio.wory.ui.main.home.list.dialog.GoogleSignInDialog
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The OnListSpotlightEventListener callbacks near the end replay clicks on this screen's views, so
 * a tutorial tap runs the same handlers as a real tap.
 */
class ListScreenFragment : BaseFragment(), OnFirstItemInitedListener, OnListSpotlightEventListener {

    internal val viewModel: ListScreenViewModel by inject()
    /**
     * Holds the mood currently drawn; observeMood draws a null value as MoodType.NONE with
     * MoodColors.from(0).
     */
    internal val moodLiveData = MutableLiveData<Mood>()
    internal val animationManager: AnimationManager by inject()
    private val moodUtils: MoodUtils by inject()
    /**
     * Built on first use from the inherited preferences, so it is only touched once the fragment
     * is attached.
     */
    internal val listTutorials by lazy { ListScreenTutorialService(preferences) }

    private val fitnessOptions: FitnessOptions by inject()
    /**
     * Resolved once, on the first Fitness call, and shared by getSteps and getHeartRate;
     * requireContext() means that first access must happen while the fragment is attached.
     */
    private val account: GoogleSignInAccount by lazy {
        GoogleSignIn.getAccountForExtension(
            requireContext(),
            fitnessOptions
        )
    }

    private companion object {
        const val VALUE = "value"
        const val RESULT = "result"
        const val MOOD_MESSAGE = "moodMessage"
        const val MOOD = "mood"
        const val COLOR = "color"
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_list_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // whenStarted runs loadListScreen only once the lifecycle is at least STARTED, so it does
        // not start work against a fragment that is still being created.
        lifecycleScope.launch {
            whenStarted { loadListScreen() }
        }
    }

    /**
     * Both listeners are bound to viewLifecycleOwner, so they are removed with the view, and a
     * result set while the view is stopped is delivered once it is started again.
     */
    internal fun initFragmentResultListeners() {
        parentFragmentManager.setFragmentResultListener(
            "googleSignIn",
            viewLifecycleOwner
        ) { _, result ->
            if (result.getBoolean("shouldRelaunchSubscriptions")) {
                // Records the user as subscribed before the read starts, the same order
                // checkGoogleFitPermissions uses on its signed-in branch.
                logAmplitudeHealthKitEvent(true)
                accessGoogleFit()
            }
        }
        parentFragmentManager.setFragmentResultListener(
            "moodDialog",
            viewLifecycleOwner
        ) { _, result ->
            lifecycleScope.launch { observeMoodResult(result) }
        }
    }

    /**
     * Sends one Adjust event carrying the given mood string as the mood_type callback parameter.
     */
    internal fun logAdjustEvent(mood: String) {
        val event = AdjustEvent("ADJUST_EVENT_TOKEN")
        event.addCallbackParameter("mood_type", mood)
        Adjust.trackEvent(event)
    }

    private fun startTutorialFlow() {
        // The tutorial runs only when the service allows it and the base container's first child
        // is a HomeFragment, because one spotlight target, the share button, lives in that
        // fragment's view.
        if (listTutorials.shouldRunService()) {
            val mainFragmentContainer =
                (requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
                    R.id.fl_base_fragment_container
                )
            if (mainFragmentContainer != null &&
                mainFragmentContainer.childFragmentManager.fragments[0] is HomeFragment
            ) {
                requireView().findViewById<ImageView>(R.id.lottieMood)
                    .post {
                        listTutorials.runTutorialService(
                            requireActivity(),
                            requireView().findViewById<ImageView>(R.id.lottieMood),
                            requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSensDataContainer),
                            (mainFragmentContainer.childFragmentManager.fragments[0] as HomeFragment).requireView()
                                .findViewById<Button>(R.id.b_header_view_home_share),
                            this@ListScreenFragment
                        )
                    }
            }
        }
    }

    internal fun getGoogleFitData() {
        // Triggered from a flow, so isAdded guards against an emission that arrives while the
        // fragment is detached.
        if (isAdded) {
            // The tutorial check runs on every Fit trigger, before and independent of the
            // permission result.
            startTutorialFlow()
            // Without ACTIVITY_RECOGNITION the screen records "no" and shows the sign-in prompt;
            // no runtime permission is requested here.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    ACTIVITY_RECOGNITION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                logAmplitudeHealthKitEvent(false)
                requestUserToLogIn()
            } else {
                checkGoogleFitPermissions()
            }
        }
    }

    /**
     * Writes one user property: "HealthKit" set to "yes" or "no".
     */
    private fun logAmplitudeHealthKitEvent(isSubscribed: Boolean) {
        logProperty(JSONObject().apply {
            put("HealthKit", if (isSubscribed) "yes" else "no")
        })
    }

    private fun accessGoogleFit() {
        // Hides the prompt; the steps and heart-rate reads that follow run independently and may
        // finish in either order.
        requireView().findViewById<TextView>(R.id.headerStepsAndHBRequest).visibility =
            View.INVISIBLE
        getSteps()
        getHeartRate()
    }

    /**
     * Listeners and flow collectors are set up before the layout tweaks and the mood observer, and
     * intent extras are checked last.
     */
    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
        initMoodHeight()
        observeMood()
        checkForSentLink()
    }

    /**
     * The extras are one-shot: each is removed from the activity intent before its message is
     * shown, so a later initView on the same activity does not show it again. "contact_joined"
     * wins if both extras are present.
     */
    private fun checkForSentLink() {
        if ((requireActivity() as MainActivity).intent.hasExtra("contact_joined")) {
            (requireActivity() as MainActivity).intent.removeExtra("contact_joined")
            showError(getString(R.string.partner_connected))
        } else if ((requireActivity() as MainActivity).intent.hasExtra("contact_error")) {
            val error = (requireActivity() as MainActivity).intent.getStringExtra("contact_error")
            (requireActivity() as MainActivity).intent.removeExtra("contact_error")
            // The raw error extra is turned into a localized message before being shown through
            // the home error view.
            showError(ErrorUtils().getLocalizedErrorMessage(error, resources))

        }
    }

    private fun initMoodHeight() {
        // The rounded background is set on every screen; only the offsets below depend on height.
        requireView().findViewById<ImageView>(R.id.lottieMood)?.background =
            RoundedBackgroundDrawable()
        // Height in dp is heightPixels / density. Example: 1920 px at density 3 is 640 dp, below
        // 700, so lottieMood gets a 158 dp (474 px) top margin and lottieSens moves up 110 dp (330
        // px); 2400 px at density 3 is 800 dp, so only lottieSens moves up 42 dp (126 px).
        if ((resources.displayMetrics.heightPixels / resources.displayMetrics.density) < 700f) {
            val params =
                requireView().findViewById<ImageView>(R.id.lottieMood).layoutParams as ConstraintLayout.LayoutParams
            params.topMargin =
                (158 * resources.displayMetrics.density).toInt()
            requireView().findViewById<ImageView>(R.id.lottieMood).layoutParams = params
            requireView().findViewById<LottieAnimationView>(R.id.lottieSens).translationY =
                -110 * resources.displayMetrics.density
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.lottieSens).translationY =
                (-42 * resources.displayMetrics.density)
        }
    }

    private fun observeMood() {
        // Bound to viewLifecycleOwner, so the observer stops with the view and a new view gets the
        // latest value on its first observe.
        moodLiveData.observe(viewLifecycleOwner) { mood ->
            mood?.let {
                moodUtils.initMoodIcon(
                    requireView().findViewById<ImageView>(R.id.lottieMood),
                    MoodColors.from(mood.color),
                    mood.moodType.value
                )
            } ?: moodUtils.initMoodIcon(
                requireView().findViewById<ImageView>(R.id.lottieMood),
                MoodColors.from(0),
                MoodType.NONE.value
            )
        }
    }

    private fun subscribeToLiveData() {
        // collect suspends until its scope ends, so every flow needs its own launch. These run in
        // the view's lifecycleScope, so they end when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.userFlow.collect { user -> user?.let { setHeader(it) } } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.notificationsFlow.collect { initLastSensNotification(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.errorFlow.collect { showError(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.feelingsSentFlow.collect { showFeelingsSent() } }
        // Mood updates go through updateMood rather than drawing directly, so the icon is always
        // redrawn by the single moodLiveData observer.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.moodFlow.collect { updateMood(it.moodType.value, it.color) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.sensPlayFlow.collect { receivedSens() } }
        // Each googleFitFlow emission repeats the full permission, sign-in and tutorial checks.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.googleFitFlow.collect { getGoogleFitData() } }
        viewLifecycleOwner.lifecycleScope.launch {
            // This collector only hides the activity loader, and only when the activity reports it
            // showing; a true value does nothing here.
            viewModel.loaderFlow.collect { isShowing ->
                if (!isShowing && (requireActivity() as MainActivity).isLoaderShowing) {
                    (requireActivity() as MainActivity).hideLoader()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.stepsSentFlow.collect { Timber.d("steps sent") } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.bpmSentFlow.collect { Timber.d("bpm sent") } }
    }

    private fun setOnClickListeners() {

        requireView().findViewById<ImageView>(R.id.listScreenSizes).clickWithDebounce {
            lifecycleScope.launch { navigateBySizeType() }
        }

        requireView().findViewById<ImageView>(R.id.lottieMood)
            .clickWithDebounce {
                lifecycleScope.launch { showMoodDialog() }
            }

        requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens)
            .clickWithDebounce {
                lifecycleScope.launch { viewModel.playLastReceivedSens() }
            }

        // Forwards to HomeFragment.moveToStatistic; the cast assumes the container's first child
        // is a HomeFragment.
        requireView().findViewById<TextView>(R.id.headerStepsView)
            .setOnClickListener {
                val mainFragmentContainer =
                    (requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
                        R.id.fl_base_fragment_container
                    )
                if (mainFragmentContainer != null && mainFragmentContainer.isAdded) {
                    (mainFragmentContainer.childFragmentManager.fragments[0] as HomeFragment).moveToStatistic()
                }
            }

        requireView().findViewById<TextView>(R.id.headerStepsAndHBRequest)
            .setOnClickListener {
                // The dialog uses the package name as its tag; a result posted under
                // "googleSignIn" is handled in initFragmentResultListeners.
                GoogleSignInDialog().show(parentFragmentManager, requireContext().packageName)
            }

        requireView().findViewById<ConstraintLayout>(R.id.shareLink)
            .findViewById<Button>(R.id.button)?.setOnClickListener {
                val mainFragmentContainer =
                    (requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
                        R.id.fl_base_fragment_container
                    )
                // Link creation belongs to HomeFragment; with no base container fragment the tap
                // does nothing.
                mainFragmentContainer?.let {
                    (it.childFragmentManager.fragments[0] as HomeFragment).getLink()
                }
            }
    }

    internal fun logAmplitudeSensesPlayEvent(model: NotificationsSensModel) {
        logEvent("senses_play", JSONObject().apply {
            // sensTypeId is a string and is converted to an Int; a null id is logged as -1.
            put("senses_play", model.sensTypeId?.toInt() ?: -1)
        })
    }

    internal fun setHeader(user: UserModel) {
        Timber.e("name: ${user.name}")
        // Lowercasing with English rules keeps the result independent of the device locale; a null
        // name sets the text to null, which a TextView shows as empty.
        requireView().findViewById<TextView>(R.id.tv_header_view_list_user_name_field).text =
            user.name?.lowercase(Locale.ENGLISH)
    }

    private fun checkGoogleFitPermissions() {
        // No last signed-in account means Fit cannot be read yet, so the prompt is shown instead.
        if (GoogleSignIn.getLastSignedInAccount(requireContext()) == null) {
            requestUserToLogIn()
            logAmplitudeHealthKitEvent(false)
        } else {
            accessGoogleFit()
            logAmplitudeHealthKitEvent(true)
        }
    }

    private fun requestUserToLogIn() {
        // INVISIBLE rather than GONE keeps the steps and pulse views' space so the header layout
        // does not shift when the prompt appears.
        requireView().findViewById<TextView>(R.id.headerStepsAndHBRequest).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.headerStepsView).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.headerPulseView).visibility = View.INVISIBLE
    }


    private fun getSteps() {
        var totalStepsCount = 0
        // readDailyTotal returns today's aggregated step total. Example: a total of 5234 sends
        // "5234" to the view model and shows the steps plural for 5234. Task listeners run after
        // the fragment may have lost its view, so each branch checks view first.
        Fitness.getHistoryClient(requireActivity(), account)
            .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // On failure nothing was read, so totalStepsCount is still 0 and "0" is sent;
                    // the failure listener below also runs for the same failed task.
                    if (view != null) {
                        // handle the error
                        requireView().findViewById<TextView>(R.id.headerStepsView)?.visibility =
                            View.INVISIBLE
                        viewModel.sendSteps(totalStepsCount.toString())
                    }
                } else if (view != null) {
                    // An empty data set counts as 0 steps; otherwise only the first data point's
                    // FIELD_STEPS is used. With a null result nothing is sent, but the view is
                    // still shown with 0.
                    task.result?.let { dataSet ->
                        totalStepsCount =
                            if (dataSet.isEmpty) 0 else dataSet.dataPoints[0].getValue(
                                Field.FIELD_STEPS
                            )
                                .asInt()
                        viewModel.sendSteps(totalStepsCount.toString())
                    }
                    requireView().findViewById<TextView>(R.id.headerStepsView)?.let { headerStepsView ->
                        headerStepsView.visibility = View.VISIBLE
                        headerStepsView.text = resources.getQuantityString(
                            R.plurals.steps, totalStepsCount, totalStepsCount
                        )
                    }
                }
            }
            .addOnFailureListener { ex ->
                Timber.e(ex.toString())
                // Hides the activity loader and the steps view, then reports the exception text
                // through the home error view.
                if (view != null) {
                    if ((requireActivity() as MainActivity).isLoaderShowing) {
                        (requireActivity() as MainActivity).hideLoader()
                    }
                    requireView().findViewById<TextView>(R.id.headerStepsView).visibility =
                        View.INVISIBLE
                    showError(ex.toString())
                }
            }
    }

    private fun getHeartRate() {
        var totalBPMs = 0

        // The read window is the last 24 hours up to now in the device's time zone, passed as
        // epoch seconds.
        val endTime = LocalDateTime.now().atZone(ZoneId.systemDefault())
        val startTime = endTime.minusDays(1)

        Fitness.getHistoryClient(requireActivity(), account)
            .readData(
                DataReadRequest.Builder()
                    .read(DataType.TYPE_HEART_RATE_BPM)
                    .setTimeRange(
                        startTime.toEpochSecond(),
                        endTime.toEpochSecond(),
                        TimeUnit.SECONDS
                    )
                    .build()
            )
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // Here nothing has been read, so totalBPMs is 0: the pulse view is hidden and
                    // "0" is sent to the view model.
                    if (isAdded && view != null) {
                        if ((requireActivity() as MainActivity).isLoaderShowing) {
                            (requireActivity() as MainActivity).hideLoader()
                            Timber.e(task.exception.toString())
                        }

                        if (totalBPMs > 0) {
                            requireView().findViewById<TextView>(R.id.headerPulseView)
                                ?.let { headerPulseView ->
                                    headerPulseView.text = resources.getQuantityString(
                                        R.plurals.bpm, totalBPMs, totalBPMs
                                    )
                                }
                        } else {
                            requireView().findViewById<TextView>(R.id.headerPulseView)?.let {
                                it.visibility = View.GONE
                            }
                        }
                        viewModel.sendBPM(totalBPMs.toString())
                    }
                } else {
                    if (view != null) {
                        Timber.d("result is successful")
                        task.result?.let { response ->
                            val dataSet = response.dataSets.firstOrNull {
                                it.dataType == DataType.TYPE_HEART_RATE_BPM
                            }
                            val dataPoints = dataSet?.dataPoints
                            totalBPMs = if (response.dataSets.isEmpty() || dataPoints.isNullOrEmpty()
                            ) {
                                0
                            } else {
                                // Takes the latest point in the window and truncates its float
                                // BPM. Example: 72.6 becomes 72, shown with the bpm plural and
                                // sent as "72".
                                dataPoints.last().getValue(Field.FIELD_BPM)?.asFloat()?.toInt() ?: 0
                            }
                            if (totalBPMs > 0) {
                                requireView().findViewById<TextView>(R.id.headerPulseView)
                                    ?.let { headerPulseView ->
                                        headerPulseView.visibility = View.VISIBLE
                                        headerPulseView.text = resources.getQuantityString(
                                            R.plurals.bpm, totalBPMs, totalBPMs
                                        )
                                    }
                            } else {
                                // GONE rather than INVISIBLE collapses the pulse view when there
                                // is no reading above 0.
                                requireView().findViewById<TextView>(R.id.headerPulseView)?.let {
                                    it.visibility = View.GONE
                                }
                            }
                            // The value is sent whether or not it was shown, so 0 reaches the view
                            // model too.
                            viewModel.sendBPM(totalBPMs.toString())
                        }
                    }
                }
            }
            .addOnFailureListener { ex ->
                Timber.e(ex.toString())
                // Runs alongside the complete listener on the same failed task; it adds the error
                // message on top of the hiding done there.
                if (isAdded && view != null) {
                    if ((requireActivity() as MainActivity).isLoaderShowing) {
                        (requireActivity() as MainActivity).hideLoader()
                    }
                    showError(ex.toString())
                }
            }
    }

    /**
     * Maps the mood string onto a MoodType; null or an unknown string becomes NONE but keeps the
     * given color. postValue can be called from any thread; several posts before the main thread
     * runs keep only the last value.
     */
    internal fun updateMood(mood: String?, color: Int) {
        when (mood) {
            MoodType.SAD.value -> moodLiveData.postValue(Mood(color, MoodType.SAD))
            MoodType.OK.value -> moodLiveData.postValue(Mood(color, MoodType.OK))
            MoodType.PRETTY_GOOD.value -> moodLiveData.postValue(
                Mood(
                    color,
                    MoodType.PRETTY_GOOD
                )
            )
            else -> {
                moodLiveData.postValue(
                    Mood(color, MoodType.NONE)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start but waits until resumed; the results come back through
        // notificationsFlow into initLastSensNotification.
        lifecycleScope.launchWhenResumed {
            viewModel.getNotifications()
        }
    }

    /**
     * Only the first notification fills the card, while the count shows the list size. Example:
     * three notifications show the first one's title and sender with a count of "3".
     */
    internal fun initLastSensNotification(latestModel: List<NotificationsSensModel>) {
        if (latestModel.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).visibility =
                View.VISIBLE

            latestModel.firstOrNull()?.let {
                // An id mapping to -1 has no local name, so the card asks for an update and is
                // made unclickable, keeping playLastReceivedSens from being started by a tap.
                if (it.sensTypeId != null &&
                    SensesUtils.getLocalizedSenseNameId(it.sensTypeId.toInt()) != -1
                ) {
                    requireView().findViewById<TextView>(R.id.lastReceivedSensTitle).text =
                        getString(
                            SensesUtils.getLocalizedSenseNameId(it.sensTypeId.toInt())
                        ).replace("\n", "")
                    requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).isClickable =
                        true
                } else {
                    requireView().findViewById<TextView>(R.id.lastReceivedSensTitle).text =
                        getString(R.string.update_to_view_new_sense)
                    requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).isClickable =
                        false
                }
                requireView().findViewById<TextView>(R.id.lastReceivedSensCountValue).text =
                    latestModel.size.toString()
                // An id of -1 marks a notification from the app itself, so the subtitle uses the
                // app's own strings instead of a sender name and time.
                if (it.id != -1) {

                    requireView().findViewById<TextView>(R.id.lastReceivedSensSubtitle).text =
                        getString(
                            R.string.from_name,
                            it.name.lowercase(LocaleUtils().currentLocale)
                        )
                    requireView().findViewById<TextView>(R.id.lastReceivedSensReceivedTime).text =
                        viewModel.getCorrectTime(it.timestamp, resources)
                } else {
                    requireView().findViewById<TextView>(R.id.lastReceivedSensSubtitle).text =
                        getString(R.string.from_name, resources.getString(R.string.app_name))
                    requireView().findViewById<TextView>(R.id.lastReceivedSensSubtitle).text =
                        resources.getString(R.string.welcome_sense)
                }
            }
        } else {
            // An empty list hides the card but keeps its space.
            requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).visibility =
                View.INVISIBLE
        }
    }

    /**
     * Errors are shown through HomeFragment's header error view; with no attached activity, or no
     * HomeFragment as the first child, the message is dropped.
     */
    internal fun showError(error: String) {
        if (isAdded && activity != null) {
            val mainFragmentContainer =
                (requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
                    R.id.fl_base_fragment_container
                )
            if (mainFragmentContainer != null &&
                mainFragmentContainer.isAdded &&
                mainFragmentContainer.childFragmentManager.fragments[0] is HomeFragment
            ) {
                (mainFragmentContainer.childFragmentManager.fragments[0] as HomeFragment).showError(
                    (mainFragmentContainer.childFragmentManager.fragments[0] as HomeFragment)
                        .requireView().findViewById<TextView>(R.id.tv_header_view_home_error), error
                )
            }
        }
    }

    /**
     * Same checks as showError; the "feelings sent" notice is shown only by HomeFragment.
     */
    internal fun showFeelingsSent() {
        if (isAdded && activity != null) {
            val mainFragmentContainer =
                (requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
                    R.id.fl_base_fragment_container
                )
            if (mainFragmentContainer != null &&
                mainFragmentContainer.isAdded &&
                mainFragmentContainer.childFragmentManager.fragments[0] is HomeFragment
            ) {
                (mainFragmentContainer.childFragmentManager.fragments[0] as HomeFragment).showFeelingsSent()
            }
        }
    }

    override fun moodTargetClicked() {
        // performClick runs the listener set in setOnClickListeners, so the tutorial opens the
        // mood dialog exactly as a tap would.
        requireView().findViewById<ImageView>(R.id.lottieMood).performClick()
    }

    override fun sensesTargetClicked() {
        requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).performClick()
    }

    /**
     * The hub target is HomeFragment's share button, so the click is sent to that fragment's view
     * when it is attached.
     */
    override fun hubTargetClicked() {
        val mainFragmentContainer =
            (requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
                R.id.fl_base_fragment_container
            )
        if (mainFragmentContainer != null &&
            mainFragmentContainer.isAdded &&
            mainFragmentContainer.childFragmentManager.fragments[0] is HomeFragment
        ) {
            (mainFragmentContainer.childFragmentManager.fragments[0] as HomeFragment).requireView()
                .findViewById<Button>(R.id.b_header_view_home_share)
                .performClick()
        }
    }

    private fun testAnimation() {
        // Plays the received-sense animation with a fixed sample model and SUNNY colors; the three
        // lambdas move AnimationState through PLAYING, ENDING then IDLE, and CANCELING then IDLE.
        animationManager.runReceivedSensAnimation(
            requireContext(),
            NotificationsSensModel(0, "asda", "asda", 1291934242, "hug", "fera", "16", null),
            MoodColors.SUNNY.colorID,
            MoodColors.SUNNY.colorID,
            moodLiveData.value?.moodType ?: MoodType.NONE,
            requireView().findViewById<LottieAnimationView>(R.id.lottieSens),
            true,
            {
                viewModel.updateAnimationState(AnimationState.PLAYING)
                requireView().findViewById<View>(R.id.lottieSensBackground)
                    .performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // While playing, the mood icon and the sense card are hidden so the animation is
                // seen on its own.
                requireView().findViewById<ImageView>(R.id.lottieMood).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).visibility =
                    View.INVISIBLE
            },
            {
                viewModel.updateAnimationState(AnimationState.ENDING)
                requireView().findViewById<ImageView>(R.id.lottieMood).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.lastReceivedSens).isClickable =
                    true
                // Removing the animator listeners stops callbacks from an earlier run firing
                // during the next one.
                requireView().findViewById<LottieAnimationView>(R.id.lottieSens)
                    .removeAllAnimatorListeners()
                viewModel.updateAnimationState(AnimationState.IDLE)
            },
            {
                viewModel.updateAnimationState(AnimationState.CANCELING)
                // On cancel the sense animation view is collapsed and the mood icon restored
                // before returning to IDLE.
                requireView().findViewById<LottieAnimationView>(R.id.lottieSens)?.visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.lottieMood)?.visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.lottieSens)
                    ?.removeAllAnimatorListeners()
                viewModel.updateAnimationState(AnimationState.IDLE)
            }
        )
    }

    override fun onClick(v: View?) {
        /*not used*/
    }

    override fun onItemInitedListener(view: View) {
        /*not used*/
    }

}
