/*
 * A bottom sheet that offers one sense pack for purchase. It reads a SensePackContent from the
 * "value" argument and fills in the pack's animation, title and price button. When the user taps
 * the button, it reports RESULT_OK to the parent fragment manager under "purchase_sense_request"
 * and then closes. The framework calls the steps in order: onCreate sets the style, onCreateDialog
 * opens the sheet fully when it is shown, and onViewCreated wires the listeners and fills the
 * fields.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup

import android.app.Activity.RESULT_OK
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
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.clickWithDebounce
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PurchaseSensePopup : BottomSheetDialogFragment() {
    /**
     * Read lazily, once. It is null when there are no arguments or no "value" entry, and then the
     * popup keeps the layout's own default texts and animation.
     */
    private val sense: SensePackContent? by lazy {
        arguments?.getParcelable("value")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate, because the dialog is built from it later
        // in onCreateDialog.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background means only the inflated layout draws around the
            // sheet.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The behavior is set in the show listener so the design_bottom_sheet container can be
            // looked up in the dialog. The !! throws if that id is not found.
            setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed, dragging the sheet down hides it rather than stopping at a
                // peek height.
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).halfExpandedRatio = 0.000001F
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_sens_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Both steps call requireView, so this must run only after onCreateView has returned a view.
     */
    private fun initView(){
        setClickListeners()
        initPopupFields()
    }

    private fun initPopupFields(){
        sense?.let { selectedSense ->
            requireView().findViewById<LottieAnimationView>(R.id.purchaseSensePopupSelectedSenseAnimation).setAnimation(selectedSense.senses[0].purchaseAnimation)
            requireView().findViewById<TextView>(R.id.purchaseSensePopupSelectedSenseTitle).text =
                resources.getString(R.string.purchase_sense_popup_title, getString(selectedSense.name))
            requireView().findViewById<TextView>(R.id.purchaseSensePopupBtn).text =
                resources.getString(R.string.unlock_pack_for, selectedSense.price)
            requireView().findViewById<LottieAnimationView>(R.id.purchaseSensePopupSelectedSenseAnimation).playAnimation()
        }


    }

    private fun setClickListeners(){
        requireView().findViewById<ImageView>(R.id.purchaseSensePopupClose).clickWithDebounce {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.purchaseSensePopupBtn).clickWithDebounce {
            // Only this button posts a result; the close button dismisses without one. A listener
            // on "purchase_sense_request" reads "popup_result" to learn the user confirmed.
            parentFragmentManager.setFragmentResult("purchase_sense_request",
                Bundle().apply {
                    putInt("popup_result", RESULT_OK)
                }
            )

            dismiss()
        }
    }
}
