/*
 * Shows a bottom-sheet mood picker: the user sets a mood on a seek bar, may type a short reason,
 * and may pick a smile color, and the choice is sent to the parent fragment manager under the
 * "moodDialog" result key. The view model's screenState flow decides which layout is shown: mood,
 * custom mood while the keyboard is open, or colors. Colors are free, purchase-locked or
 * subscription-locked. A locked color the user does not own is only previewed in previewColor
 * until the user flow reports ownership, and then it becomes currentSelectedColor. What the done
 * and close buttons do depends on which container is visible at the time of the click.
 */
package com.mivelio.wory.ui.main.home.list.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.SelectedMoodColor
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.core.utils.hideKeyboard
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.list.dialog.adapter.MoodColorsAdapter
import com.mivelio.wory.ui.main.home.list.dialog.enum_.ColorOrderType
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.list.dialog.interface_.OnMoodColorSelectedListener
import com.mivelio.wory.ui.main.home.list.dialog.model.MoodColor
import com.mivelio.wory.ui.main.home.list.dialog.mood_state.MoodDialogState
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensesDiscountPaywallPopup
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensesPaywallPopup
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.PaywallType
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.fragment_mood_dialog_popup.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Handles clicks on the done, close and colors buttons itself, and receives color taps from
 * MoodColorsAdapter through onMoodColorSelected.
 */
class MoodDialog : BottomSheetDialogFragment(), View.OnClickListener, OnMoodColorSelectedListener {

    /**
     * Koin supplies this view model, which provides the screenState, user and paywallResult flows,
     * the state changes and the generated color list.
     */
    private val viewModel: MoodDialogViewModel by inject()

    /**
     * Set only in the dialog's show listener. runCustomMoodFlow passes it to TransitionManager, so
     * that flow must not run before the dialog has been shown.
     */
    private lateinit var bottomSheet: FrameLayout
    /**
     * Indexed directly by seek bar progress, so its size must cover every progress value the bar
     * can produce.
     */
    private val moodTitles by lazy { resources.getStringArray(R.array.mood) }
    private val moodUtils by lazy { MoodUtils() }
    /**
     * The color that is applied and will be delivered. It is updated for free and owned colors,
     * but not for locked previews.
     */
    private var currentSelectedColor: SelectedMoodColor? = null
    /**
     * Set only while a locked color the user does not own is previewed. It is cleared once that
     * color becomes owned or another owned color is chosen.
     */
    private var previewColor: SelectedMoodColor? = null
    /**
     * Set only when done is pressed outside the mood screen. onCancel reads it to decide whether a
     * color result is sent.
     */
    private var selectedColor: SelectedMoodColor? = null

    /**
     * A single instance, so the same object added in runCustomMoodFlow can later be removed in
     * runMoodFlow. For seven typed characters the counter reads "7/24", and for null text it reads
     * "0/24".
     */
    private val textWatcher: TextWatcher by lazy {
        object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                whyIFeelSoTextCounter.text = "${s?.length ?: 0}/24"
            }

            override fun afterTextChanged(p0: Editable?) {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_mood_dialog_popup, container, false)

    /**
     * The views are set up before subscribeToLiveData runs, so any state or user emission it
     * handles finds the picker, icon, pager and listeners already in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMoodIcon()
        initPicker()
        initColors()
        initFocusListener()
        setupClickListener()
        subscribeToLiveData()
        logAmplitudeMoodPopupEvent()
    }

    /**
     * Opening the keyboard switches to the custom mood screen. Closing it clears focus from the
     * text field and returns to the mood screen. The listener is bound to viewLifecycleOwner, so
     * it ends with the view.
     */
    private fun initFocusListener() {
        activity?.let {
            KeyboardVisibilityEvent.setEventListener(
                it,
                viewLifecycleOwner,
                object : KeyboardVisibilityEventListener {
                    override fun onVisibilityChanged(isOpen: Boolean) {
                        if (isOpen) {
                            viewModel.changeScreenState(MoodDialogState.CUSTOM_MOOD)
                        } else {
                            whyIFeelSo?.clearFocus()
                            viewModel.changeScreenState(MoodDialogState.MOOD)
                        }
                    }
                })
        }
    }

    private fun logAmplitudeMoodPopupEvent() {
        logEvent("customization_open")
    }

