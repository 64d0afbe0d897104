/*
 * Shows a full-screen subscription paywall dialog with a swipeable content pager, three plan
 * options and an unlock button. Once the view exists, it asks the view model to record a showing
 * time stamp if needed. It then wires click listeners, the pager with its tab indicator, and the
 * view model subscriptions, in that order. Plan clicks go to the view model, whose selectedVariant
 * flow decides which option looks selected and what the unlock button says. When the user's
 * purchase features include "subscription", the dialog posts a result under
 * "custom_sense_paywall_code" and closes itself.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.popup.adapter.CustomSensesPaywallContentAdapter
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.SubscriptionTypes
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomSensesPaywallPopup : DialogFragment() {

    private val viewModel: CustomSensesPaywallViewModel by viewModel()
    /**
     * Read from the arguments on first use and then kept; it becomes an empty string when there
     * are no arguments or no "comesFrom" key, and is passed on with every purchase.
     */
    private val comesFrom by lazy {
        arguments?.getString("comesFrom") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.popup_paywall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Runs again each time the dialog reaches STARTED, so the window is stretched to match
            // its parent after every restart, not only the first.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        lifecycleScope.launch {

            // Sits in the same coroutine as initView, so listeners and subscriptions are set up
            // only after this call returns.
            viewModel.setPaywallShowingTimeStampIfNeeded()

            initView()
        }
    }

    /**
     * Each step looks views up through requireView, so this must run after onCreateView has
     * returned a view.
     */
    private fun initView() {

        initClickListener()
        initContent()
        subscribeToViewModelChanges()
    }

    private fun subscribeToViewModelChanges() {

        lifecycleScope.launch {
            // 1 = monthly, 2 = six months, 3 = yearly
            viewModel.selectedVariant.collect {
                // Each branch sets all three options, so exactly one ends up selected; a value
                // outside 1 to 3 leaves the views unchanged. For example, 2 selects sixMonth,
                // shows its check, hides its tint, hides the other two checks, shows their tints
                // and sets the button to the free-trial text.
                when (it) {
                    2 -> {

                        requireView().findViewById<ConstraintLayout>(R.id.sixMonth).isSelected = true
                        requireView().findViewById<View>(R.id.sixMonthCheck).isVisible = true
                        // The tint is made invisible rather than gone, so it keeps its space in
                        // the layout.
                        requireView().findViewById<View>(R.id.sixMonthTint).isInvisible = true

                        requireView().findViewById<ConstraintLayout>(R.id.monthly).isSelected = false
                        requireView().findViewById<View>(R.id.monthlyCheck).isGone = true
                        requireView().findViewById<View>(R.id.monthlyTint).isVisible = true

                        requireView().findViewById<ConstraintLayout>(R.id.yearly).isSelected = false
                        requireView().findViewById<View>(R.id.yearlyCheck).isGone = true
                        requireView().findViewById<View>(R.id.yearlyTint).isVisible = true

                        requireView().findViewById<Button>(R.id.unlock)?.let {
                            it.text = getString(R.string.start_free_trial)
                        }
                    }

                    1 -> {

                        requireView().findViewById<ConstraintLayout>(R.id.sixMonth).isSelected = false
                        requireView().findViewById<View>(R.id.sixMonthCheck).isGone = true
                        requireView().findViewById<View>(R.id.sixMonthTint).isVisible = true

                        requireView().findViewById<ConstraintLayout>(R.id.monthly).isSelected = true
                        requireView().findViewById<View>(R.id.monthlyCheck).isVisible = true
                        requireView().findViewById<View>(R.id.monthlyTint).isInvisible = true

                        requireView().findViewById<ConstraintLayout>(R.id.yearly).isSelected = false
                        requireView().findViewById<View>(R.id.yearlyCheck).isGone = true
                        requireView().findViewById<View>(R.id.yearlyTint).isVisible = true

                        requireView().findViewById<Button>(R.id.unlock)?.let {
                            it.text = getString(R.string.purchase_monthly_subscription)
                        }
                    }

                    3 -> {

                        requireView().findViewById<ConstraintLayout>(R.id.sixMonth).isSelected = false
                        requireView().findViewById<View>(R.id.sixMonthCheck).isGone = true
                        requireView().findViewById<View>(R.id.sixMonthTint).isVisible = true

                        requireView().findViewById<ConstraintLayout>(R.id.monthly).isSelected = false
                        requireView().findViewById<View>(R.id.monthlyCheck).isGone = true
                        requireView().findViewById<View>(R.id.monthlyTint).isVisible = true

                        requireView().findViewById<ConstraintLayout>(R.id.yearly).isSelected = true
                        requireView().findViewById<View>(R.id.yearlyCheck).isVisible = true
                        requireView().findViewById<View>(R.id.yearlyTint).isInvisible = true

                        requireView().findViewById<Button>(R.id.unlock)?.let {
                            it.text = getString(R.string.purchase_yearly_subscription)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {

            // The channel is turned into a flow that can be collected only once, and each product
            // is received here just once. Null products are skipped, and the host activity is cast
            // to MainActivity before the purchase is started.
            viewModel.purchasedProduct.consumeAsFlow().collect { purchaseModel ->

                if (purchaseModel != null) {
                    (requireActivity() as MainActivity).purchaseSubscription(purchaseModel, comesFrom)
                }
            }
        }

        // Collection pauses while the dialog is not resumed, so a subscription change is handled
        // only when the dialog is in the foreground.
        lifecycleScope.launchWhenResumed {
            viewModel.user.collect {

                it.purchases.features.let { features ->
                    if (features.isNotEmpty() && features.contains("subscription")) {
                        val result = Bundle()
                        // -1 under "popup_result" tells the parent's result listener that a
                        // subscription is now active.
                        result.putInt("popup_result", -1)
                        parentFragmentManager.setFragmentResult("custom_sense_paywall_code", result)

                        dismiss()
                    }
                }
            }
        }
    }

    private fun initClickListener() {

        // Closing here posts no fragment result, so the parent gets a result only after a
        // subscription is found.
        requireView().findViewById<Button>(R.id.close).setOnClickListener {

            dismiss()
        }

        requireView().findViewById<Button>(R.id.unlock).setOnClickListener {

            viewModel.startSelectingSubscriptionPurchaseFlow()
        }

        requireView().findViewById<ConstraintLayout>(R.id.monthly).setOnClickListener {

            // The view model takes a SubscriptionTypes value, while selectedVariant emits the
            // matching number from 1 to 3.
            viewModel.selectVariant(SubscriptionTypes.MONTHLY)
        }

        requireView().findViewById<ConstraintLayout>(R.id.sixMonth).setOnClickListener {

            viewModel.selectVariant(SubscriptionTypes.SIX_MONTH)
        }

        requireView().findViewById<ConstraintLayout>(R.id.yearly).setOnClickListener {

            viewModel.selectVariant(SubscriptionTypes.YEARLY)
        }

    }

    private fun initContent() {

        requireView().findViewById<ViewPager2>(R.id.content)?.let { viewPager2 ->

            viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The adapter has to be set before the mediator below is attached, because attaching
            // needs the pager to already have an adapter.
            viewPager2.adapter = CustomSensesPaywallContentAdapter()
        }

        // The tab configuration callback is empty, so one plain tab is created for each page and
        // serves only as a page indicator that follows swipes.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById(R.id.content)
        ) { _, _ ->

        }.attach()
    }

    /**
     * The dialog is built with this style instead of the default dialog theme.
     */
    override fun getTheme(): Int = R.style.DialogTheme
}
