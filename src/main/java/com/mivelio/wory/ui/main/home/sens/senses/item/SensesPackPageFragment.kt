/*
 * Shows one page of a sense pack. Up to five button slots are filled from the pack's senses,
 * tinted with the pack colour and labelled, and the slots left over are hidden. A tap, or for long
 * senses a hold of 500 ms, runs performSelectBtnFlow. That method either opens a purchase popup
 * for an unbought sense or sends the sense through the shared view model. Purchase results come
 * back through onActivityResult, fragment results and LastPurchasedItemsService, which this
 * fragment registers with on resume and clears on view destruction. initView's steps depend on
 * each other: prepareBtns must fill sensesBtns first, because initSenses and setClickListeners
 * index it by position.
 */
package com.mivelio.wory.ui.main.home.sens.senses.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import com.android.billingclient.api.Purchase
import com.mivelio.wory.R
import com.mivelio.wory.core.service.LastPurchasedItemsListener
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.home.sens.senses.SenseDurationTypeConstant
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.SensesPackPopup
import com.mivelio.wory.ui.main.home.sens.senses.SensesPackPopupViewModel
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import com.mivelio.wory.ui.main.home.sens.senses.popup.PurchaseSensePopup
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.main.enum_.SensePackId
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Serves as its own click listener for the background and the short-sense buttons, and as the
 * purchase listener for LastPurchasedItemsService.
 */
class SensesPackPageFragment : Fragment(), View.OnClickListener, LastPurchasedItemsListener {
    /**
     * Reads the pack through requireArguments, so first access throws if the fragment has no
     * arguments bundle. A missing parcel gives null, and every method that reads the pack is
     * wrapped in pack?.let, so a null pack leaves the page unfilled.
     */
    private val pack by lazy {
        requireArguments().getParcelable<SensePackContent>(PACK)
    }
    /**
     * Nullable page id. When it is null, every sendSenses call below is skipped, because each one
     * sits inside id?.let.
     */
    private val id by lazy {
        arguments?.getInt(ID)
    }
    private var purchaseDialog: BottomSheetDialogFragment? = null
    /**
     * Set only when the purchase popup opens. onItemsPurchased reads it for logging and falls back
     * to 0 if no popup was opened.
     */
    private var lastSelectedSense: Sense? = null
    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
     * activity see the same state.
     */
    private val viewModel: SensesPackPopupViewModel by sharedViewModel()
    /**
     * The five slots in layout order. The lazy block calls requireView, so it must first be
     * touched after the view exists, which initView guarantees.
     */
    private val btns by lazy {
        listOf(
            requireView().findViewById<ConstraintLayout>(R.id.senseOne),
            requireView().findViewById<ConstraintLayout>(R.id.senseTwo),
            requireView().findViewById<ConstraintLayout>(R.id.senseThree),
            requireView().findViewById<ConstraintLayout>(R.id.senseFour),
            requireView().findViewById<ConstraintLayout>(R.id.senseFive)
        )
    }
    /**
     * The slots actually in use. Index i here always pairs with pack.senses[i], and its size is
     * the smaller of the sense count and five.
     */
    private val sensesBtns = mutableListOf<ConstraintLayout?>()

