/*
 * Displays a message dialog built from a NotificationsModel passed in the arguments under "data",
 * filling the title, body and button label from it. The okay button opens the model's link with an
 * ACTION_VIEW intent and dismisses; the close icon only dismisses. The window is given a
 * transparent background and is sized to full width when started.
 */
package com.mivelio.wory.ui.main.home.ui.info

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R
import com.mivelio.wory.core.model.NotificationsModel

class InfoPopup : DialogFragment() {

    /**
     * The model is read lazily on first use in setFields. If arguments or "data" are absent, it is
     * null and every field gets null text.
     */
    private val model by lazy { arguments?.getParcelable<NotificationsModel>("data") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_screener_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)

        initView()
    }

    override fun onStart() {
        super.onStart()
        // The layout is applied in onStart, when the dialog window is being shown: full width,
        // with height wrapping the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun initView() {
        setOnClickListeners()
        setFields()
    }

    private fun setFields() {
        requireView().findViewById<TextView>(R.id.popupTitle).text = model?.title
        requireView().findViewById<TextView>(R.id.popupSubtitle).text = model?.body
        requireView().findViewById<Button>(R.id.popupOkay).text = model?.button
    }

    private fun setOnClickListeners() {
        requireView().findViewById<Button>(R.id.popupOkay).setOnClickListener {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW).apply {
                // The link is parsed from the model as given, and the activity is started from the
                // host activity before the dialog is dismissed.
                data = Uri.parse(model?.link)
            })
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.popupClose).setOnClickListener {
            dismiss()
        }
    }
}
