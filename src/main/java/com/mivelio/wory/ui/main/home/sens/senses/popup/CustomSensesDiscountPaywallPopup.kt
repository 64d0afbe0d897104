/*
 * Shows a full-screen discount paywall dialog that pages through paywall content and lets the user
 * start a discounted subscription purchase. Once the view exists, it records the show time, wires
 * the buttons, fills the pager and starts observing the view model. The unlock button asks the
 * view model to start a purchase. The chosen product comes back through a channel and is handed to
 * the host `MainActivity`. When the user's purchases show a subscription, the dialog reports
 * success to its parent and closes.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.popup.adapter.CustomSensesPaywallContentAdapter
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomSensesDiscountPaywallPopup : DialogFragment() {

    private val viewModel by viewModel<CustomSensesPaywallViewModel>()

    /**
     * Falls back to an empty string when there are no arguments or no "comesFrom" entry.
     */
    private val comesFrom by lazy {
        arguments?.getString("comesFrom").orEmpty()
    }

    override fun getTheme() = R.style.DialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.popup_discount_paywall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Sets the window layout again each time the dialog reaches STARTED, so it keeps
            // filling the screen after a restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
        lifecycleScope.launch { initView() }
    }

    private fun initView() {
        // Runs on every view creation, so a recreated dialog stores a new show time.
        viewModel.storeDiscountShowTime()
        initClickListener()
        initContent()
        subscribeToViewModelChanges()
    }

    private fun subscribeToViewModelChanges() {
        lifecycleScope.launch {
            // hand the selected product over to the activity to run the purchase
            viewModel.purchasedProduct.consumeAsFlow().collect {
                it?.let {
                    (requireActivity() as MainActivity).purchaseDiscountedSubscription(
                        it, comesFrom
                    )
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.user.collect {
                // Any user update without "subscription" in its features is ignored and leaves the
                // dialog open.
                if (it.purchases.features.isNotEmpty() && it.purchases.features.contains("subscription")) {
                    // subscription bought, return it to fragment
                    val result = Bundle()
                    result.putInt(
                        "popup_result", Activity.RESULT_OK
                    )
                    // The parent reads `RESULT_OK` under this key, sent before the dialog
                    // dismisses.
                    parentFragmentManager.setFragmentResult(
                        "custom_sense_paywall_code", result
                    )
                    dismiss()
                }
            }
        }
    }

    private fun initClickListener() = requireView().apply {
        findViewById<Button>(R.id.close).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.unlock).setOnClickListener {
            viewModel.startDiscountedSubscriptionPurchase()
        }
    }

    private fun initContent() {
        with(requireView().findViewById<ViewPager2>(R.id.content)) {
            this?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            this?.adapter = CustomSensesPaywallContentAdapter()
        }
        // The tab callback is empty, so tabs get no text and only follow the pager's page
        // position.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById<ViewPager2>(R.id.content)
        ) { _, _ ->
        }.attach()
    }
}
