/*
 * Shows a popup whose confirm button returns the "link" argument to the parent fragment manager as
 * a "screener" fragment result and then closes. When the view is created it logs a
 * "screener_popUp" event with value "open". Cancelling the dialog logs "close". The close icon
 * dismisses without logging. Listeners and texts are bound from onViewCreated through requireView.
 * The window is made transparent and full-width.
 */
package com.mivelio.wory.ui.main.home.ui.screener

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.logEvent
import org.json.JSONObject

class ScreenerDialog : DialogFragment() {

    /**
     * Read once on first use; falls back to an empty string when arguments or the "link" key are
     * missing, and that empty string is then sent in the result.
     */
    private val link: String by lazy {
        arguments?.getString("link") ?: ""
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_screener_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window's default background so only the inflated layout's own background
        // shows.
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        JSONObject().also { event ->
            event.put("value", "open")
            logEvent("screener_popUp", event)
        }
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart() has shown the dialog, so the width stretches across the
        // screen while the height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun initView() {
        // Both steps call requireView(), so this must run from onViewCreated or later, or it
        // throws IllegalStateException.
        setOnClickListeners()
        setFields()
    }

    private fun setFields() {
        // Each text is lowercased with the locale LocaleUtils reports, so casing follows that
        // locale's rules.
        requireView().findViewById<TextView>(R.id.popupTitle).text = getString(R.string.screener_popup_title).lowercase(LocaleUtils().getCurrentLocale())
        requireView().findViewById<TextView>(R.id.popupSubtitle).text = getString(R.string.screenr_popup_subtitle).lowercase(LocaleUtils().getCurrentLocale())
        requireView().findViewById<Button>(R.id.popupOkay).text = getString(R.string.screener_popup_yes).lowercase(LocaleUtils().getCurrentLocale())
    }

    override fun onCancel(dialog: DialogInterface) {
        // Reached only by cancelling, such as a back press or a touch outside; dismiss() from
        // either button skips this, so neither button logs "close".
        logScreenerPopupClosed()
        super.onCancel(dialog)
    }

    private fun setOnClickListeners() {
        requireView().findViewById<Button>(R.id.popupOkay).setOnClickListener {
            // The result is set before dismiss(), so a listener registered for "screener" on the
            // parent manager receives the link.
            parentFragmentManager.setFragmentResult("screener", bundleOf("link" to link))
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.popupClose).setOnClickListener {
            dismiss()
        }
    }

    private fun logScreenerPopupClosed() {
        JSONObject().also { event ->
            event.put("value", "close")
            logEvent("screener_popUp", event)
        }
    }
}
