/*
 * Shows a dialog for choosing a sense from paged packs for one relation, and reports the choice to
 * the parent fragment manager under "send_senses". The packs and the relation come from the
 * arguments. When there is no packs argument, the pager and tabs are built from the shared view
 * model's generated packs instead. Observers are attached once the fragment is started, while
 * result listeners, the open event and the first pager build wait until it is resumed. A SUCCESS
 * status posts the last selected sense after a one second delay and dismisses, ERROR pops the back
 * stack, and cancelling or tapping the container posts RESULT_CANCELED.
 */
package com.mivelio.wory.ui.main.home.sens.senses

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.core.model.LastSelectedSenseModel
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.dpToPx
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.sens.dialogs.EurovisionBrividiPopup
import com.mivelio.wory.ui.main.home.sens.dialogs.EurovisionKalushPopup
import com.mivelio.wory.ui.main.home.sens.senses.adapter.SensesPackAdapter
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Expects a Relations under "value" and optionally a GeneratedPacksModel under "packs". Without a
 * relation the pager is never filled and none of the listeners send a sense.
 */
class SensesPackPopup : DialogFragment() {


    /**
     * Read lazily on first access, so the arguments must be set before the view is built. It is
     * null when "value" is absent.
     */
    private val relation by lazy {
        arguments?.getParcelable<Relations>("value")
    }
    /**
     * When null, initPopup does nothing and the generatedPacksLiveData observer builds the pager
     * and tabs instead.
     */
    private val packs by lazy {
        arguments?.getParcelable<GeneratedPacksModel>("packs")

    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so its state is shared with other
     * fragments there and is not reset when this dialog is recreated.
     */
    private val viewModel: SensesPackPopupViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        return inflater.inflate(R.layout.senses_pack_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // whenCreated runs at once because the fragment is already created. whenStarted then
        // suspends until onStart, so observers are registered before initView fills the view.
        lifecycleScope.launch {
            whenCreated {
                subscribeToLiveData()
            }
            whenStarted {
                initView()
            }
        }

    }

    private fun initView() {

        // launchWhenResumed defers setup until onResume, so the listeners, the logged event and
        // the first pager build happen only once the dialog is resumed.
        lifecycleScope.launchWhenResumed {
            initFragmentListeners()

            logAmplitudeSensesShownEvent()
            initPopup()
        }
    }

    private fun initPopup() {
        // Runs only with a packs argument, using its own lastSelectedPack as the starting page.
        packs?.let {
            initViewPager(it.packs, it.lastSelectedPack)
            setTabLayout(it)
            initClickListeners()
        }
    }

    private fun initClickListeners() {
        // Any click that reaches the container view dismisses the dialog and reports
        // RESULT_CANCELED.
        requireView().findViewById<ConstraintLayout>(R.id.container)
            .setOnClickListener {
                dismissPopup()
            }
    }

    /**
     * Each listener follows viewLifecycleOwner and is removed with the view. Registering again
     * under the same key replaces the earlier listener.
     */
    private fun initFragmentListeners() {
        // POP-UP FRAGMENT LISTENER
        parentFragmentManager.setFragmentResultListener(
            "brovidi_popup",
            viewLifecycleOwner
        ) { _, result ->
            when (result.getInt("popup_result")) {
                //SAVE
                Activity.RESULT_OK -> {
                    // An OK from the BRIVIDI popup sends that sense with no duration and pack id
                    // 1. Nothing is sent without a relation id.
                    relation?.id?.let { relationId ->
                        viewModel.sendSenses(
                            Senses.BRIVIDI,
                            relationId,
                            SenseDurationTypeConstant.NONE.value,
                            1,
                            null,
                        )
                    }
                }

            }
        }
        parentFragmentManager.setFragmentResultListener(
            "kalush_popup",
            viewLifecycleOwner
        ) { _, result ->
            when (result.getInt("popup_result")) {
                //SAVE
                Activity.RESULT_OK -> {

                    // Same as above for KALUSH, sent with pack id 2.
                    relation?.id?.let { relationId ->
                        viewModel.sendSenses(
                            Senses.KALUSH,
                            relationId,
                            SenseDurationTypeConstant.NONE.value,
                            2,
                            null,
                        )
                    }
                }

            }
        }
        parentFragmentManager.setFragmentResultListener(
            "custom_sense_code",
            viewLifecycleOwner
        ) { _, result ->
            when (result.getInt("popup_result")) {
                //SAVE
                Activity.RESULT_OK -> {

                    // This only refreshes the view model's params. The dialog stays open and no
                    // result is posted here.
                    relation?.apply {
                        this.id?.let {
                            Timber.e("updatingParams attempt")
                            viewModel.updateParams()
                        }
                    }
                }
            }
        }
    }

    private fun logAmplitudeSensesShownEvent() {
        logEvent("senses_screen_open")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally does not call super, so no state is saved
    }

    /**
     * Back press or an outside touch cancels the dialog, and the parent receives RESULT_CANCELED
     * under "send_senses", the same as dismissPopup.
     */
    override fun onCancel(dialog: DialogInterface) {
        val result = Bundle()
        result.putInt("popup_result", Activity.RESULT_CANCELED)
        parentFragmentManager.setFragmentResult(
            "send_senses",
            result
        )
        super.onCancel(dialog)
    }

    private fun subscribeToLiveData() {
        viewModel.apply {
            // The owner is the fragment, not viewLifecycleOwner, so this observer lasts until the
            // fragment is destroyed. contentIfNotHandled makes each status event act only once.
            status.observe(this@SensesPackPopup) { event ->
                event?.contentIfNotHandled?.let { status ->
                    when (status) {
                        LoadingStatus.SUCCESS -> {
                            // If no sense was recorded as last selected, SUCCESS does nothing and
                            // the dialog stays open.
                            lastSelectedSense?.let { setResult(it, vibrationLength.value) }
                        }
                        LoadingStatus.ERROR -> {
                            setError(globalSensesError.value.toString())
                        }
                        else -> {
                            // For any other status the pager consumes every touch and turns it
                            // into a click, so swiping between packs stops.
                            requireView().findViewById<ViewPager2>(R.id.sensesContainer)
                                .setOnTouchListener { v, _ ->
                                    v.performClick()
                                    true
                                }
                        }
                    }
                }
            }
            lifecycleScope.launch {
                // whenStarted only delays the observe call; the observer itself follows
                // viewLifecycleOwner.
                whenStarted {
                    generatedPacksLiveData.observe(viewLifecycleOwner) { generatePackModel ->
                        packs?.let {
                            initViewPager(packs = it.packs, it.lastSelectedPack)
                        } ?: kotlin.run {
                            initViewPager(generatePackModel.packs, generatePackModel.lastSelectedPack)
                            setTabLayout(generatePackModel)
                            initClickListeners()
                        }
                    }

                }
            }
            lifecycleScope.launchWhenResumed {
                // The flag is copied into the packs argument so that the tab factory can show the
                // dot on packs 1 and 2, and the pager and tabs are rebuilt to apply it. Without a
                // packs argument the flag has no effect.
                isEurovisionGoingLiveData.observe(viewLifecycleOwner) { isEurovisionGoing ->
                    packs?.apply {
                        // A null flag counts as false.
                        this.isEurovisionGoing = isEurovisionGoing == true
                        this@SensesPackPopup.packs?.let {
                            initViewPager(packs = it.packs, it.lastSelectedPack)
                            setTabLayout(it)
                        }
                    }
                }
            }
            lifecycleScope.launchWhenResumed {
                // A special sense asks its event popup once; the popup's answer sends it, as above.
                checkIsEurovisionPopupModelResult.collect { event ->
                    event?.contentIfNotHandled?.let { model ->
                        when {
                            // No popup is needed, so the sense is sent at once with the model's
                            // own pack id and no duration.
                            !model.shouldShowPopup -> relation?.id?.let {
                                sendSenses(model.sense.sensType, it, SenseDurationTypeConstant.NONE.value, model.packID, null)
                            }
                            // Any sense other than KALUSH that needs a popup gets the BRIVIDI
                            // popup. The package name serves only as the fragment tag.
                            model.sense.sensType == Senses.KALUSH ->
                                EurovisionKalushPopup().show(parentFragmentManager, requireContext().packageName)
                            else -> EurovisionBrividiPopup().show(parentFragmentManager, requireContext().packageName)
                        }
                    }
                }
            }
        }
    }

    /**
     * dismiss() on its own does not trigger onCancel, so RESULT_CANCELED is posted here before
     * dismissing.
     */
    fun dismissPopup() {
        val result = Bundle()
        result.putInt("popup_result", Activity.RESULT_CANCELED)
        parentFragmentManager.setFragmentResult(
            "send_senses",
            result
        )
        dismiss()
    }

    /**
     * Does nothing without a relation, since the adapter needs it for every page. Each call sets a
     * new adapter. setCurrentItem jumps without animation and ViewPager2 clamps the index; for
     * example, lastSelectedSensePack 2 with five packs opens the third page.
     */
    private fun initViewPager(
        packs: List<SensePackContent>,
        lastSelectedSensePack: Int
    ) {
        relation?.let { relations ->
            initViewPagerHeight()
            requireView().findViewById<ViewPager2>(R.id.sensesContainer).apply {
                adapter = SensesPackAdapter(packs, relations, this@SensesPackPopup)
                setCurrentItem(lastSelectedSensePack, false)

            }
        }
    }

    // On short screens (600dp or less) the tabs get only the default top margin
    private fun initViewPagerHeight() {
        val height = resources.displayMetrics.heightPixels
        val density = resources.displayMetrics.density
        // heightPixels divided by density gives dp. For example, 1920 px at density 3.0 is 640 dp
        // and keeps the layout margins, while 1600 px at 3.0 is about 533 dp. setMargins also sets
        // the start, end and bottom margins to zero.
        if (height / density <= 600) {
            val params =
                requireView().findViewById<TabLayout>(R.id.sensesPackTabs).layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, resources.getDimension(R.dimen.default_margin).toInt(), 0, 0)
            requireView().findViewById<TabLayout>(R.id.sensesPackTabs).layoutParams = params

        }
    }

