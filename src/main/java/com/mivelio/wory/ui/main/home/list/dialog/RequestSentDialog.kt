/*
 * Shows a bottom sheet confirming a sent request, with the recipient's mood icon and name. The
 * data comes from a SendRequestResponseModel parcelable in the fragment arguments. onCreate sets a
 * frameless style, onCreateDialog makes the window transparent and expands the sheet once it is
 * shown, and onViewCreated fills the recipient card and wires two buttons that both dismiss the
 * dialog. The model is read lazily on first use, which happens during view setup, so the arguments
 * must be set before the fragment is shown or requireArguments throws.
 */
package com.mivelio.wory.ui.main.home.list.dialog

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
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.SendRequestResponseModel
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

class RequestSentDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The argument key for the response model; whoever builds this dialog must put the
         * parcelable under this same key.
         */
        private const val VALUE = "value"
    }

    //Override methods
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = View.inflate(
        requireContext(),
        com.mivelio.wory.R.layout.fragment_request_sent_popup, container
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    //Frameless style with a transparent window background.
    override fun onCreate(savedInstanceState: Bundle?) {
        // The style only applies if it is set before the dialog is created, so it comes ahead of
        // super.onCreate.
        setStyle(STYLE_NO_FRAME, com.mivelio.wory.R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    //Expand the bottom sheet fully when the dialog is shown.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // The sheet container exists only once the dialog is shown, so the lookup waits for the
        // show event; the !! throws if the Material sheet id is not found in the dialog.
        dialog.setOnShowListener { di ->
            val d = di as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(com.mivelio.wory.R.id.design_bottom_sheet)
            val behavior =
                BottomSheetBehavior.from(bottomSheet!! as FrameLayout)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    //Private methods

    private val data: SendRequestResponseModel? by lazy {
        // getParcelable returns null when nothing is stored under the key, and every use below
        // falls back instead of failing.
        requireArguments().getParcelable(VALUE)
    }

    private val moodUtils: MoodUtils by inject()

    //Initialize UI instances and set data.
    private fun initView() {
        fillRecipientContainer()
        setOnClickListeners()
    }

    //Set click listeners for UI elements.
    private fun setOnClickListeners() {
        // The back arrow and the done button act the same way: both only dismiss, with no result
        // sent back.
        requireView().findViewById<ImageView>(com.mivelio.wory.R.id.requestSentPopupHeaderBack).setOnClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<TextView>(com.mivelio.wory.R.id.requestSentPopupActionContainerDone).setOnClickListener {
            this.dialog?.dismiss()
        }
    }

    //Fill data on recipient card.
    private fun fillRecipientContainer() {
        // With no data, the color code falls back to 0 and the mood to MoodType.NONE's value; a
        // null name leaves the text view empty.
        val color = MoodColors.from(data?.moodColor ?: 0)
        val mood = data?.mood ?: MoodType.NONE.value

        // The rounded background is set before initMoodIcon draws onto the same ImageView.
        requireView().findViewById<ImageView>(com.mivelio.wory.R.id.requestSentPopupPartnersMood).setBackground(
            RoundedBackgroundDrawable()
        )

        moodUtils.initMoodIcon(
            requireView().findViewById(com.mivelio.wory.R.id.requestSentPopupPartnersMood),
            color,
            mood
        )

        requireView().findViewById<TextView>(com.mivelio.wory.R.id.requestSentPopupPartnerName)
            .apply { text = data?.name }
    }
}