    private fun subscribeToLiveData() {
        // launchWhenResumed suspends each collector while the fragment is not resumed, so the view
        // updates below never run against a paused UI.
        lifecycleScope.launchWhenResumed {
            viewModel.screenState.collect { state ->
                when (state) {
                    MoodDialogState.MOOD -> runMoodFlow()
                    MoodDialogState.CUSTOM_MOOD -> runCustomMoodFlow()
                    MoodDialogState.COLOR -> runColorsFlow()
                    else -> {}
                }
            }
        }

        // Applies a previewed color once the user owns it
        lifecycleScope.launchWhenResumed {
            viewModel.user.collect { user ->
                with(previewColor) {
                    if (this == null) return@with
                    when (this.color.colorType) {
                        ColorOrderType.PURCHASE -> {
                            val key = this.color.purchaseKey
                            if (user.purchases.colors.contains(key)) {
                                // updateMoodIcon also stores the color in currentSelectedColor.
                                // changeOrderBtn then finds the color owned and shows the black
                                // "choose" button.
                                updateMoodIcon(selectedMoodColor = this)
                                changeOrderBtn(MoodColor(this.color, this.moodType))
                                previewColor = null
                            }
                        }
                        ColorOrderType.SUBSCRIPTION -> {
                            // Subscription colors are unlocked by a feature key in the user's
                            // purchases, not by a per-color key.
                            if (user.purchases.features.contains("obimy_subscription_plan")) {
                                updateMoodIcon(selectedMoodColor = this)
                                changeOrderBtn(MoodColor(this.color, this.moodType))
                                previewColor = null
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.paywallResult.collect {
                // The collector skips when the wrapped event yields null, so a paywall is only
                // opened for an event that has not been handled yet.
                val paywallType = it?.contentIfNotHandled ?: return@collect
                // Both popups get comesFrom set to "color" and are shown on the parent fragment
                // manager. Any other paywall type is ignored.
                when (paywallType) {
                    PaywallType.DISCOUNTED -> {
                        CustomSensesDiscountPaywallPopup().apply {
                            arguments = bundleOf("comesFrom" to "color")
                        }.show(parentFragmentManager, requireContext().packageName)
                    }
                    PaywallType.STANDARD -> {
                        CustomSensesPaywallPopup().apply {
                            arguments = bundleOf("comesFrom" to "color")
                        }.show(parentFragmentManager, requireContext().packageName)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * The adapter calls back into this fragment on color taps. The mediator creates one tab per
     * pager page, styled with the indicator selector, and places the tabs in
     * moodDialogColorsPages.
     */
    private fun initColors() {
        initViewPagerHeight()
        moodDialogColorsContainer.adapter = MoodColorsAdapter(this, moodUtils)
        TabLayoutMediator(
            moodDialogColorsPages,
            moodDialogColorsContainer
        ) { tab, _ ->
            tab.view.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.tab_indicator_selector)
        }.attach()
    }

    // Halves the colors pager on screens shorter than 800dp
    private fun initViewPagerHeight() {
        // The screen height in dp is pixels divided by density. For example, 1920 px at density
        // 2.75 gives about 698 dp, which is under 800, so the pager's height is halved.
        if (resources.displayMetrics.heightPixels / resources.displayMetrics.density < 800F) {
            val v = moodDialogColorsContainer.layoutParams
            // Replacing the layout params drops the old constraints, so the title anchor, the side
            // anchors and the top margin are all set again here.
            val params = ConstraintLayout.LayoutParams(v.width, v.height / 2).apply {
                topToBottom = moodDialogChooseColorTitle.id
                startToStart = moodDialogChooseColorContainer.id
                endToEnd = moodDialogChooseColorContainer.id
                setMargins(
                    0,
                    resources.getDimension(R.dimen.margin_top_mood_dialog_icon_24dp).toInt(),
                    0, 0
                )
            }
            moodDialogColorsContainer.layoutParams = params
        }
    }

    /**
     * Rebuilds the adapter's color list for the mood currently on the seek bar, sized from the
     * display metrics. The current color is highlighted, falling back to SUNNY when none is set.
     */
    private fun updateColors() {
        with(moodDialogColorsContainer.adapter as MoodColorsAdapter) {
            val selectedMoodType =
                moodUtils.getMoodTypeBySelectedPos(sb_mood_dialog_progress.progress)

            updateColors(
                viewModel.generateColors(
                    selectedMoodType,
                    resources.displayMetrics.heightPixels,
                    resources.displayMetrics.density
                ),
                currentColor = currentSelectedColor?.color ?: MoodColors.SUNNY
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is created. The dialog?.window call that follows
        // is null-safe, and onCreateDialog sets the transparent background as well.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Runs each time the sheet is shown. It captures the sheet's container, opens it fully
        // expanded and skips the collapsed state.
        dialog.setOnShowListener { di ->
            (di as BottomSheetDialog).also {
                bottomSheet = it.findViewById(R.id.design_bottom_sheet)!!
            }

            BottomSheetBehavior.from(bottomSheet).state =
                BottomSheetBehavior.STATE_EXPANDED

            BottomSheetBehavior.from(bottomSheet).skipCollapsed =
                true
            BottomSheetBehavior.from(bottomSheet).halfExpandedRatio = 0.000001F
        }
        return dialog
    }

    private fun setupClickListener() {
        b_mood_dialog_done.setOnClickListener(this)
        moodDialogClose.setOnClickListener(this)
        moodDialogColors.setOnClickListener(this)
    }

    /**
     * Stores the value even when it is null, but only redraws the icon for a non-null color.
     */
    private fun updateMoodIcon(selectedMoodColor: SelectedMoodColor?) {
        currentSelectedColor = selectedMoodColor
        selectedMoodColor?.let {
            moodUtils.initMoodIcon(
                iv_mood_dialog_icon, selectedMoodColor.color, selectedMoodColor.moodType
            )
        }
    }

    /**
     * Leaves currentSelectedColor untouched, so the close button can restore the icon to the last
     * owned color.
     */
    private fun initMoodIconWithPreviewColor(selectedMoodColor: SelectedMoodColor) {
        previewColor = selectedMoodColor
        moodUtils.initMoodIcon(
            iv_mood_dialog_icon, selectedMoodColor.color, selectedMoodColor.moodType
        )
    }

    private fun initMoodIcon() {
        iv_mood_dialog_icon.background = RoundedBackgroundDrawable()
    }

    private fun initPicker() {
        // With no arguments, progress is MoodType.OK.ordinal. With arguments but no MOOD key, it
        // is 1.
        sb_mood_dialog_progress.progress = arguments?.getInt(MOOD, 1) ?: MoodType.OK.ordinal
        tv_mood_dialog_title.text = moodTitles[sb_mood_dialog_progress.progress]

        // Restores the color id passed under COLOR, which defaults to 0, combined with the mood
        // from the seek bar.
        updateMoodIcon(
            moodUtils.getCurrentSelectedMoodColor(
                arguments?.getInt(COLOR, 0) ?: 0,
                sb_mood_dialog_progress.progress
            )
        )

        sb_mood_dialog_progress.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    p0: SeekBar?,
                    selectedPos: Int,
                    p2: Boolean
                ) {
                    tv_mood_dialog_title.text = moodTitles[selectedPos]

                    // Keeps the current color while the mood changes, or uses SUNNY when none is
                    // set, so only the face changes.
                    val moodIcon = moodUtils.getCurrentSelectedMoodColor(
                        currentSelectedColor?.color?.colorID ?: MoodColors.SUNNY.colorID,
                        selectedPos
                    )
                    updateMoodIcon(moodIcon)
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {}

                override fun onStopTrackingTouch(p0: SeekBar?) {}
            })
    }

    /**
     * The done button has three meanings. On the mood screen it delivers the result. With a locked
     * preview it starts unlocking. Otherwise it confirms and returns to the mood screen.
     */
    override fun onClick(v: View?) {
        when (v) {
            b_mood_dialog_done -> {
                when {
                    // Mood screen: deliver the chosen mood, color and message
                    moodDialogSelectMoodContainer.isVisible -> {
                        logAmplitudeMoodColorsChooseEvent(
                            currentSelectedColor?.color ?: MoodColors.SUNNY
                        )

                        // Progress 0 maps to "sad", 1 to "ok" and 2 to "prettyGood". Any other
                        // progress throws, because of the array bounds.
                        val tab = arrayOf("sad", "ok", "prettyGood")
                            .get(sb_mood_dialog_progress.progress)

                        val color = currentSelectedColor?.color ?: MoodColors.SUNNY

                        // A RESULT of -1 marks a confirmed choice, as opposed to the 0 that
                        // onCancel sends when nothing was chosen.
                        val bundle = bundleOf(
                            RESULT to -1,
                            VALUE to tab,
                            COLOR to color.colorID
                        )

                        // The message key is added only for non-blank text, so an empty or
                        // whitespace-only field sends no message.
                        whyIFeelSo?.text?.let {
                            if (it.isBlank()) return@let
                            bundle.putString(MOOD_MESSAGE, whyIFeelSo.text?.toString())
                        }

                        parentFragmentManager.setFragmentResult(
                            "moodDialog",
                            bundle
                        )
                        // dismiss does not trigger onCancel, so the receiver gets exactly one
                        // "moodDialog" result from this path.
                        this.dismiss()
                    }
                    // Locked color previewed: start its purchase or paywall
                    previewColor != null -> {
                        // A subscription color asks the view model which paywall to show, and the
                        // answer arrives through paywallResult. A purchase color starts buying
                        // through MainActivity, keyed by the color's purchase key.
                        previewColor?.let {
                            when (it.color?.colorType) {
                                ColorOrderType.SUBSCRIPTION -> {
                                    viewModel.checkWhichPaywallShouldBeShown()
                                }
                                ColorOrderType.PURCHASE -> {
                                    // With no purchase key, the whole onClick returns without any
                                    // action.
                                    val comesFrom = it.color?.purchaseKey ?: return
                                    (requireActivity() as MainActivity).buyMood(comesFrom)
                                }
                                else -> {}
                            }
                        }
                    }
                    else -> {
                        // Reached on the colors screen with no locked preview, and on the custom
                        // mood screen. The keyboard is hidden before returning to the mood screen.
                        dialog?.window?.let { window ->
                            whyIFeelSo?.let {
                                it.hideKeyboard(window)
                            }
                        }

                        viewModel.changeScreenState(MoodDialogState.MOOD)
                        // Recording the confirmed color lets onCancel report it if the sheet is
                        // dismissed later without pressing done on the mood screen.
                        selectedColor = currentSelectedColor
                    }
                }
            }
            moodDialogClose -> {
                when {
                    moodDialogSelectMoodContainer.isVisible -> {
                        // Cancelling the dialog runs onCancel, which sends the fallback result.
                        dialog?.cancel()
                    }
                    else -> {
                        // When leaving the colors screen while a locked color is previewed and
                        // still not owned, the icon goes back to currentSelectedColor. If the
                        // color is owned, the icon is left as it is.
                        previewColor?.let {
                            when (it.color.colorType) {
                                ColorOrderType.PURCHASE -> {
                                    when {
                                        moodUtils.isColorBought(it.color) -> {
                                            Timber.e("it's bought")
                                        }
                                        else -> {
                                            updateMoodIcon(selectedMoodColor = currentSelectedColor)
                                        }
                                    }
                                }
                                ColorOrderType.SUBSCRIPTION -> {
                                    when {
                                        moodUtils.isSubscriptionEnabled() -> {
                                            Timber.e("it's subscribed")
                                        }
                                        else -> {
                                            updateMoodIcon(selectedMoodColor = currentSelectedColor)
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                        viewModel.changeScreenState(MoodDialogState.MOOD)
                    }
                }
            }
            // The color list is rebuilt before switching, so the pager shows colors for the
            // current mood.
            moodDialogColors -> {
                updateColors()
                viewModel.changeScreenState(MoodDialogState.COLOR)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Afterwards exactly one result is sent under "moodDialog" before the cancel finishes.
        whyIFeelSoTextCounter?.removeTextChangedListener(textWatcher)

        // For example, after confirming a color on the colors screen and then closing, the
        // receiver gets RESULT -1 with that color's id. With no confirmed color, it gets RESULT 0
        // only.
        if (selectedColor != null) {
            val colorId = selectedColor?.color?.colorID ?: MoodColors.SUNNY.colorID
            val bundle = bundleOf(
                COLOR to colorId,
                RESULT to -1
            )
            parentFragmentManager.setFragmentResult("moodDialog", bundle)
        } else {
            val bundle = bundleOf(
                RESULT to 0,
            )
            parentFragmentManager.setFragmentResult("moodDialog", bundle)
        }
        super.onCancel(dialog)
    }

    private fun logAmplitudeMoodColorsShownEvent() {
        logEvent("mood_colors_shown")
    }

    /**
     * Category is "limited" for purchase colors, "premium" for subscription colors and "common"
     * for the rest. The event also carries the color's localized name and its id.
     */
    private fun logAmplitudeMoodColorsChooseEvent(color: MoodColors?) {
        if (color == null) return
        val params = JSONObject()
        params.put("Type", "color")
        when (color.colorType) {
            ColorOrderType.PURCHASE -> params.put("Category", "limited")
            ColorOrderType.SUBSCRIPTION -> params.put("Category", "premium")
            else -> params.put("Category", "common")
        }
        params.put("name", resources.getString(color.colorName))
        params.put("customization_choose", color.colorID)
        logEvent("customization_choose", params)
    }

    /**
     * Entered when the keyboard opens. The text field and counter are shown, and the watcher is
     * attached so the counter tracks the typed length.
     */
    private fun runCustomMoodFlow() {
        moodDialogTitle.text = resources.getString(R.string.now_i_feel)
        moodDialogTitle.isVisible = true
        whyIFeelSo.isVisible = true

        whyIFeelSo.addTextChangedListener(textWatcher)

        dialog?.window?.decorView?.let {
            // Hides the colors button, the close button, the icon and the mood picker inside one
            // delayed transition on the sheet, so the change animates.
            TransitionManager.beginDelayedTransition(bottomSheet)

            moodDialogColors.isGone = true
            moodDialogClose.isGone = true
            iv_mood_dialog_icon.isGone = true
            moodDialogSelectMoodContainer.isGone = true

            whyIFeelSoTextCounter.isVisible = true
        }
    }

    /**
     * Swaps the mood picker for the color chooser and scales both the chooser and the icon up from
     * 0.7 over 100 ms. Done now reads "choose", and the close button is set to rotation 0.
     */
    private fun runColorsFlow() {
        moodDialogSelectMoodContainer.isGone = true
        whyIFeelSo.isGone = true
        moodDialogChooseColorContainer.isInvisible = false

        moodDialogChooseColorContainer.apply {
            scaleX = 0.7F
            scaleY = 0.7F
            animate().scaleY(1F).scaleX(1F).setDuration(100).start()
        }

        moodDialogTitle.text = resources.getString(R.string.customize_smile)
        moodDialogTitle.isVisible = true
        moodDialogColors.isGone = true
        b_mood_dialog_done.text = resources.getString(R.string.choose)
        moodDialogClose.rotation = 0F

        // The icon is enlarged to the 196dp dimension, centered in the container below the title.
        val params = ConstraintLayout.LayoutParams(
            resources.getDimension(R.dimen.choose_mood_color_196dp).toInt(),
            resources.getDimension(R.dimen.choose_mood_color_196dp).toInt()
        ).apply {
            topMargin =
                resources.getDimension(R.dimen.choose_mood_color_top_margin_36dp).toInt()
            startToStart = moodDialogContainer.id
            endToEnd = moodDialogContainer.id
            topToBottom = moodDialogTitle.id
        }

        iv_mood_dialog_icon.layoutParams = params

        iv_mood_dialog_icon.apply {
            scaleX = 0.7F
            scaleY = 0.7F
            animate().scaleY(1F).scaleX(1F).setDuration(100).start()
        }

        logAmplitudeMoodColorsShownEvent()
    }

    /**
     * Restores the mood screen: all mood controls are visible, done is black with white text,
     * close is rotated 270, and the picker and icon scale down from 1.2.
     */
    private fun runMoodFlow() {
        moodDialogChooseColorContainer.isVisible = false
        moodDialogSelectMoodContainer.isVisible = true
        whyIFeelSo.isVisible = true

        // Detaches the counter watcher that runCustomMoodFlow attached while typing.
        whyIFeelSo.removeTextChangedListener(textWatcher)

        moodDialogColors.isVisible = true
        moodDialogTitle.isVisible = true
        iv_mood_dialog_icon.isVisible = true
        moodDialogClose.isVisible = true
        moodDialogSelectMoodContainer.apply {
            scaleX = 1.2F
            scaleY = 1.2F
            animate().scaleY(1F).scaleX(1F).setDuration(100).start()
        }

        moodDialogTitle.text = resources.getString(R.string.now_i_feel)

        b_mood_dialog_done.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.black_button_background_ripple
            )

        b_mood_dialog_done.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.whiteColor
            )
        )

        b_mood_dialog_done.text = resources.getString(R.string.mood_popup_btn_text)
        moodDialogClose.rotation = 270F

        // Returns the icon to the 120dp dimension under the title, replacing the larger
        // colors-screen params.
        val params = ConstraintLayout.LayoutParams(
            resources.getDimension(R.dimen.size_mood_popup_icon_120dp).toInt(),
            resources.getDimension(R.dimen.size_mood_popup_icon_120dp).toInt()
        ).apply {
            topMargin =
                resources.getDimension(R.dimen.choose_mood_color_top_margin_36dp).toInt()
            topToBottom = moodDialogTitle.id
            startToStart = moodDialogContainer.id
            endToEnd = moodDialogContainer.id
        }

        // The counter is hidden as invisible, not gone, so it keeps its space in the layout.
        whyIFeelSoTextCounter.isInvisible = true

        iv_mood_dialog_icon.layoutParams = params
        iv_mood_dialog_icon.apply {
            scaleX = 1.2F
            scaleY = 1.2F
            animate().scaleY(1F).scaleX(1F).setDuration(100).start()
        }
    }

    /**
     * Called by the adapter when a color is tapped. The work runs in a coroutine tied to the
     * fragment lifecycle.
     */
    override fun onMoodColorSelected(
        color: MoodColor
    ) {
        lifecycleScope.launch {
            // Moves the adapter's highlight to the tapped color.
            with(moodDialogColorsContainer.adapter as MoodColorsAdapter) {
                this.updateColors(color.color)
            }

            when (color.color.colorType) {
                // An owned or free color becomes the current color and clears any preview. A
                // locked color the user does not own is only previewed, so currentSelectedColor
                // stays unchanged.
                ColorOrderType.PURCHASE -> {
                    when {
                        moodUtils.isColorBought(color.color) -> {
                            previewColor = null
                            updateMoodIcon(SelectedMoodColor(color.color, color.mood))
                        }
                        else -> {
                            initMoodIconWithPreviewColor(
                                SelectedMoodColor(color.color, color.mood)
                            )
                        }
                    }
                }
                ColorOrderType.SUBSCRIPTION -> {
                    when {
                        moodUtils.isSubscriptionEnabled() -> {
                            previewColor = null
                            updateMoodIcon(SelectedMoodColor(color.color, color.mood))
                        }
                        else -> {
                            initMoodIconWithPreviewColor(
                                SelectedMoodColor(color.color, color.mood)
                            )
                        }
                    }
                }
                else -> {
                    previewColor = null
                    updateMoodIcon(SelectedMoodColor(color.color, color.mood))
                }
            }
            // Restyles the done button to match the same ownership checks just applied.
            changeOrderBtn(color)
        }
    }

    /**
     * Owned and free colors get a black button with white "choose" text. A locked purchase color
     * gets a yellow button with black text showing its price, and a locked subscription color gets
     * a yellow button offering the free trial.
     */
    private fun changeOrderBtn(color: MoodColor) {
        when (color.color.colorType) {
            ColorOrderType.PURCHASE -> {
                when {
                    moodUtils.isColorBought(color.color) -> {
                        b_mood_dialog_done.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.black_button_background_ripple
                            )

                        b_mood_dialog_done.text = getString(R.string.choose)

                        b_mood_dialog_done.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.whiteColor
                            )
                        )
                    }
                    else -> {
                        b_mood_dialog_done.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.yellow_rectangle_btn_background_ripple
                            )

                        // The price string comes from moodUtils and is inserted into the
                        // unlock_for format.
                        b_mood_dialog_done.text =
                            getString(R.string.unlock_for, moodUtils.getColorPrice(color))

                        b_mood_dialog_done.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.blackColor
                            )
                        )
                    }
                }
            }
            ColorOrderType.SUBSCRIPTION -> {
                when {
                    moodUtils.isSubscriptionEnabled() -> {
                        b_mood_dialog_done.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.black_button_background_ripple
                            )

                        b_mood_dialog_done.text = getString(R.string.choose)

                        b_mood_dialog_done.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.whiteColor
                            )
                        )
                    }
                    else -> {
                        b_mood_dialog_done.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.yellow_rectangle_btn_background_ripple
                            )

                        b_mood_dialog_done.text =
                            getString(R.string.unlock_with_free_trial)

                        b_mood_dialog_done.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.blackColor
                            )
                        )
                    }
                }
            }
            else -> {
                b_mood_dialog_done.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.black_button_background_ripple
                    )

                b_mood_dialog_done.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.whiteColor
                    )
                )

                b_mood_dialog_done.text = getString(R.string.choose)
            }
        }
    }

    /**
     * These are the bundle keys shared by the incoming arguments (MOOD, COLOR) and the
     * "moodDialog" result (RESULT, VALUE, COLOR, MOOD_MESSAGE).
     */
    companion object {
        private const val MOOD = "mood"
        private const val VALUE = "value"
        private const val COLOR = "color"
        private const val RESULT = "result"
        private const val MOOD_MESSAGE = "moodMessage"
    }
}
