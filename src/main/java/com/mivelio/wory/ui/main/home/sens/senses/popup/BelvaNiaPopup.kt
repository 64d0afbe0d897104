/*
 * Runs a full-height bottom sheet with two pages, chosen by the view model's screenState flow: an
 * animation pager with a name, and a notification-name field. A paywall step sits beside them.
 * initView starts once the fragment is resumed, wires listeners, collectors and the pager, then
 * asks the view model to generate senses for the "relation" argument. The unlock button's click
 * reads the current screenState value, so the same button stores the name and animation, stores
 * the notification name, or opens a paywall. Data crosses screens only as fragment results on
 * parentFragmentManager: a name comes in, a paywall success comes in and is forwarded, and the
 * created list goes out under "create_custom_sense".
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.core.managers.AnimationManager
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.sens.senses.adapter.CustomSensPopupAnimationsAdapter
import com.mivelio.wory.ui.main.home.sens.senses.pagetransformer.HorizontalMarginItemDecoration
import com.mivelio.wory.ui.main.home.sens.senses.popup.state.CustomSensPopupState
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.PaywallType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

class BelvaNiaPopup : BottomSheetDialogFragment() {

    /**
     * Shared by every collector and click branch below; screenState, animations, storingSuccess
     * and the event flows all come from this one instance.
     */
    private val viewModel: CustomSensPopupViewModel by viewModel()

    /**
     * Read lazily from the arguments bundle, so it is null when the key is absent; requestSenses
     * then skips generation entirely.
     */
    private val relation: Relations? by lazy { arguments?.getParcelable<Relations>("relation") }
    /**
     * Passed straight to the pager adapter; may be null if the caller gave no "user" argument.
     */
    private val user: UserModel? by lazy { arguments?.getParcelable<UserModel>("user") }

    private val animationManager: AnimationManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogNoBackgroundTheme)
        super.onCreate(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_custom_sens, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The transparent background is set again here, once the dialog and its window exist.
        dialog?.window?.setSoftInputMode(SOFT_INPUT_STATE_UNSPECIFIED)
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // initView waits for the RESUMED state, so listeners and collectors are wired only after
        // the dialog is on screen. This scope belongs to the fragment, not to viewLifecycleOwner.
        lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    private fun requestSenses() {
        relation?.let {
            viewModel.generateSenses(it)
        }
    }

    /**
     * Result listeners and flow collectors are set up before requestSenses. Any state or
     * animations the request produces therefore meet a subscriber that is already in place.
     */
    private fun initView() {
        initDialogState()
        registerFragmentResultListener()
        initMoodBackground()
        initRecyclerView()
        subscribeToLiveData()
        setOnClickListeners()
        registerActivityResultListener()
        requestSenses()
        clearStoreData()
    }

    private fun clearStoreData() {
        viewModel.clearStoreData()
    }

    private fun logAmplitudeBelvaNiaFriendViewEvent() {
        logEvent("cs_friend_view")
    }

    private fun logAmplitudeBelvaNiaCreatedEvent() {
        logEvent("cs_created")
    }

    /**
     * The listener is tied to viewLifecycleOwner and is removed with the view. A result without
     * "popup_result" equal to RESULT_OK is ignored. A missing name becomes "", and the counter
     * shows its length, so a name of "Rain" formats letters_limit with "4". The primary text color
     * clears any red set by a blank-name attempt, and popupSecondStage is marked activated.
     */
    private fun registerFragmentResultListener() {
        parentFragmentManager.setFragmentResultListener(
            "custom_sense_name_result",
            viewLifecycleOwner
        ) { _, result ->
            if (result.containsKey("popup_result") && result.getInt("popup_result") == Activity.RESULT_OK) {
                val data = result.getString("custom_sense_name") ?: ""
                requireView().findViewById<TextView>(R.id.customSensName)?.text = data
                requireView().findViewById<TextView>(R.id.customSensName)
                    ?.setTextColor(getColor(requireContext(), R.color.primaryTextColor))
                requireView().findViewById<TextView>(R.id.customSensNameCounter)?.text =
                    getString(
                        R.string.letters_limit,
                        requireView().findViewById<TextView>(R.id.customSensName)?.text?.length?.toString()
                            ?: "0"
                    )
                requireView().findViewById<TextView>(R.id.popupSecondStage)?.isActivated = true
            }
        }
    }

    private fun initDialogState() {
        // The cast assumes the dialog is a BottomSheetDialog; forcing STATE_EXPANDED opens the
        // sheet at full height instead of peeking.
        dialog?.let { (it as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }
    /**
     * Sent just before any paywall popup is shown from the paywallResult collector.
     */
    private fun logAmplitudePaywallEvent() {
        val data = JSONObject()
        data.put("Referral", "custom sense")
        logEvent("paywall", data)
    }

    private fun initMoodBackground() {
        requireView().findViewById<ImageView>(R.id.logo).background =
            RoundedBackgroundDrawable()
    }

    /**
     * There is no containsKey check here: a missing key reads as 0, which differs from RESULT_OK
     * (-1), so only an explicit success passes. On success the result is forwarded under
     * "custom_sense_code" and the screen moves to SECOND_PAGE.
     */
    private fun registerActivityResultListener() {
        parentFragmentManager.setFragmentResultListener(
            "custom_sense_paywall_code",
            viewLifecycleOwner
        ) { _, result ->
            if (result.getInt("popup_result") == Activity.RESULT_OK) {
                val checkCodeResult = Bundle()
                checkCodeResult.putInt("popup_result", Activity.RESULT_OK)
                parentFragmentManager.setFragmentResult(
                    "custom_sense_code",
                    checkCodeResult
                )
                viewModel.setState(CustomSensPopupState.SECOND_PAGE)
            }
        }
    }

    private fun initRecyclerView() {
        // The adapter starts with an empty list; the animations collector fills it later through
        // updateAnimations.
        val recyclerView: ViewPager2? = requireView().findViewById(R.id.animationsList)

        recyclerView?.let { list ->
            list.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            list.adapter = CustomSensPopupAnimationsAdapter(emptyList(), animationManager, user)
            // One neighbour on each side stays laid out, so the peeking side pages are drawn.
            list.offscreenPageLimit = 1

            val nextItemVisibleOffset =
                list.resources.getDimension(R.dimen.viewpager_next_item_horizontal_margin)
            val currentItemHorizontalMargin =
                list.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
            // The shift per page equals the visible sliver of the next item plus the current
            // item's margin. Neighbouring pages are pulled inward by that amount.
            val pageTranslationX = nextItemVisibleOffset + currentItemHorizontalMargin

            // At position 0 the page is untouched. At position 1 it moves left by pageTranslationX
            // and is scaled to 1 - 0.25 = 0.75 in height. Halfway through a swipe, at 0.5, the
            // scale is 0.875.
            list.setPageTransformer { page, position ->
                page.translationX = -pageTranslationX * (position)
                page.scaleY = 1 - (0.25f * abs(position))
            }

            //add item decorator to make the current item to have margin at the left and right side
            val itemDecoration =
                HorizontalMarginItemDecoration(
                    requireContext(),
                    R.dimen.viewpager_current_item_horizontal_margin
                )

            list.addItemDecoration(itemDecoration)
        }
    }

    /**
     * The watcher and focus listener are detached while the view still exists, before super tears
     * it down.
     */
    override fun onDestroyView() {
        requireView().findViewById<EditText>(R.id.customSensNotificationsName)
            ?.removeTextChangedListener(lettersWatcher)
        requireView().findViewById<EditText>(R.id.customSensNotificationsName)
            ?.onFocusChangeListener = null

        super.onDestroyView()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<ImageView>(R.id.popupClose)?.setOnClickListener {
            dismiss()
        }

        // Each branch depends on screenState.value at click time. A null value or any unlisted
        // state falls to else and dismisses the sheet.
        requireView().findViewById<Button?>(R.id.unlock)?.setOnClickListener {
            when(viewModel.screenState.value) {
                CustomSensPopupState.FIRST_PAGE -> {
                    // A coroutine is needed because firstOrNull suspends until animations emits
                    // its first value. That value may be null, giving a senseVal of null, which is
                    // stored as 0.
                    lifecycleScope.launchWhenResumed {
                        val belvaNiaName =
                            requireView().findViewById<TextView>(R.id.customSensName).text.toString()
                        // The pager's current page index selects the animation from the same list
                        // the adapter shows.
                        val index = requireView().findViewById<ViewPager2>(R.id.animationsList).currentItem
                        val senseVal = viewModel.animations.firstOrNull()?.get(index)?.sense?.value

                        // A blank name stores nothing and turns the name text red. The name result
                        // listener turns it back to the primary color.
                        if (belvaNiaName.isNotBlank()) {
                            viewModel.storeSenseNameAndAnimation(
                                belvaNiaName,
                                senseVal ?: 0
                            )
                        } else {
                            requireView().findViewById<TextView>(R.id.customSensName)
                                .setTextColor(getColor(requireContext(), R.color.senses_red))
                        }
                    }
                }
                CustomSensPopupState.SECOND_PAGE -> {
                    val notificationName = requireView().findViewById<EditText>(R.id.customSensNotificationsName).text.toString()
                    // Same rule as the first page: only a non-blank notification name reaches the
                    // view model; otherwise the field text turns red.
                    if (notificationName.isNotBlank()) {
                        viewModel.storeBelvaNiaNotificationName(notificationName)
                    } else {
                        requireView().findViewById<EditText>(R.id.customSensNotificationsName)
                            .setTextColor(getColor(requireContext(), R.color.senses_red))
                    }
                }
                CustomSensPopupState.UNLOCK_TRIAL -> {
                    // Opens the standard paywall directly, tagged with "comesFrom" so the paywall
                    // knows this popup opened it.
                    val customSensesPopup = CustomSensesPaywallPopup()
                    val bundle = Bundle()
                    bundle.putString("comesFrom", "custom sense")
                    customSensesPopup.arguments = bundle
                    customSensesPopup.show(parentFragmentManager, requireContext().packageName)
                }
                else -> {
                    dismiss()
                }
            }
        }

        requireView().findViewById<ImageView?>(R.id.back)?.setOnClickListener {
            // Moving back is only a state change; the screenState collector hides and shows the
            // views.
            viewModel.setState(CustomSensPopupState.FIRST_PAGE)
        }

        requireView().findViewById<TextView?>(R.id.customSensName)?.setOnClickListener {
            // The name text is only updated by the "custom_sense_name_result" listener registered
            // in initView, not by this click.
            val customSensNameDialog = CustomSensNameDialog()
            customSensNameDialog.show(
                parentFragmentManager,
                requireContext().packageName
            )
        }
    }

    /**
     * Kept in a lazy property so the very same instance is added and later removed.
     * removeTextChangedListener only detaches the identical object.
     */
    private val lettersWatcher by lazy {
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Resets the hint color on every edit, then writes the current length into the
                // counter; null text counts as "0".
                requireView().findViewById<EditText>(R.id.customSensNotificationsName)
                    .setHintTextColor(getColor(requireContext(), R.color.alternativeTextColor))

                requireView().findViewById<TextView>(R.id.customSensNameCounter)?.let {
                    it.text = getString(
                        R.string.letters_limit,
                        s?.length?.toString() ?: "0"
                    )

                }
            }
        }
    }

    /**
     * Each flow gets its own launchWhenResumed, because collect suspends for as long as its flow
     * is collected. The collectors cannot share one coroutine.
     */
    private fun subscribeToLiveData() {
        lifecycleScope.launchWhenResumed {
            viewModel.screenState.collect { state ->
                when (state) {
                    CustomSensPopupState.FIRST_PAGE -> {
                        requireView().findViewById<ViewPager2?>(R.id.animationsList)?.isVisible = true
                        requireView().findViewById<View?>(R.id.divider)?.isVisible = true
                        requireView().findViewById<TextView?>(R.id.subtitle)?.isVisible = true
                        requireView().findViewById<TextView?>(R.id.title)?.isVisible = true

                        // Besides the shown views, the first page hides the notification views,
                        // and hides back with isInvisible so it keeps its place in the layout.
                        requireView().findViewById<ConstraintLayout?>(R.id.notificationContainer)?.isVisible = false
                        requireView().findViewById<TextView?>(R.id.createNotification)?.isVisible = false
                        requireView().findViewById<ImageView?>(R.id.back)?.isInvisible = true


                        requireView().findViewById<TextView?>(R.id.popupFirstStage)?.isVisible = true
                        requireView().findViewById<TextView?>(R.id.popupFirstStage)?.isActivated = true
                        requireView().findViewById<TextView?>(R.id.popupSecondStage)?.isVisible = true

                        requireView().findViewById<TextView?>(R.id.customSensName)?.isVisible = true
                        requireView().findViewById<TextView?>(R.id.chooseAnimationTitle)?.isVisible = true
                        requireView().findViewById<TextView?>(R.id.chooseAnimationSubtitle)?.isVisible = true
                        requireView().findViewById<TextView?>(R.id.chooseAnimationTitle)?.text = getString(R.string.choose_animation_title)

                        // The watcher is removed on this page so edits to the hidden field no
                        // longer update the shared counter.
                        requireView().findViewById<EditText?>(R.id.customSensNotificationsName)?.isInvisible = true
                        requireView().findViewById<EditText>(R.id.customSensNotificationsName)
                            ?.removeTextChangedListener(lettersWatcher)
                        requireView().findViewById<ConstraintLayout?>(R.id.notificationContainer)?.isVisible = false
                        requireView().findViewById<ImageView?>(R.id.back)?.isInvisible = true
                    }
                    CustomSensPopupState.SECOND_PAGE -> {
                        requireView().findViewById<ViewPager2?>(R.id.animationsList)?.isVisible = false
                        requireView().findViewById<View?>(R.id.divider)?.isVisible = false
                        requireView().findViewById<TextView?>(R.id.subtitle)?.isVisible = false
                        requireView().findViewById<TextView?>(R.id.title)?.isVisible = false

                        requireView().findViewById<ConstraintLayout?>(R.id.notificationContainer)?.isVisible = true
                        requireView().findViewById<ImageView?>(R.id.back)?.isVisible = true

                        requireView().findViewById<TextView?>(R.id.popupSecondStage)?.isInvisible = true

                        requireView().findViewById<TextView?>(R.id.customSensName)?.isInvisible = true
                        requireView().findViewById<TextView?>(R.id.chooseAnimationTitle)?.isVisible = true
                        requireView().findViewById<TextView?>(R.id.chooseAnimationSubtitle)?.isVisible = false
                        requireView().findViewById<TextView?>(R.id.createNotification)?.isVisible = true
                        requireView().findViewById<TextView?>(R.id.chooseAnimationTitle)?.text = getString(R.string.custom_sens_notification_title)

                        requireView().findViewById<EditText?>(R.id.customSensNotificationsName)?.isVisible = true
                        // The watcher is attached before setText, so prefilling the field already
                        // runs afterTextChanged once.
                        requireView().findViewById<EditText>(R.id.customSensNotificationsName)
                            ?.addTextChangedListener(lettersWatcher)

                        // The field is prefilled from the last storingSuccess value, or "" when
                        // none exists yet.
                        requireView().findViewById<EditText>(R.id.customSensNotificationsName)?.setText(viewModel.storingSuccess.value?.notificationName ?: "")
                        // With no stored name the fallback is the string "0"; otherwise the Int
                        // length is formatted, for example 7 for "Morning".
                        requireView().findViewById<TextView>(R.id.customSensNameCounter).text =
                            getString(
                                R.string.letters_limit,
                                viewModel.storingSuccess.value?.notificationName?.length ?: "0"
                            )

                        logAmplitudeBelvaNiaFriendViewEvent()
                    }
                    CustomSensPopupState.UNLOCK_TRIAL -> {
                        // Both listeners are detached before leaving the pages, then the view
                        // model decides which paywall to show through paywallResult.
                        requireView().findViewById<EditText>(R.id.customSensNotificationsName)
                            ?.onFocusChangeListener = null
                        requireView().findViewById<EditText>(R.id.customSensNotificationsName)
                            .removeTextChangedListener(lettersWatcher)

                        viewModel.checkWhichPaywallShouldBeShown()
                    }
                    else -> {
                        // Any state other than the three pages closes the sheet.
                        dismiss()
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.animations.collect { list ->
                list?.let {
                    (requireView().findViewById<ViewPager2>(R.id.animationsList).adapter as CustomSensPopupAnimationsAdapter).updateAnimations(it)
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // Only the features list matters here: empty or not selects the unlock button's look.
            viewModel.subscriptions.collect { userModel ->
                initContinueBtn(userModel.purchases.features)
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.customSenses.collect { list ->
                if(list.isNotEmpty()) {
                    val result = Bundle()
                    result.putInt("popup_result", Activity.RESULT_OK)
                    result.putParcelableArrayList("custom_senses", ArrayList<BelvaNiaResponseModel>(list))
                    parentFragmentManager.setFragmentResult("create_custom_sense", result)
                    logAmplitudeBelvaNiaCreatedEvent()
                    dismiss()
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // getContentIfNotHandled lets each paywall event act once. A value already consumed
            // yields null, so a repeat collection does not open a second popup.
            viewModel.paywallResult.collect { paywallResult ->
                paywallResult?.getContentIfNotHandled()?.let { result ->
                    logAmplitudePaywallEvent()
                    // The paywall event is logged before this check, so it is sent even for types
                    // that show nothing.
                    when (result) {
                        PaywallType.DISCOUNTED -> {
                            val customSensesPopup = CustomSensesDiscountPaywallPopup()
                            val bundle = Bundle()
                            bundle.putString("comesFrom", "custom sense")
                            customSensesPopup.arguments = bundle
                            customSensesPopup.show(parentFragmentManager, requireContext().packageName)
                        }
                        PaywallType.STANDARD -> {
                            val customSensesPopup = CustomSensesPaywallPopup()
                            val bundle = Bundle()
                            bundle.putString("comesFrom", "custom sense")
                            customSensesPopup.arguments = bundle
                            customSensesPopup.show(parentFragmentManager, requireContext().packageName)
                        }
                        // Do nothing
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * A non-empty purchase list gives the black "next step" button; an empty list gives the yellow
     * free-trial button. The click handler itself still acts on screenState only.
     */
    private fun initContinueBtn(purchases: List<String>) {
        if (purchases.isNotEmpty()) {
            requireView().findViewById<Button?>(R.id.unlock)?.let { unlockBtn ->
                unlockBtn.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.black_button_background_ripple
                    )
                unlockBtn.setTextColor(getColor(requireContext(), R.color.whiteColor))

                unlockBtn.text = getString(R.string.next_step)
            }
        } else {
            requireView().findViewById<Button?>(R.id.unlock)?.let { unlockBtn ->
                unlockBtn.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.yellow_rectangle_btn_background_ripple
                    )
                unlockBtn.setTextColor(getColor(requireContext(), R.color.blackColor))

                unlockBtn.text = getString(R.string.unlock_with_free_trial)
            }
        }
    }
}
