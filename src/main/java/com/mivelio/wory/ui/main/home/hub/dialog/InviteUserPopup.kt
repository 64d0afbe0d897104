/*
 * A bottom sheet asking whether to invite one synced contact, whose name it shows from the
 * SyncedContact passed in the fragment arguments under CONTACT. onCreate sets a frameless style,
 * onCreateView inflates the layout, and onViewCreated clears the window background and then fills
 * the name and wires the buttons. Close only dismisses. Send hands the same contact back to the
 * parent fragment manager as a fragment result under RENAME_RESULT and then dismisses.
 */
package com.mivelio.wory.ui.main.home.hub.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.hub.model.SyncedContact
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InviteUserPopup : BottomSheetDialogFragment() {

    /**
     * Read once on first use. It is null when there are no arguments or no contact under CONTACT,
     * and then the name stays empty and Send does nothing.
     */
    private val contact by lazy { arguments?.getParcelable<SyncedContact>(CONTACT) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before the dialog is built, so it comes before the superclass
        // call.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ask_invite_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the window's default background so only the inflated layout's own background
        // shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        initView()
    }

    private fun initView() {
        initUserName()
        setOnClickListeners()
    }

    private fun initUserName() {
        requireView().findViewById<TextView>(R.id.askInviteBodyUserName).text = contact?.name
    }

    private fun setOnClickListeners() {
        requireView().findViewById<ImageView>(R.id.askInvitePopupClose).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.askInviteBodySend).setOnClickListener {
            // With no contact the tap is ignored and the sheet stays open.
            contact?.let {
                val bundle = Bundle()
                bundle.putParcelable(CONTACT, it)
                // Only a listener registered on the parent fragment manager for RENAME_RESULT gets
                // the contact back, read from the bundle under CONTACT.
                parentFragmentManager.setFragmentResult(RENAME_RESULT, bundle)
                dismiss()
            }

        }
    }

    companion object {
        const val RENAME_RESULT = "askInviteConfirmResult"
        const val CONTACT = "contact"
    }
}
