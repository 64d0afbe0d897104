/*
 * Collects generated packs from the view model and shows each unhandled one in a SensesPackPopup,
 * passing relations and packs as parcelable arguments and hiding the daily activity view and the
 * loader around it.
 */
package com.mivelio.wory.ui.main.home

import android.os.Bundle
import android.os.Parcelable

import com.mivelio.wory.core.model.SensesPopupPacksModel
import com.mivelio.wory.ui.main.home.sens.senses.SensesPackPopup
import com.mivelio.wory.ui.main.main.MainActivity

internal suspend fun HomeFragment.collectGeneratedPacks(viewModel: HomeFragmentViewModel) {
    viewModel.generatedPacks.collect { event ->
        event?.getContentIfNotHandled()?.let { model: SensesPopupPacksModel ->
            (this).hideDailyActivity()
            val packs = SensesPackPopup()
            val bundle = Bundle()
            bundle.putParcelable("value", model.relations as Parcelable)
            bundle.putParcelable("packs", model.packs as Parcelable)
            packs.arguments = bundle
            // Request code 121 lets this fragment tell the popup's result apart from other
            // results.
            packs.setTargetFragment(this, 121)
            packs.show(parentFragmentManager, requireContext().packageName)
            (this.requireActivity() as MainActivity).hideLoader()
        }
    }
}