    /**
     * Each call attaches a new TabLayoutMediator, which recreates the tabs from the pager's
     * adapter, and adds one more selection listener.
     */
    private fun setTabLayout(generatePackModel: GeneratedPacksModel) {

        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.sensesPackTabs),
            requireView().findViewById<ViewPager2>(R.id.sensesContainer)
        ) { tab, position ->
            tab.customView = getCustomTabView(
                tab.parent as ViewGroup?,
                position,
                generatePackModel.packs,
                generatePackModel.isEurovisionGoing,
                generatePackModel.lastSelectedPack

            )
        }.attach()

        // Selecting a tab makes it fully opaque and the unselected tab drops to half opacity,
        // matching the starting alphas set in getCustomTabView.
        requireView().findViewById<TabLayout>(R.id.sensesPackTabs)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.alpha = 1.0f
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.alpha = 0.5f
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
    }

    /**
     * Builds a tab as a ConstraintLayout holding a 40dp icon at the top, a 12dp dot in the top end
     * corner with a 6dp end margin, and a centred label under the icon.
     */
    private fun getCustomTabView(
        parent: ViewGroup?,
        position: Int,
        listOfPacks: List<SensePackContent>,
        isEurovisionGoing: Boolean,
        lastSelectedSensePack: Int

    ): View {
        if (parent != null && parent.context != null) {
//creating tab container programmatically
            val linearLayout = ConstraintLayout(parent.context).apply {
                // The ids are generated so that the children's constraints can refer to the
                // container and the icon.
                id = View.generateViewId()
                layoutParams = ViewGroup.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            }
//creating tabIcon
            val tabIcon = ImageView(parent.context).apply {
                id = View.generateViewId()
            }
            val iconParams =
                ConstraintLayout.LayoutParams(
                    parent.context.resources.dpToPx(40),
                    parent.context.resources.dpToPx(40)
                ).apply {
                    this.topToTop = linearLayout.id
                    this.startToStart = linearLayout.id
                    this.endToEnd = linearLayout.id
                }

            tabIcon.layoutParams = iconParams

//creating new_feature_dot_view
            val newFeatureDotView = View(parent.context).apply {
                this.background =
                    ContextCompat.getDrawable(parent.context, R.drawable.new_feature_dot)
            }
            //creating new_feature_dot LayoutParams
            val newFeatureParams =
                ConstraintLayout.LayoutParams(
                    parent.context.resources.dpToPx(12),
                    parent.context.resources.dpToPx(12)
                ).apply {
                    this.topToTop = linearLayout.id
                    this.endToEnd = linearLayout.id
                    this.marginEnd = parent.context.resources.dpToPx(6)

                }
            newFeatureDotView.layoutParams = newFeatureParams
//creating sensesPackTab
            val tab = TextView(parent.context).apply {
                id = View.generateViewId()
                gravity = Gravity.CENTER
            }
            val tabParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = tabIcon.id
                startToStart = linearLayout.id
                endToEnd = linearLayout.id
            }
            tab.layoutParams = tabParams
            linearLayout.addView(tabIcon)
            linearLayout.addView(newFeatureDotView)
            linearLayout.addView(tab)

            // The dot shows on packs with id 1 or 2 only while the event flag is on. setupTab
            // hides it for ids 0, 3 and 4, and any other id keeps a visible dot.
            if (listOfPacks[position].id == 1) {

                if (isEurovisionGoing) {
                    newFeatureDotView.visibility = View.VISIBLE
                } else {
                    newFeatureDotView.visibility = View.INVISIBLE
                }
            } else if (listOfPacks[position].id == 2) {
                if (isEurovisionGoing) {
                    newFeatureDotView.visibility = View.VISIBLE
                } else {
                    newFeatureDotView.visibility = View.INVISIBLE
                }
            }

            // Only the initially selected pack starts fully opaque; later changes come from the
            // listener in setTabLayout.
            if (lastSelectedSensePack == position) {
                linearLayout.alpha = 1.0f
            } else {
                linearLayout.alpha = 0.5f

            }

            setupTab(parent.context, tabIcon, tab, newFeatureDotView, listOfPacks[position])
            return linearLayout
        }

        return View(parent?.context!!)
    }

    private fun setupTab(
        context: Context,
        icon: ImageView,
        text: TextView,
        dotView: View,
        pack: SensePackContent
    ) {
        // Maps the pack id to an icon and a label. An id outside 0 to 4 keeps an empty icon and
        // label but still gets the white 15sp text styling.
        when (pack.id) {
            0 -> {
                icon.setImageResource(R.drawable.ic_tab_custom)
                text.text = context.getString(R.string.tab_name_custom)
                dotView.visibility = View.INVISIBLE
            }
            1 -> {
                icon.setImageResource(R.drawable.ic_tab_warm)
                text.text = context.getString(R.string.tab_name_warm)
            }
            2 -> {
                icon.setImageResource(R.drawable.ic_tab_playfull)
                text.text = context.getString(R.string.tab_name_playfull)


            }
            3 -> {
                icon.setImageResource(R.drawable.ic_tab_passion)
                text.text = context.getString(R.string.tab_name_passion)
                dotView.visibility = View.INVISIBLE
            }
            4 -> {
                icon.setImageResource(R.drawable.ic_tab_fresh)
                text.text = context.getString(R.string.tab_name_fresh)
                dotView.visibility = View.INVISIBLE
            }
        }
        text.setTextColor(Color.WHITE)
        text.textSize = 15f
        // The font is loaded from the app's assets again for each tab that is built.
        val tf = Typeface.createFromAsset(context.assets, "aeroport_medium.ttf")
        text.typeface = tf

    }


    /**
     * Uses its own main-thread scope, so the one second delay is not cancelled with the fragment's
     * lifecycle scope. The bundle carries the relation, the sense value, the pack id and, if
     * known, the vibration length. An IllegalStateException from a fragment that is no longer
     * attached is logged instead of thrown.
     */
    private fun setResult(senses: LastSelectedSenseModel, vibrationLength: Int?) {
        CoroutineScope(Job()).launch(Dispatchers.Main) {
            delay(1000L)
            val result = Bundle()
            result.putInt("popup_result", Activity.RESULT_OK)
            relation?.apply {
                result.putParcelable("value", this)
            }
            result.putInt("senses", senses.sense.value)
            result.putInt("pack_id", senses.packID)
            vibrationLength?.let {
                result.putInt("vibration_length", it)
            }
            try {
                parentFragmentManager.setFragmentResult(
                    "send_senses",
                    result
                )
                // Allowing state loss lets the dismiss go through even after the host's state has
                // been saved.
                dismissAllowingStateLoss()
            } catch (e: IllegalStateException) {
                Timber.e(e.toString())
            }
            // Cancels the scope's job once the result has been handled, ending the scope.
            cancel()
        }

    }

    private fun setError(error: String) {

        val data = Intent().apply {
            putExtra("value", error)
        }
        CoroutineScope(Job()).launch(Dispatchers.Main) {
            try {

                parentFragmentManager.popBackStack()
                // cancel() only marks the job as cancelled. No suspension point follows, so
                // dismiss() still runs on the next line.
                cancel()
                dismiss()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

}
