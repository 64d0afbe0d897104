/*
 * Runs the home screen. It shows a content pager, a hidden sliding partners panel with its own
 * pager, and the sense animations. onViewCreated waits until the fragment is resumed before
 * handing setup to onViewCreatedWhenResumed. checkVersion shows the activity loader, asks
 * VersionsManager, and then either shows InvalidVersionPopup or calls initView, which wires
 * listeners, observers, the panel and the fragment-result handlers. Popup screens report back
 * through parentFragmentManager results keyed by string, and the viewModel streams drive the
 * helper classes given this fragment. ErrorListener.listener points here only between onResume and
 * onPause.
 */
package com.mivelio.wory.ui.main.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.managers.AnimationManager
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.ErrorDeviceListener
import com.mivelio.wory.core.service.ErrorListener
import com.mivelio.wory.core.service.OnPartnerSpotlightEventListener
import com.mivelio.wory.core.service.PartnerScreenTutorialService
import com.mivelio.wory.core.ui.dialog.InvalidVersionPopup
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.core.utils.PackUtils
import com.mivelio.wory.core.utils.VersionsManager
import com.mivelio.wory.core.utils.areNotificationsEnabled
import com.mivelio.wory.logEvent
import com.mivelio.wory.logProperty
import com.mivelio.wory.ui.main.home.adapter.ViewPagerAdapter
import com.mivelio.wory.ui.main.home.adapter.ViewPagerPartnersAdapter
import com.mivelio.wory.ui.main.home.listener.OnPartnersDetailsEventListener
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.statistics.StatisticsType
import com.google.android.play.core.review.ReviewManagerFactory
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

