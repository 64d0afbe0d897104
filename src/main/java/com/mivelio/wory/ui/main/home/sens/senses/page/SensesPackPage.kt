/*
 * Shows one pack of senses as a page inside a pager-like parent popup and turns user touches into
 * purchase, paywall, send or animation actions. The page waits until its lifecycle is at least
 * CREATED, then collects the shared view model's pack flow; each non-null emission rebuilds the
 * action button, the sense list adapter and the fragment result listeners for the pack at this
 * page's position. Popups shown from here report back through parentFragmentManager result keys,
 * and those listeners forward the outcome to the view model or MainActivity. A second collector
 * turns paywall decisions from the view model into paywall popups plus an analytics event.
 */
package com.mivelio.wory.ui.main.home.sens.senses.page

import android.os.Bundle
import android.os.Parcelable
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.BelvaNiaPackContent
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.home.sens.dialogs.BelvaNiaDeletePopup
import com.mivelio.wory.ui.main.home.sens.listener.OnBelvaNiaListeners
import com.mivelio.wory.ui.main.home.sens.listener.OnSenseAnimationTouchListener
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.SenseDurationTypeConstant
import com.mivelio.wory.ui.main.home.sens.senses.SensesPackPopup
import com.mivelio.wory.ui.main.home.sens.senses.SensesPackPopupViewModel
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import com.mivelio.wory.ui.main.home.sens.senses.page.adapter.SensesPackPageAdapter
import com.mivelio.wory.ui.main.home.sens.senses.popup.BelvaNiaPopup
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensesDiscountPaywallPopup
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensesPaywallPopup
import com.mivelio.wory.ui.main.home.sens.senses.popup.PurchaseSensePopup
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.PaywallType
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SensesPackPage : Fragment(), View.OnClickListener {

    /**
     * Written just before a purchase popup opens for a locked sense, so it holds the sense the
     * user last tried to buy.
     */
    var lastSelectedSense: Sense? = null

    /**
     * Holds the purchase popup most recently opened by showOrderPopup.
     */
    private var purchaseDialog: BottomSheetDialogFragment? = null

    /**
     * Index into GeneratedPacksModel.packs for this page; it falls back to 0 when no arguments or
     * no "position" entry exist.
     */
    val position by lazy {
        arguments?.getInt("position") ?: 0
    }

    /**
     * May be null; without it the sense list is never built and created custom senses are not
     * forwarded.
     */
    private val relation by lazy {
        arguments?.getParcelable<Relations>("relation")
    }

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so every page and the
     * parent popup see the same flows. The lazy skips synchronisation, so first access has to stay
     * on one thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        sharedViewModel<SensesPackPopupViewModel>().value
    }

    /**
     * The fragment in the activity's base container, looked up once and cached by the lazy.
     */
    private val navHost: Fragment? by lazy {
        (requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
            R.id.fl_base_fragment_container)
    }

    /**
     * Takes the first child of the nav host and yields null if the nav host is missing or that
     * child is not a HomeFragment. Animation callbacks skip their work when this is null.
     */
    val homeFragment: HomeFragment? by lazy {
        navHost?.childFragmentManager?.fragments?.get(0) as? HomeFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.sense_pack_page_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // whenCreated suspends until the lifecycle reaches CREATED, so initView only runs once the
        // fragment is in a usable state.
        lifecycleScope.launch {
            whenCreated {
                initView()
            }
        }
    }

    fun initView() {
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        lifecycleScope.launch {
            // Every emission re-runs the setup for this page, so pack updates (for example after
            // creating or deleting a custom sense) redraw the button and list.
            viewModel.generatedPacksModel.collect {
                val pack = it?.let { it1 -> (it1.packs[position] as SensePackContent) }

                // A null model is ignored; the button order matters because initBtnVisibility also
                // attaches the click listener that reads the same pack.
                if (it != null) {
                    initBtnVisibility(it)
                    initRecyclerView(it)
                    initFragmentListeners(pack!!)
                }
            }
        }

        lifecycleScope.launch {
            // contentIfNotHandled yields null when there is nothing to act on, in which case no
            // popup opens and no event is logged.
            viewModel.paywallResult.collect {response ->
                val type = response?.contentIfNotHandled
                when(type) {
                    PaywallType.STANDARD -> {
                        CustomSensesPaywallPopup().apply {
                            this.arguments = Bundle().apply {
                                putString("comesFrom", "fresh pack")
                            }
                        }.show(parentFragmentManager, requireContext().packageName)
                    }

                    PaywallType.DISCOUNTED -> {
                        CustomSensesDiscountPaywallPopup().apply {
                            this.arguments = Bundle().apply {
                                putString("comesFrom", "fresh pack")
                            }
                        }.show(parentFragmentManager, requireContext().packageName)
                    }

                    else -> {}
                }

                // Logs for any non-null type, including ones that fall into the empty else branch
                // and open no popup.
                if (type != null) {
                    logAmplitudePaywallEvent()
                }

            }


        }

    }

    /**
     * FragmentManager keeps one listener per request key, so calling this again on each emission
     * replaces the earlier listeners with ones bound to the newest pack. Tying them to
     * viewLifecycleOwner drops them when the view is destroyed.
     */
    fun initFragmentListeners(pack: SensePackContent) {
        parentFragmentManager.setFragmentResultListener("purchase_sense_request",
            viewLifecycleOwner) { _, bundle ->
            if (bundle.containsKey("popup_result")) {
                // Only a result of -1 counts; any other value or a missing key leaves the purchase
                // untouched.
                if (bundle.getInt("popup_result") == -1) {
                    ((requireActivity() as MainActivity).buySenses(pack.id))
                }
            }
        }
        parentFragmentManager.setFragmentResultListener("create_custom_sense",
            viewLifecycleOwner) { _, bundle ->
            if (bundle.getInt("popup_result") == -1) {
                // Both checks must pass before the created senses are forwarded, so a page without
                // a relation or relation id ignores this result.
                if (relation == null)
                    return@setFragmentResultListener
                if (relation!!.id == null)
                    return@setFragmentResultListener
                // An absent list becomes an empty one rather than null, so requestPacksUpdates
                // always receives a list.
                val senses =
                    bundle.getParcelableArrayList<BelvaNiaResponseModel>("custom_senses") ?: arrayListOf()
                viewModel.requestPacksUpdates(senses)
            }
        }
        parentFragmentManager.setFragmentResultListener("delete_custom_sense_popup",
            viewLifecycleOwner) { _, bundle ->
            if (bundle.getInt("popup_result") == -1) {
                // Bundle.getInt yields 0 when the key is absent, so the check only filters out
                // negative ids.
                val id = bundle.getInt("custom_sense_id")
                if (id >= 0)
                    viewModel.deleteBelvaNia(id)
            }
        }
    }

    /**
     * Pack id 0 opens the creation popup directly, passing the relation and, when present, the
     * user. Any other pack asks the view model which paywall to show, and the answer comes back
     * through the paywallResult collector.
     */
    private fun initClickListeners(params: GeneratedPacksModel) {
        val pack = (params.packs[position] as SensePackContent)
        requireView().findViewById<TextView>(R.id.createCustomSens)
            .setOnClickListener {
                if (pack.id == 0) {
                    val relation = relation
                    BelvaNiaPopup().apply {
                        this.arguments = Bundle().apply {
                            putParcelable("relation", relation)
                            params.user?.let { putParcelable("user", it) }
                        }
                    }.show(parentFragmentManager, requireContext().packageName)

                } else {
                    viewModel.checkWhichPaywallShouldBeShown()
                }

            }
    }

    fun logAmplitudePaywallEvent() {
        val eventProperties = JSONObject()
        eventProperties.put("Referral", "fresh pack")
        logEvent("paywall", eventProperties)
    }


    /**
     * Only packs that are BelvaNiaPackContent get the button; every other pack type hides it. For
     * pack id 0 with isPackAvailable true and three senses the button is visible with the create
     * text. For a pack with id 2 and isPackAvailable false it shows the unlock text, and it is
     * hidden once that pack becomes available.
     */
    fun initBtnVisibility(params: GeneratedPacksModel) {
        val pack = (params.packs[position] as SensePackContent)

        if (pack is BelvaNiaPackContent) {
                if (pack.id == 0) {
                    requireView()
                        .findViewById<TextView>(R.id.createCustomSens).visibility = if (pack.isPackAvailable && pack.senses.isNotEmpty()) View.VISIBLE else View.GONE
                    requireView().findViewById<TextView>(R.id.createCustomSens)
                        .background = ContextCompat.getDrawable(requireContext(),
                        R.drawable.button_light_ripple_16dp)
                    requireView().findViewById<TextView>(R.id.createCustomSens)
                        .text = getString(R.string.create_new_sense)
                } else {
                    requireView().findViewById<TextView>(R.id.createCustomSens)
                        .background = ContextCompat.getDrawable(requireContext(),
                        R.drawable.yellow_rectangle_btn_background_ripple)
                    requireView().findViewById<TextView>(R.id.createCustomSens).visibility = if (pack.isPackAvailable) View.GONE else View.VISIBLE
                    requireView().findViewById<TextView>(R.id.createCustomSens)
                        .text = getString(R.string.unlock_with_free_trial)
                }
                // Click handling is attached only when the button can be shown, so hidden or
                // non-BelvaNia packs never get a listener.
                initClickListeners(params)
            } else {
                requireView().findViewById<TextView>(R.id.createCustomSens).visibility = View.GONE
        }
    }

    /**
     * A null relation leaves the list without an adapter. Otherwise a new adapter replaces the old
     * one on each emission.
     */
    fun initRecyclerView(params: GeneratedPacksModel) {
        val pack = params.packs[position] as SensePackContent
        // Shared between the started and ended callbacks of this adapter so that lifting the
        // finger can cancel the timeout started on press.
        var runFlowJob: Job? =null
        if (relation != null) {
            val relation = relation
            requireView().findViewById<RecyclerView>(R.id.senses)
                .apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = SensesPackPageAdapter(
                        relation!!,
                        pack,
                        true,
                        object : OnSenseAnimationTouchListener {
                            override fun onSenseAnimationStarted(
                                sense: Sense,
                                senseText: String?,
                            ) {
                                // launchWhenResumed holds the work until the view lifecycle is
                                // resumed, so popups are not shown from a paused page.
                                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                                    // Pack id 1 or a purchased sense plays the animation; anything
                                    // else opens a purchase popup holding a copy of the pack with
                                    // just this sense.
                                    if (pack.id != 1 && !sense.isPurchased) {
                                        lastSelectedSense = sense
                                        this@SensesPackPage.showOrderPopup(SensePackContent(
                                            pack.id,
                                            pack.packColor,
                                            pack.name,
                                            pack.price,
                                            listOf(sense)))
                                    } else {
                                        // The parent popup is made invisible rather than dismissed
                                        // so the animation behind it can be seen while the touch
                                        // lasts.
                                        if (parentFragment is SensesPackPopup) {
                                            (parentFragment as SensesPackPopup).view?.alpha = 0f
                                        }

                                        homeFragment?.apply {

                                            // Without a user nothing is animated and no timeout is
                                            // started.
                                            params.user?.let { user ->
                                                runLongAnimationFlow(
                                                    sense,
                                                    user,
                                                    relation!!,
                                                    (params.packs[position] as SensePackContent).id,
                                                    senseText
                                                )

                                                notifyTouchStateChanged(true)

                                                // Ends the animation if the touch is still held after the timeout
                                                runFlowJob = CoroutineScope(Job()).launch(
                                                    Dispatchers.Main) {
                                                    // After 7000 ms the timer checks whether the touch
                                                    // state is still set; if so it clears it and closes
                                                    // the parent popup.
                                                    delay(7000)
                                                    if (currentState) {
                                                        notifyTouchStateChanged(false)
                                                        this@SensesPackPage.dismissPopup()
                                                        cancel()
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                            }

                            override fun onSenseAnimationEnded(
                                sense: Sense,
                                event: MotionEvent,
                            ) {
                                // Uses the same condition as the start callback, so a release on a
                                // locked sense does nothing here.
                                if (pack.id == 1 || sense.isPurchased) {
                                    homeFragment?.apply {
                                        if (currentState)
                                            notifyTouchStateChanged(false)
                                    }
                                    // Cancelling the timeout first stops it from dismissing the
                                    // popup a second time later.
                                    runFlowJob?.cancel()
                                    // A cancelled gesture waits 100 ms before dismissing, while a
                                    // normal release dismisses at once. Other actions leave the
                                    // popup open.
                                    when (event.action) {
                                        MotionEvent.ACTION_CANCEL -> CoroutineScope(Job()).launch(
                                            Dispatchers.Main) {
                                            delay(100)
                                            this@SensesPackPage.dismissPopup()
                                        }

                                        MotionEvent.ACTION_UP -> this@SensesPackPage.dismissPopup()
                                    }
                                }
                            }

                            override fun onSenseAnimationClicked(
                                sense: Sense,
                                senseText: String?,
                            ) {
                                // Uses the fragment's lifecycleScope, unlike the press callback,
                                // which uses the view lifecycle's scope.
                                lifecycleScope.launchWhenResumed {
                                    if (pack.id != 1 && !sense.isPurchased) {
                                        lastSelectedSense = sense
                                        this@SensesPackPage.showOrderPopup(SensePackContent(
                                            pack.id,
                                            pack.packColor,
                                            pack.name,
                                            pack.price,
                                            listOf(sense)))
                                    } else {

                                        // Every sense type except BRIVIDI and KALUSH is sent
                                        // straight away with the NONE duration. Those two go
                                        // through checkIfPopupWasShown instead.
                                        if (sense.sensType != Senses.BRIVIDI && (sense.sensType != Senses.KALUSH)) {
                                            viewModel.sendSenses(
                                                sense.sensType,
                                                relation!!.id,
                                                SenseDurationTypeConstant.NONE.value,
                                                (params.packs[position] as SensePackContent).id,
                                                senseText
                                            )
                                        } else {
                                            viewModel.checkIfPopupWasShown(
                                                sense,
                                                (params.packs[position] as SensePackContent).id
                                            )
                                        }

                                    }
                                }

                            }

                            override fun onDismissPopup() {
                                this@SensesPackPage.dismissPopup()
                            }
                        }, object : OnBelvaNiaListeners {
                            // A BelvaNiaPackContent that is not available and whose id is not 0
                            // goes to the paywall check. Every other case opens the creation
                            // popup, including pack id 0 and any pack that is not
                            // BelvaNiaPackContent.
                            override fun onCreateNewSensClicked() {
                                logAmplitudeCreateBelvaNiaEvent()
                                if (pack is BelvaNiaPackContent && !pack.isPackAvailable && pack.id != 0) {
                                    viewModel.checkWhichPaywallShouldBeShown()
                                } else {
                                    BelvaNiaPopup().apply {
                                        this.arguments = Bundle().apply {
                                            putParcelable("relation", relation)
                                            params.user?.let { putParcelable("user", it) }
                                        }
                                    }.show(parentFragmentManager, context.packageName)
                                }
                            }

                            // The chosen id travels in the popup arguments and comes back under
                            // "delete_custom_sense_popup", where the registered listener deletes
                            // it.
                            override fun onDeleteBelvaNiaClicked(id: Int) {
                                BelvaNiaDeletePopup().apply {
                                    this.arguments = Bundle().apply {
                                        putInt("custom_sense_id", id)
                                    }
                                }.show(parentFragmentManager, requireContext().packageName)
                            }

                        })
                }
        }
    }

    private fun logAmplitudeCreateBelvaNiaEvent() {
        logEvent("cs_create")
    }


    private fun logAmplitudeSensesPopupBuyEvent(id: Int) {
        JSONObject().apply {
            put("senses_popup_buy", id)
        }
        logEvent("senses_popup_buy")
    }


    /**
     * Reads the first sense for the event id, so the pack passed in must hold at least one Sense.
     * Both callers pass a single-sense list. The user's answer arrives through the
     * "purchase_sense_request" listener, which buys by pack id.
     */
    fun showOrderPopup(sense: SensePackContent) {
        logAmplitudeSensesPopupBuyEvent((sense.senses[0] as Sense).id)
        purchaseDialog = PurchaseSensePopup()
        val bundle = Bundle()
        bundle.putParcelable("value", sense)
        purchaseDialog?.arguments = bundle
        purchaseDialog?.show(parentFragmentManager, requireContext().packageName)
    }

    /**
     * Does nothing when the parent is not a SensesPackPopup, so a page hosted elsewhere never
     * closes anything.
     */
    fun dismissPopup() {
        if (parentFragment is SensesPackPopup) {
            (parentFragment as SensesPackPopup).dismissPopup()
        }
    }

    override fun onClick(v: View?) {

    }
}
