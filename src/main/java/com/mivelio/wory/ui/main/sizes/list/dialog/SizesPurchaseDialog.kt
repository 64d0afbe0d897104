/*
 * Shows a bottom-sheet popup offering the sizes pack. When shown, the sheet is transparent and
 * fully expanded, and its buy button shows the price of the purchase_sizes_pack product from
 * LastPurchasedItemsService.availableGoods. Pressing buy sends RESULT_OK to the target fragment
 * and closes the sheet, while the close icon only dismisses it.
 */
package com.mivelio.wory.ui.main.sizes.list.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.mivelio.wory.R
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SizesPurchaseDialog: BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the frameless style and theme are in place when
        // the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setOnShowListener { di ->
            val d = di as BottomSheetDialog
            val bottomSheetInternal: FrameLayout =
                d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            // The not-null assertion throws if the material sheet container is not found.
            BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_sizes_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        setClickListeners()

        initPopupFields()
    }

    private fun initPopupFields() {
        val productDetails = LastPurchasedItemsService.availableGoods.find { it.productId == "purchase_sizes_pack" }
        if (productDetails != null){
            // If the product is not found, the button keeps its layout text; with no one-time
            // offer, an empty string stands in for the price.
            requireView().findViewById<TextView>(R.id.purchaseSizesPopupBtn).text = resources.getString(R.string.unlock_pack_for, productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: "")
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.purchaseSizesPopupClose).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.purchaseSizesPopupBtn).setOnClickListener {
            // With no target fragment, nothing is reported, but the sheet is still dismissed.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            dismiss()
        }
    }
}