class HomeFragment : BaseFragment(),
    ErrorDeviceListener,
    OnPartnersDetailsEventListener,
    OnPartnerSpotlightEventListener {

    /**
     * Resolved from Koin on first access. The same instance is handed to the subscription and
     * collector helpers set up in subscribeToLiveData.
     */
    internal val viewModel: HomeFragmentViewModel by inject()
    /**
     * Holds the "is holding" flag that notifyTouchStateChanged writes and currentState reads, and
     * runs both the default and the long sense animations.
     */
    private val animationManager: AnimationManager by inject()

    /**
     * Built on first use from BaseFragment's preferences. The send_senses result handler calls
     * resumeNextTarget on it when the popup is closed without RESULT_OK.
     */
    internal val partnersTutorialService by lazy { PartnerScreenTutorialService(preferences) }
    /**
     * Created once per fragment instance and registered by initBackPressedListener.
     */
    internal val backPressedCallback by lazy {
        HomeFragmentBackPressedCallback(
            this
        )
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_home_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // whenResumed suspends the block while the lifecycle is below RESUMED, so
        // onViewCreatedWhenResumed only runs once the screen is in front.
        lifecycleScope.launch {
            whenResumed { onViewCreatedWhenResumed(this@HomeFragment) }
        }
    }

    internal fun initBackPressedListener() {
        // Bound to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed and the callback cannot outlive the view.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)
    }

    internal fun checkVersion() {
        // Guards the cast to MainActivity and the loader call when the fragment is detached.
        if (isAdded && activity != null) {
            (requireActivity() as MainActivity).showLoader()
            // Uses its own Job rather than lifecycleScope, so the view lifecycle does not cancel
            // it. The isAdded and activity checks before and after the suspending call make up for
            // that.
            val scope = CoroutineScope(Job())
            scope.launch(Dispatchers.Main) {
                if (activity == null || !isAdded || activity !is MainActivity) {
                    cancel()
                    return@launch
                }

                // Three outcomes are possible. null and true both lead to initView, and only false
                // shows the popup. For example, a failed lookup that returns null still opens the
                // home screen.
                val res = VersionsManager().isVersionAvailable()
                // Checked again because the fragment may have been detached while
                // isVersionAvailable was suspended.
                if (activity != null && isAdded && activity is MainActivity) {
                    (activity as MainActivity).hideLoader()
                    if (res == null) {
                        initView()
                        return@launch
                    }
                    if (!res) {
                        // The package name is passed as the dialog's fragment tag.
                        InvalidVersionPopup().show(
                            parentFragmentManager,
                            requireContext().packageName
                        )
                    } else {
                        initView()
                    }
                }
                // Cancels the private scope's Job once the single pass is done. Nothing else is
                // launched in it.
                cancel()
            }
        }
    }

    /**
     * The order here matters: views must exist before listeners, observers and the panel are set
     * up. The findViewById(...)!! calls throw if the layout lacks those ids.
     */
    override fun initView() {
        lifecycleScope.launch {
            // initViewStarted runs each time the view reaches STARTED and is cancelled on STOP, so
            // it can run many times over the fragment's life.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                initViewStarted(this@HomeFragment)
            }
        }
        setClickListeners()
        subscribeToLiveData()
        initSlidingPanel()
        animationManager.initSensAnimationTranslation(
            requireView().findViewById(R.id.homeFragmentDismissibleContentLottieAnimation)!!,
            requireContext()
        )
        // Registered with viewLifecycleOwner, so each listener is removed with the view. A result
        // set while no listener is active waits until one is.
        setFragmentResultListeners()
    }

    private fun setFragmentResultListeners() {
        // Navigates only when the "link" string is non-empty. Navigation exceptions, such as an
        // action that is missing from the current destination, are logged instead of crashing.
        parentFragmentManager.setFragmentResultListener("screener", viewLifecycleOwner) { _, bundle ->
            if (!bundle.getString("link").isNullOrEmpty()) {
                try {
                    findNavController().navigate(
                        R.id.action_homeFragment_to_screenerFragment, bundleOf(
                            "link" to bundle.getString("link")
                        )
                    )
                } catch (e: IllegalStateException) {
                    Timber.e(e.toString())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }
        }

        // Only "love_it" opens the in-app review. Any other value, including a missing key that
        // defaults to "", opens the mail composer instead.
        parentFragmentManager.setFragmentResultListener("feedback", viewLifecycleOwner) { _, bundle ->
            if (bundle.getString("popup_result", "") == "love_it") {
                startGoogleInAppReview()
            } else {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
                emailIntent.data = Uri.fromParts(
                    "mailto",
                    "support@mail.example",
                    null
                )
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")

                // startActivity throws ActivityNotFoundException when no app can handle mailto,
                // and that case is only logged.
                try {
                    requireActivity().startActivity(emailIntent)
                } catch (ex: ActivityNotFoundException) {
                    Timber.e("no mail applications available")
                }
            }
        }

        parentFragmentManager.setFragmentResultListener(
            "send_senses",
            viewLifecycleOwner
        ) { _, bundle ->
            showDailyActivity()
            if (bundle.getInt("popup_result") == Activity.RESULT_OK) {
                viewModel.requestShowSentSensAnimationParams(bundle)
                logAmplitudeSensesSendEvent(bundle)
                logAdjustEvent(bundle)
            } else {
                // Both keys are read with defaults. On a fresh install with neither key stored,
                // the senses flag is false and the pulses flag is true, so the tutorial moves on.
                if (!preferences.getBoolean("should_show_partners_senses_tutorial", false)
                    && preferences.getBoolean("should_show_partners_pulses_tutorial", true)
                ) {
                    partnersTutorialService.resumeNextTarget()
                }
            }
        }

        parentFragmentManager.setFragmentResultListener(
            "what_is_new_popup_result",
            viewLifecycleOwner
        ) { _, bundle ->
            val res = bundle.getInt("popup_result", Activity.RESULT_CANCELED)
            if (res == Activity.RESULT_OK) {
                (requireActivity() as MainActivity).startSocialSignInFlow()
            }
        }
    }

    /**
     * Both reads default to -1 when the key is missing.
     */
    private fun logAmplitudeSensesSendEvent(bundle: Bundle) {
        val sens = bundle.getInt("senses", -1)
        val packId = bundle.getInt("pack_id", -1)
        logEvent(
            "senses_send",
            JSONObject().apply {
                // Only packId 0 counts as "custom". Every other id, including the -1 default, is
                // logged as "common".
                if (packId != 0) {
                    put("Type", "common")
                } else {
                    put("Type", "custom")
                }
                put(
                    "Pack",
                    PackUtils().getPackNameByID(packId)
                )
                // The sense name comes from English resources, so the logged value is the same
                // whatever the UI locale is.
                put(
                    "Name",
                    LocaleUtils()
                        .getLocalizedResource(requireContext(), Locale.ENGLISH)
                        .getString(Senses.from(sens).text)
                )
            }
        )
    }

    private fun logAdjustEvent(bundle: Bundle) {
        val sens = bundle.getInt("senses", -1)
        // Sends one event per sent sense, using the same English-name lookup as
        // logAmplitudeSensesSendEvent as its action_type parameter.
        Adjust.trackEvent(
            AdjustEvent("ADJUST_EVENT_TOKEN").apply {
                addCallbackParameter(
                    "action_type",
                    LocaleUtils()
                        .getLocalizedResource(requireContext(), Locale.ENGLISH)
                        .getString(Senses.from(sens).text)
                )
            }
        )
    }

    private fun startGoogleInAppReview() {
        val reviewManager = ReviewManagerFactory.create(requireContext())
        // requestReviewFlow is asynchronous. The review UI can only start from the ReviewInfo
        // delivered to the completion listener.
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result

                // The outcome of launchReviewFlow is not observed, and the call gives no sign of
                // whether a review was shown.
                reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
            } else {
                Timber.e("error: ${request.exception}")
            }
        }
    }

    private fun initSlidingPanel() {
        // Touch is turned off so the user cannot drag the panel open. showPartnerScreen turns it
        // back on after expanding.
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingContainer)?.isTouchEnabled =
            false
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingContainer)?.apply {
            addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
                override fun onPanelSlide(panel: View?, slideOffset: Float) {}

                override fun onPanelStateChanged(
                    panel: View?, previousState: SlidingUpPanelLayout.PanelState?,
                    newState: SlidingUpPanelLayout.PanelState?
                ) {
                    // Each state change starts a separate coroutine, so panelStateChanged may
                    // suspend without blocking the panel's callback. Slide offsets are ignored.
                    lifecycleScope.launch { panelStateChanged(newState, this@HomeFragment) }
                }
            })
        }
    }

    /**
     * Counterpart of showPartnerScreen: the panel is hidden and made non-draggable again.
     * onCloseClicked calls it.
     */
    internal fun collapsePartners() {
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingContainer).apply {
            this.isTouchEnabled = false
            this.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        }

    }

    override fun onPause() {
        super.onPause()
        // The listener is a single shared slot. Clearing it here means device errors reach
        // onErrorDeviceReceived only while this screen is resumed.
        ErrorListener.listener = null
    }

    override fun onResume() {
        super.onResume()
        ErrorListener.listener = this
    }

    fun reInitScreen() {
        // Same call as getFriendsList. Both refresh the profile through the viewModel, and the
        // results come back through the subscriptions.
        viewModel.getProfile()
    }

    /**
     * Each logAmplitude*Event helper below sends a single-key JSONObject through logProperty.
     */
    internal fun logAmplitudeAgeEvent(age: String) {
        logProperty(
            JSONObject().apply {
                put("Age", age)
            }
        )
    }

    internal fun logAmplitudeBirthdayEvent(birthday: String) {
        logProperty(
            JSONObject().apply {
                put("Birthday", birthday)
            }
        )
    }

    internal fun logAmplitudeNumberEvent(phone: String) {
        logProperty(
            JSONObject().apply {
                put("number", phone)
            }
        )
    }

    internal fun logAmplitudePartnersEvent(partners: String) {
        logProperty(
            JSONObject().apply {
                put("Partners", partners)
            }
        )
    }

    internal fun logAmplitudeGenderEvent(gender: String) {
        logProperty(
            JSONObject().apply {
                put("Gender", gender)
            }
        )
    }

    internal fun logAmplitudeNameEvent(name: String) {
        logProperty(
            JSONObject().apply {
                put("Name", name)
            }
        )
    }

    internal fun logAmplitudeNicknameEvent(nickname: String?) {
        // A null nickname logs nothing, so no property is set.
        nickname?.let {
            logProperty(
                JSONObject().apply {
                    put("Nickname", it)
                }
            )
        }
    }

    /**
     * Reports "yes" or "no" depending on whether notifications are allowed. Any exception while
     * checking is swallowed, and an empty object is then sent to logProperty.
     */
    internal fun logNotificationsEvent() {
        logProperty(
            JSONObject().apply {
                try {
                    val notificationManagerCompat =
                        NotificationManagerCompat.from(requireContext())
                    val areNotificationsEnabled =
                        areNotificationsEnabled(notificationManagerCompat)
                    when (areNotificationsEnabled) {
                        true -> put("Notifications", "yes")
                        else -> if (!areNotificationsEnabled) {
                            put("Notifications", "no")
                        }
                    }
                } catch (e: Exception) {
                }
            }
        )
    }

    fun getLink() {
        viewModel.getNewLink()
    }

    private fun subscribeToLiveData() {

        // Runs on the view's scope and pauses while the view is not resumed, so user updates are
        // not applied to a paused screen.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            UserFlowSubscription(viewModel, this@HomeFragment).run()
        }

        // Started with a plain launch, so AnimationStateSubscription keeps observing while the
        // view exists, even when the screen is paused.
        viewLifecycleOwner.lifecycleScope.launch {
            AnimationStateSubscription(viewModel, this@HomeFragment).observe()
        }

        // LiveData observers below are view-scoped. Each emission starts a coroutine on the
        // fragment's lifecycleScope that waits for RESUMED before the handler runs.
        viewModel.globalLink.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed { InviteSentShareAction(this@HomeFragment, it, viewModel).run() }
        }
        viewModel.globalLinkError.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed { LoaderFailureDisplay(this@HomeFragment, it).run() }
        }
        viewModel.globalProfileData.observe(viewLifecycleOwner) { event ->
            lifecycleScope.launchWhenResumed {
                event.contentIfNotHandled
            }
        }
        viewModel.globalProfileError.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed { FailureDisplay(it, this@HomeFragment).run() }
        }
        viewModel.globalProfileUpdatedError.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                LoaderHidingFailureDisplay(
                    it,
                    this@HomeFragment
                ).run()
            }
        }
        viewModel.globalNotifications.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                NotificationsDisplay(
                    this@HomeFragment,
                    it
                ).run()
            }
        }
        viewModel.globalNotificationsError.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                LoaderFailureDisplay(
                    this@HomeFragment,
                    it
                ).run()
            }
        }
        viewModel.globalAskMoodResult.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                PartnersAdapterRefresh(it, this@HomeFragment).refresh()
            }
        }
        viewModel.globalAskMoodError.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                enableInputOnFailure(it)
            }
        }
        viewModel.globalSensesResult.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                hideLoaderForEvent(it)
            }
        }
        viewModel.globalSensesError.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                hideLoaderForFailure(it)
            }
        }

        // Each collector gets its own coroutine because a collect call suspends until its flow
        // completes and would block any collector placed after it.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            collectGeneratedPacks(viewModel)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            collectSentSensParams(viewModel)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            collectWhatIsNewPopupResult(viewModel)
        }
    }

    internal fun logAmplitudeIDEvent(id: Int) {
        logProperty(
            JSONObject().apply {
                put("User ID", id)
            }
        )
    }

    /**
     * Sends the flag as the strings "yes" or "no" rather than as a Boolean.
     */
    internal fun logAmplitudeSubscriptionEvent(isSubscriptionEnabled: Boolean) {
        logProperty(
            JSONObject().apply {
                put(
                    "Subscription",
                    if (isSubscriptionEnabled) {
                        "yes"
                    } else {
                        "no"
                    }
                )
            }
        )
    }

    /**
     * Every registered view reports to this fragment's onClick, which tells them apart by
     * comparing view identity.
     */
    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.b_header_view_home_settings)!!
            .setOnClickListener(this)
        requireView().findViewById<Button>(R.id.b_header_view_home_share)!!
            .setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.homeFragmentDismissibleContentSettings)!!
            .setOnClickListener(this)
    }

    internal fun setupViewPager(user: UserModel) {
        // Building the pager is deferred until RESUMED.
        lifecycleScope.launch {
            whenResumed { ViewPagerSetup(this@HomeFragment, user).setup() }
        }
    }

    internal fun updateViewPager(user: UserModel) {
        // Reuses the existing adapter when there is one, and builds the pager only the first time.
        // The cast assumes the adapter is a ViewPagerAdapter.
        if (requireView().findViewById<ViewPager2?>(R.id.vp_home_content)?.adapter != null) {
            try {
                (requireView().findViewById<ViewPager2?>(R.id.vp_home_content)?.adapter as ViewPagerAdapter)
                    .updateData(user)
            } catch (e: IllegalStateException) {
                Timber.e(e.toString())
            }
        } else {
            setupViewPager(user)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the partners pager's current page only when that pager is in the view. A null view
        // or missing pager saves nothing.
        if (view?.findViewById<ViewPager2?>(R.id.homeFragmentDismissibleContentRelationsList) != null) {
            outState.putInt(
                ADAPTER_POSITION,
                view?.findViewById<ViewPager2?>(R.id.homeFragmentDismissibleContentRelationsList)?.currentItem
                    ?: 0
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // getInt returns 0 when the key was never saved, so the pager then jumps to the first
        // partner. false skips the scroll animation.
        savedInstanceState?.let {
            requireView().findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)
                .setCurrentItem(it.getInt(ADAPTER_POSITION), false)
        }
    }

    private fun initPartnersViewPager(relations: List<Relations>) {
        lifecycleScope.launch {
            // Waits for RESUMED before building the partners pager, as setupViewPager does.
            whenResumed { initPartnersViewPagerBlock(this@HomeFragment, relations) }
        }
    }

    internal fun logAmplitudePartnersListEvent() {
        logEvent("partners_screen_view")
    }

    internal fun updatePartnersList(relations: List<Relations>) {
        // Same pattern as updateViewPager: an existing ViewPagerPartnersAdapter receives a mutable
        // copy of the list, otherwise the pager is built.
        if (requireView().findViewById<ViewPager2?>(R.id.homeFragmentDismissibleContentRelationsList)?.adapter != null) {
            (requireView().findViewById<ViewPager2?>(R.id.homeFragmentDismissibleContentRelationsList)?.adapter as ViewPagerPartnersAdapter).update(
                relations.toMutableList()
            )
        } else {
            initPartnersViewPager(relations)
        }
    }

    fun showPartnerScreen(position: Int) {
        // Selects the partner page before expanding, so the panel opens already on the chosen
        // partner.
        scrollToPartner(position)
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingContainer)
            .setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingContainer)
            .setTouchEnabled(true)
    }

    override fun onClick(v: View) {
        // Both settings views lead to the same destination and are logged as "settings_pressed".
        if (v == requireView().findViewById<ImageView>(R.id.b_header_view_home_settings) ||
            v == requireView().findViewById<ImageView>(R.id.homeFragmentDismissibleContentSettings)
        ) {
            logEvent("settings_pressed")
            try {
                findNavController().navigate(
                    HomeFragmentDirections.actionHomeFragmentToSettingsFragment()
                )
            } catch (e: IllegalArgumentException) {
                Timber.e(e.toString())
            }
        } else if (v == requireView().findViewById<ImageView>(R.id.homeFragmentPartnersHub)) {
            try {
                findNavController().navigate(
                    HomeFragmentDirections.actionHomeFragmentToPartnersHubFragment()
                )
            } catch (e: Exception) {
                Timber.e(e.toString())
            }
        } else if (v == requireView().findViewById<Button>(R.id.b_header_view_home_share)) {
            try {
                findNavController().navigate(
                    HomeFragmentDirections.actionHomeFragmentToPartnersHubFragment()
                )
            } catch (e: Exception) {
                Timber.e(e.toString())
            }
        }
    }

    /**
     * A device error reported through ErrorListener logs the user out via MainActivity.
     */
    override fun onErrorDeviceReceived() {
        (requireActivity() as MainActivity).logout()
    }

    fun navigateToSizeIntro() {
        // NavController throws IllegalArgumentException when the action does not belong to the
        // current destination, for example after a quick second tap. The exception is logged.
        try {
            findNavController().navigate(
                HomeFragmentDirections.actionHomeFragmentToSizesIntro()
            )
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toString())
        }
    }

    fun navigateToAllSizesFragment() {
        try {
            findNavController().navigate(
                HomeFragmentDirections.actionHomeFragmentToAllSizesList()
            )
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toString())
        }
    }

    /**
     * moves [ViewPager2] to current partner index
     */
    private fun scrollToPartner(position: Int) {
        requireView().findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)
            .setCurrentItem(position, false)
    }

    fun moveToStatistic() {
        lifecycleScope.launch {
            // Takes a single emission of the user flow. A null user or an empty or null relations
            // list ends the call with no navigation.
            val user = viewModel.user.firstOrNull() ?: return@launch
            if (user.relations.isNullOrEmpty()) return@launch

            try {
                findNavController().navigate(
                    HomeFragmentDirections.actionHomeFragmentToStatisticsFragment(
                        StatisticsType.STEPS
                    )
                )
            } catch (e: IllegalArgumentException) {
                Timber.e(e.toString())
            }
        }

    }

    fun showFeelingsSent() {
        // Reuses the header error TextView as a confirmation banner, with its own text and tint.
        requireView().findViewById<TextView>(R.id.tv_header_view_home_error).apply {
            visibility = View.VISIBLE
            text = getString(R.string.feelings_sent)
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.ic_launcher_background
                )
            )
        }
        requireView().findViewById<TextView>(R.id.tv_header_view_home_error)
            .startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.drop_down_animation
                )
            )
        // The move-up animation and the banner are handed to FeelingsSentDismissal, which runs in
        // a new Main-dispatcher scope that is not tied to the lifecycle.
        val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.move_up_animation)
        val scope = CoroutineScope(Job())
        scope.launch(Dispatchers.Main) {
            with(FeelingsSentDismissal(
                requireView().findViewById<TextView>(R.id.tv_header_view_home_error),
                anim
            )) { dismiss() }
        }
    }

    internal fun showSensAnimationFlow(
        sense: Int,
        mood: MoodType,
        color: Int,
        userColor: Int
    ) {
        lifecycleScope.launchWhenResumed {
            // Reads the vibration setting once. If the flow completes without emitting, the
            // animation is skipped entirely.
            viewModel.senseVibrationState.firstOrNull()?.let { shouldVibrate ->
                if (requireView().findViewById<LottieAnimationView>(R.id.homeFragmentDismissibleContentLottieAnimation) != null) {
                    // The two lambdas are passed to runDefaultAnimation as callbacks; they invoke
                    // SensAnimationStart and SensAnimationEnd for this fragment.
                    animationManager.runDefaultAnimation(
                        sense,
                        mood,
                        color,
                        userColor,
                        requireView().findViewById<LottieAnimationView>(R.id.homeFragmentDismissibleContentLottieAnimation)!!,
                        shouldVibrate,
                        { SensAnimationStart(this@HomeFragment)() },
                        { SensAnimationEnd(this@HomeFragment)() }
                    )
                }
            }
        }
    }

    override fun onCloseClicked() {
        collapsePartners()
    }

    /**
     * Pulse and steps taps from the partner details are deliberately ignored here.
     */
    override fun onPulseClicked(relation: Relations) {
        //do nothing
    }

    override fun onStepsClicked(relation: Relations) {
        //do nothing
    }

    fun getFriendsList() {
        viewModel.getProfile()
    }

    /**
     * The loader is shown before the request so the screen is blocked while pack parameters are
     * generated.
     */
    override fun onMoodClicked(relation: Relations) {
        (requireActivity() as MainActivity).showLoader()
        viewModel.requestGeneratePackParams(relation)
    }

    override fun onMoodDoubleTapped(relation: Relations) {
        // Paging and panel dragging are frozen before askMood, so the partner cannot change during
        // the request. The globalAskMoodError observer hands the error to enableInputOnFailure.
        requireView().findViewById<ViewPager2?>(R.id.homeFragmentDismissibleContentRelationsList)?.isUserInputEnabled =
            false
        requireView().findViewById<SlidingUpPanelLayout?>(R.id.slidingContainer)?.isTouchEnabled =
            false
        viewModel.askMood(relation.id)
    }

    internal fun logAmplitudeAskMoodEvent() {
        logEvent("ask_mood")
    }

    internal fun hideDailyActivity() {
        // [0] is the pager's first child view. findViewById then searches that subtree, so it
        // returns the first matching header it finds there.
        requireView().findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)[0]
            .findViewById<TextView>(R.id.partnerDetailsHeaderSteps).visibility = View.INVISIBLE
        requireView().findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)[0]
            .findViewById<TextView>(R.id.partnerDetailsHeaderPulse).visibility = View.INVISIBLE
    }

    private fun showDailyActivity() {
        lifecycleScope.launch {
            requireView().findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)
                ?.let { pager ->
                    Timber.e("steps: ${viewModel.user.firstOrNull()?.relations?.get(pager.currentItem)?.todayData?.steps()}")

                    // The comparison is a string one: "0" keeps the header hidden, and a value
                    // such as "1200" shows it. When any link in the chain is null, the result is
                    // null, which is not "0", so the header is shown.
                    if (viewModel.user.firstOrNull()?.relations?.get(pager.currentItem)?.todayData?.steps() != "0") {
                        requireView().findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)[0]
                            .findViewById<TextView>(R.id.partnerDetailsHeaderSteps).visibility =
                            View.VISIBLE
                    }

                    if (viewModel.user.firstOrNull()?.relations?.get(pager.currentItem)?.todayData?.bpm() != "0") {
                        requireView().findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)[0]
                            .findViewById<TextView>(R.id.partnerDetailsHeaderPulse).visibility =
                            View.VISIBLE
                    }
                }

        }
    }

    override fun onSizesClicked(relation: Relations) {
        lifecycleScope.launch {
            // Navigation happens only when the user flow emits a non-null user. The relation
            // passed in is what the destination receives.
            viewModel.user.firstOrNull() ?: return@launch
            try {
                findNavController().navigate(
                    HomeFragmentDirections.actionHomeFragmentToPartnersAllSizesFragment(
                        relation
                    )
                )
            } catch (e: Exception) {
                Timber.e(e.toString())
            }
        }
    }

    override fun sensesTargetClicked() {
        lifecycleScope.launch {
            // Always uses the first relation of the current user, then follows the same path as a
            // mood tap.
            val user = viewModel.user.firstOrNull() ?: return@launch
            onMoodClicked(
                user.relations!![0]
            )
        }
    }

    fun notifyTouchStateChanged(isHolding: Boolean) {
        // Stores the touch-hold state in the shared animationManager, where currentState can read
        // it back.
        animationManager.setIsHolding(isHolding)
    }

    val currentState: Boolean get() {
        return animationManager.getIsHolding()
    }

    fun runLongAnimationFlow(
        sense: Sense,
        user: UserModel,
        relation: Relations?,
        packID: Int,
        name: String?
    ) {
        // Like showSensAnimationFlow, this waits for RESUMED and reads the vibration flag once.
        // The long animation gets the relations container and the Lottie view's layout params.
        lifecycleScope.launchWhenResumed {
            viewModel.senseVibrationState.firstOrNull()?.let { shouldVibrate ->
                animationManager.runLongAnimation(
                    requireView().findViewById<ConstraintLayout>(R.id.homeFragmentDismissibleContentRelations)!!,
                    sense,
                    user.moodColor,
                    relation,
                    requireView().findViewById<LottieAnimationView>(R.id.homeFragmentDismissibleContentLottieAnimation)!!.layoutParams,
                    shouldVibrate,
                    { longAnimationStarted(this@HomeFragment) },
                    { longAnimationEnded(this@HomeFragment) },
                    { longAnimationResult(this@HomeFragment, sense, relation, packID, name, it) }
                )
            }
        }
    }

    private companion object {
        /**
         * Bundle key under which the partners pager position is saved and restored.
         */
        private const val ADAPTER_POSITION = "adapter_position"
        private const val SENSES_REQUEST_CODE = 121
    }

}