    private companion object {
        const val PACK = "pack"
        const val ID = "id"
        const val VALUE = "value"
        // Ties PurchaseSensePopup's target-fragment result to the check in onActivityResult.
        const val PURCHASE_SENSE_REQUEST_CODE = 21
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.senses_pack_page_item_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // whenCreated runs the block once the lifecycle is at least CREATED. The view already
            // exists at this point, so requireView calls inside initView succeed.
            whenCreated {
                initView()
            }
        }
    }

    private fun initView() {
        // The order matters. prepareBtns builds sensesBtns, which initSenses and setClickListeners
        // read by index, and the later steps attach listeners to buttons that are already set up.
        prepareBtns()
        initSenses()
        initFragmentListeners()
        setClickListeners()
        subscribeToLiveData()
    }

    private fun initFragmentListeners() {
        // Listens on the parent fragment manager under viewLifecycleOwner, so the listener is
        // removed with the view. Only a popup_result of RESULT_OK sends BRIVIDI, with the page id
        // and the NONE duration value; any other result is ignored.
        parentFragmentManager.setFragmentResultListener(
            "brovidi_popup",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getInt("popup_result")
            if (result == Activity.RESULT_OK) {
                id?.let {
                    viewModel.sendSenses(
                        Senses.BRIVIDI,
                        it.toString(),
                        SenseDurationTypeConstant.NONE.value
                    )
                }
            }
        }

        // Mirrors the listener above, for KALUSH under its own result key.
        parentFragmentManager.setFragmentResultListener(
            "kalush_popup",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getInt("popup_result")
            if (result == Activity.RESULT_OK) {
                id?.let {
                    viewModel.sendSenses(
                        Senses.KALUSH,
                        it.toString(),
                        SenseDurationTypeConstant.NONE.value
                    )
                }
            }
        }
    }

    /**
     * Example: a pack with three senses adds slots 0 to 2 to sensesBtns and makes slots 3 and 4
     * INVISIBLE. With a null pack, nothing is added and no slot is hidden.
     */
    private fun prepareBtns() {
        pack?.let {
            for ((id, btn) in btns.withIndex()) {
                // The loop variable id shadows the property of the same name; here it is the slot
                // index.
                if (it.senses.size > id) {
                    sensesBtns.add(btn)
                } else btn?.visibility = View.INVISIBLE

            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the purchase popup's RESULT_OK reaches buySenses, which gets the pack id. The cast
        // throws if the host activity is not a MainActivity.
        if (requestCode == PURCHASE_SENSE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            pack?.let {
                (requireActivity() as MainActivity).buySenses(it.id)
            }
        }

    }

    /**
     * Called from showOrderPopup with the popup's first sense id. It records the senses_popup_buy
     * event through logEvent.
     */
    private fun logAmplitudeSensesPopupBuyEvent(id: Int) {
        val properties = JSONObject().apply { }
        properties.put(
            "senses_popup_buy", id
        )
        logEvent("senses_popup_buy")
    }

    /**
     * Called from onItemsPurchased after a purchase callback. It records the senses_buy event
     * through logEvent.
     */
    private fun logAmplitudeSensesBuyEvent(id: Int) {
        val properties = JSONObject().apply { }
        properties.put(
            "senses_buy", id
        )
        logEvent("senses_buy")
    }


    private fun subscribeToLiveData() {
        with(viewModel) {
            // launchWhenResumed keeps the subscription suspended until the fragment is resumed.
            // The view model receives both the fragment and the current pack.
            lifecycleScope.launchWhenResumed {
                subscribeLiveData(this@SensesPackPageFragment, pack)
            }
        }
    }

    private fun setClickListeners() {
        pack?.let {
            val fragment =
                (requireActivity() as MainActivity).supportFragmentManager.findFragmentById(R.id.fl_base_fragment_container)
            val homeFragment: HomeFragment? =
                if (fragment != null && fragment.childFragmentManager.fragments[0] is HomeFragment)
                    fragment.childFragmentManager.fragments[0] as HomeFragment else null
            // A tap on the background behind the buttons is routed to onClick, which dismisses the
            // parent popup.
            requireView().findViewById<ConstraintLayout>(R.id.sensesBackground).setOnClickListener(
                this
            )
            // One job is shared by all long-sense buttons on this page. Each ACTION_DOWN replaces
            // it, and ACTION_UP or ACTION_CANCEL cancels whichever job is current.
            var job: Job? = null
            for ((id, btn) in sensesBtns.withIndex()) {
                val senses = it.senses
                // Short senses go through onClick. Long senses get a touch listener instead, so
                // they never register a click listener here.
                if (!senses[id].sensType.isLongSense)
                    btn?.setOnClickListener(this)
                else btn?.setOnTouchListener { view: View, event: MotionEvent ->
                    lifecycleScope.launchWhenResumed {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // a long sense is only selected while the button is held
                                job = launch {
                                    // Example: releasing after 300 ms cancels the job before
                                    // performSelectBtnFlow runs. Holding past 500 ms selects the
                                    // sense while the finger is still down.
                                    delay(500)
                                    performSelectBtnFlow(view as ConstraintLayout, senses[id])
                                }
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> job?.cancel()
                        }
                    }
                    // Returning true consumes every touch event, so a long-sense button never
                    // produces a click.
                    true
                }
            }
        }
    }

    private fun performViewHapticFeedback(view: ConstraintLayout) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    /**
     * First a purchase gate that may open the buy popup and return early, then the action for the
     * sense itself.
     */
    private fun performSelectBtnFlow(view: ConstraintLayout, sense: Sense) {
        val lastSelectedSensePackId =
            viewModel.getLastSelectedSensePackId(sense.sensType.value)
        // A stored value of exactly 1 for this sense type skips the purchase check. Any other
        // value runs it.
        if (lastSelectedSensePackId != 1) {
            // A sense counts as bought if any of the service's last purchases lists the SKU that
            // the view model maps to this sense type.
            val isPurchased = LastPurchasedItemsService.lastPurchasedGoods.any { purchase ->
                purchase.skus.contains(viewModel.getSensesSKUbySens(sense.sensType))
            }
            // When neither that check nor the sense's own flag marks it bought, a single-sense
            // copy of the pack goes to the buy popup, and the method returns without sending
            // anything.
            if (!isPurchased && !sense.isPurchased) {
                pack?.let {
                    performViewHapticFeedback(view)
                    lastSelectedSense = sense
                    showOrderPopup(
                        SensePackContent(
                            it.id,
                            it.packColor,
                            it.name,
                            it.price,
                            listOf(sense)
                        )
                    )
                }
                return
            }
        }
        when {
            (sense.sensType == Senses.BRIVIDI || sense.sensType == Senses.KALUSH) -> {
                animatePress(view)
                performViewHapticFeedback(view)
                viewModel.checkIfPopupWasShown(sense)
            }
            else -> {
                // Every other sense disables all slots and the background, highlights the chosen
                // slot, then sends the sense with the page id. If id is null, the UI still changes
                // but nothing is sent.
                disableAllBtns()
                selectBtn(view)
                animatePress(view)
                performViewHapticFeedback(view)
                id?.let {
                    viewModel.sendSenses(
                        sense.sensType,
                        it.toString(),
                        SenseDurationTypeConstant.NONE.value
                    )
                }
            }
        }

    }

    /**
     * Reads senses[0], so the passed content must hold at least one sense. setTargetFragment with
     * code 21 is what routes the popup's result to onActivityResult. The dialog is shown on the
     * parent fragment manager with the package name as its tag.
     */
    fun showOrderPopup(sense: SensePackContent) {
        logAmplitudeSensesPopupBuyEvent(sense.senses[0].id)
        purchaseDialog = PurchaseSensePopup()
        val bundle = Bundle()
        bundle.putParcelable(VALUE, sense)
        purchaseDialog?.arguments = bundle
        purchaseDialog?.setTargetFragment(this, PURCHASE_SENSE_REQUEST_CODE)
        purchaseDialog?.show(
            parentFragmentManager,
            requireContext().packageName
        )
    }

    fun dismissPopup() {
        // Does nothing unless the parent fragment is a SensesPackPopup.
        parentFragment?.let {
            if (it is SensesPackPopup) it.dismissPopup()
        }
    }

    /**
     * Does nothing when the pack is null. Otherwise it turns off every used slot and makes the
     * background unclickable, so no tap or dismiss can land until the buttons are enabled again.
     */
    private fun disableAllBtns() {
        pack?.let { it ->
            for (btn in sensesBtns) {
                btn?.isEnabled = false
            }
            requireView().findViewById<ConstraintLayout>(R.id.sensesBackground)?.isClickable =
                false
        }
    }

    /**
     * Reverses both disableAllBtns and selectBtn. Each used slot is activated, clickable and
     * enabled again, and the background accepts taps.
     */
    private fun enableAllBtns() {
        pack?.let { it ->
            for (btn in sensesBtns) {
                btn?.isActivated = true
                btn?.isClickable = true
                btn?.isEnabled = true
            }
            requireView().findViewById<ConstraintLayout>(R.id.sensesBackground)?.isClickable = true
        }
    }

    override fun onItemsPurchased(model: MutableList<Purchase>) {
        // Waits until the fragment is resumed, then takes only the first user value. If the flow
        // ends without emitting, nothing happens, not even the log.
        lifecycleScope.launchWhenResumed{
            viewModel.user.firstOrNull()?.let { userModel ->
                pack?.let { pack ->
                    if (pack.id == SensePackId.PLAYFUL.value) {
                        val isBrividiPerchased =
                            model.any { purchase -> purchase.skus.contains("purchase_sense_pack_angry") }
                        if (isBrividiPerchased || userModel.purchases.senses.contains("playful"))
                            viewModel.setPurchasedGoods("\"playful\"")
                    } else if (pack.id == SensePackId.PASSION.value) {
                        val isKalushPerchased =
                            model.any { purchase -> purchase.skus.contains("purchase_sense_pack_passion") }
                        if (isKalushPerchased || userModel.purchases.senses.contains("passion"))
                            viewModel.setPurchasedGoods("\"passion\"")
                        else Timber.d("There is no 'purchase_sense_pack_passion' in model")
                    }
                    // Logged for any pack once a user value arrives, whether or not a match was
                    // found above.
                    logAmplitudeSensesBuyEvent(lastSelectedSense?.id ?: 0)
                }
            }
        }
    }

    /**
     * The refresh callback is accepted but ignored.
     */
    override fun onRefreshLastPurchasedItemsModel() {
    }

    override fun onResume() {
        super.onResume()
        // Registered at every resume and cleared in onDestroyView, so purchase callbacks reach
        // this page only while its view exists.
        LastPurchasedItemsService.setListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LastPurchasedItemsService.setListener(null)
    }

    /**
     * Each slot is matched by comparing the clicked view with a fresh findViewById. The fixed
     * index is safe because only slots in sensesBtns, which have matching senses, are given this
     * listener.
     */
    override fun onClick(v: View?) {
        pack?.let { pack ->
            val senses = pack.senses
            when {
                v == requireView().findViewById<ConstraintLayout>(R.id.sensesBackground) -> dismissPopup()
                v == requireView().findViewById<ConstraintLayout>(R.id.senseOne) -> if (!senses[0].sensType.isLongSense) performSelectBtnFlow(
                    v as ConstraintLayout,
                    senses[0]
                )
                v == requireView().findViewById<ConstraintLayout>(R.id.senseTwo) -> if (!senses[1].sensType.isLongSense) performSelectBtnFlow(
                    v as ConstraintLayout,
                    senses[1]
                )
                v == requireView().findViewById<ConstraintLayout>(R.id.senseThree) -> if (!senses[2].sensType.isLongSense) performSelectBtnFlow(
                    v as ConstraintLayout,
                    senses[2]
                )
                v == requireView().findViewById<ConstraintLayout>(R.id.senseFour) -> if (!senses[3].sensType.isLongSense) performSelectBtnFlow(
                    v as ConstraintLayout,
                    senses[3]
                )
                v == requireView().findViewById<ConstraintLayout>(R.id.senseFive) -> if (!senses[4].sensType.isLongSense) performSelectBtnFlow(
                    v as ConstraintLayout,
                    senses[4]
                )
            }
        }
    }

    private fun animatePress(btn: ConstraintLayout) {
        // Shrinks the button to 90% over 100 ms, then restores it over another 100 ms.
        btn.animate()
            .setDuration(100)
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setListener(object : AnimatorListenerAdapter() {
                // ViewPropertyAnimator keeps its listener across animate() calls. Clearing it with
                // setListener(null) stops the restore animation from calling this callback again
                // and looping forever.
                override fun onAnimationEnd(animation: Animator) {
                    // scale the button back once the press animation is over
                    btn.animate()
                        .setDuration(100)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setListener(null)
                }
            })
    }

    /**
     * Example: pressing slot 2 activates slot 2 and deactivates slots 0, 1, 3 and 4. Every slot,
     * including the chosen one, becomes unclickable.
     */
    private fun selectBtn(btn: ConstraintLayout) {
        for (button in sensesBtns) {
            if (button == btn) {
                btn.isActivated = true
                btn.isClickable = false
            } else {
                button?.isActivated = false
                button?.isClickable = false
            }
        }
    }

    /**
     * For each sense, finds its slot by identity, tints it with the pack colour, sets the title
     * and shows the hold label only for long senses. Color.parseColor throws
     * IllegalArgumentException if packColor is not a valid colour string.
     */
    private fun initSenses() {
        pack?.let { it ->
            it.senses.let { senses ->
                for (id in senses.indices) {
                    // Relies on prepareBtns having added slots in the same order as pack.senses.
                    val btn = sensesBtns[id]
                    when {
                        btn == requireView().findViewById<ConstraintLayout>(R.id.senseOne) -> {
                            val senseSetBtn =
                                requireView().findViewById<ConstraintLayout>(R.id.senseOne)
                            senseSetBtn?.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(it.packColor))
                            val senseTitleText =
                                requireView().findViewById<TextView>(R.id.senseOneTitle)
                            senseTitleText?.text = resources.getString(senses[id].sensType.text)
                            val senseHoldLabel =
                                requireView().findViewById<TextView>(R.id.senseOneHoldLabel)
                            senseHoldLabel?.visibility = if (senses[id].sensType.isLongSense)
                                View.VISIBLE
                            else View.GONE
                        }
                        btn == requireView().findViewById<ConstraintLayout>(R.id.senseTwo) -> {
                            val senseSetBtn =
                                requireView().findViewById<ConstraintLayout>(R.id.senseTwo)
                            senseSetBtn?.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(it.packColor))
                            val senseTitleText =
                                requireView().findViewById<TextView>(R.id.senseTwoTitle)
                            senseTitleText?.text = resources.getString(senses[id].sensType.text)
                            val senseHoldLabel =
                                requireView().findViewById<TextView>(R.id.senseTwoHoldLabel)
                            senseHoldLabel?.visibility = if (senses[id].sensType.isLongSense)
                                View.VISIBLE
                            else View.GONE
                            // Only slot two shows the flag, special and free labels, and only when
                            // its sense is KALUSH; otherwise they stay INVISIBLE, which keeps
                            // their layout space.
                            val senseFlag =
                                requireView().findViewById<ImageView>(R.id.senseTwoCountryFlag)
                            senseFlag?.visibility =
                                if (senses[id].sensType == Senses.KALUSH)
                                    View.VISIBLE
                                else View.INVISIBLE
                            val senseSpecialLabel =
                                requireView().findViewById<TextView>(R.id.senseTwoSpecialLabel)
                            senseSpecialLabel?.visibility =
                                if (senses[id].sensType == Senses.KALUSH)
                                    View.VISIBLE
                                else View.INVISIBLE
                            val senseFreeLabel =
                                requireView().findViewById<TextView>(R.id.senseTwoFreeLabel)
                            senseFreeLabel?.visibility =
                                if (senses[id].sensType == Senses.KALUSH)
                                    View.VISIBLE
                                else View.INVISIBLE
                        }
                        btn == requireView().findViewById<ConstraintLayout>(R.id.senseThree) -> {
                            val senseSetBtn =
                                requireView().findViewById<ConstraintLayout>(R.id.senseThree)
                            senseSetBtn?.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(it.packColor))
                            val senseTitleText =
                                requireView().findViewById<TextView>(R.id.senseThreeTitle)
                            senseTitleText?.text = resources.getString(senses[id].sensType.text)
                            val senseHoldLabel =
                                requireView().findViewById<TextView>(R.id.senseThreeHoldLabel)
                            senseHoldLabel?.visibility = if (senses[id].sensType.isLongSense)
                                View.VISIBLE
                            else View.GONE
                        }
                        btn == requireView().findViewById<ConstraintLayout>(R.id.senseFour) -> {
                            val senseSetBtn =
                                requireView().findViewById<ConstraintLayout>(R.id.senseFour)
                            senseSetBtn?.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(it.packColor))
                            val senseTitleText =
                                requireView().findViewById<TextView>(R.id.senseFourTitle)
                            senseTitleText?.text = resources.getString(senses[id].sensType.text)
                            val senseHoldLabel =
                                requireView().findViewById<TextView>(R.id.senseFourHoldLabel)
                            senseHoldLabel?.visibility = if (senses[id].sensType.isLongSense)
                                View.VISIBLE
                            else View.GONE
                            // Slot four does the same for BRIVIDI.
                            val senseFlag =
                                requireView().findViewById<ImageView>(R.id.senseFourCountryFlag)
                            senseFlag?.visibility =
                                if (senses[id].sensType == Senses.BRIVIDI)
                                    View.VISIBLE
                                else View.INVISIBLE
                            val senseSpecialLabel =
                                requireView().findViewById<TextView>(R.id.senseFourSpecialLabel)
                            senseSpecialLabel?.visibility = if (senses[id].sensType == Senses.BRIVIDI)
                                View.VISIBLE
                            else View.INVISIBLE
                            val senseFreeLabel =
                                requireView().findViewById<TextView>(R.id.senseFourFreeLabel)
                            senseFreeLabel?.visibility = if (senses[id].sensType == Senses.BRIVIDI)
                                View.VISIBLE
                            else View.INVISIBLE
                        }
                        btn == requireView().findViewById<ConstraintLayout>(R.id.senseFive) -> {
                            val senseSetBtn =
                                requireView().findViewById<ConstraintLayout>(R.id.senseFive)
                            senseSetBtn?.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(it.packColor))
                            val senseTitleText =
                                requireView().findViewById<TextView>(R.id.senseFiveTitle)
                            senseTitleText?.text = resources.getString(senses[id].sensType.text)
                            val senseHoldLabel =
                                requireView().findViewById<TextView>(R.id.senseFiveHoldLabel)
                            senseHoldLabel?.visibility = if (senses[id].sensType.isLongSense)
                                View.VISIBLE
                            else View.GONE
                        }
                    }
                }
                if (senses.size < sensesBtns.size)
                    for (i in senses.size until sensesBtns.size)
                        sensesBtns[i]?.visibility = View.GONE
            }
        }
    }
}
