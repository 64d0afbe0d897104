/*
 * Shows a non-cancelable dialog with two answer buttons and a close button. It stretches its
 * window to full width and logs a "feedback_popup_shown" event. Either answer button posts a
 * "feedback" fragment result to the parent fragment manager, logs an analytics event and then
 * dismisses; the close button only logs and dismisses.
 */
package com.mivelio.wory.ui.main.home.ui.feedback

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mivelio.wory.R
import com.mivelio.wory.logEvent
import kotlinx.coroutines.launch
import org.json.JSONObject

class FeedbackPopup : AppCompatDialogFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.popup_feedback_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stretch the dialog to full width each time it is started
        lifecycleScope.launch {
            // The block runs once each time the lifecycle enters STARTED and is cancelled when it
            // drops below STARTED; it does not loop.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }

        logEvent("feedback_popup_shown")

        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent decor background removes the default dialog frame, so only the inflated
        // layout's own shape is visible.
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        // Turning off cancelation blocks both back-press and outside-touch dismissal, so the
        // dialog closes only through one of the three buttons.
        isCancelable = false
        return dialog
    }

    private fun initView() {
        setClickListeners()
    }

    private fun setClickListeners() {
        requireView().findViewById<View>(R.id.close).setOnClickListener(this)
        requireView().findViewById<View>(R.id.notReally).setOnClickListener(this)
        requireView().findViewById<View>(R.id.loveIt).setOnClickListener(this)
    }

    /**
     * The clicked view is matched against views looked up again in the current layout, using
     * View's identity equality; a click from any other view does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<View>(R.id.notReally) -> {
                val bundle = Bundle()
                bundle.putString("popup_result", "not_really")
                // The result is posted before dismiss. The close branch posts none, so a result
                // listener only hears "not_really" or "love_it".
                parentFragmentManager.setFragmentResult("feedback", bundle)
                logAmplitudeEventNotReally()
                dismiss()
            }
            requireView().findViewById<View>(R.id.loveIt) -> {
                val bundle = Bundle()
                bundle.putString("popup_result", "love_it")
                parentFragmentManager.setFragmentResult("feedback", bundle)
                logAmplitudeEventLoveIt()
                dismiss()
            }
            requireView().findViewById<View>(R.id.close) -> {
                logAmplitudeEventClose()
                dismiss()
            }
        }
    }

    /**
     * The three helpers send the same event name and differ only in the "value" property. Love-it
     * sends "love", not the "love_it" string used in the fragment result.
     */
    private fun logAmplitudeEventLoveIt() {
        val eventProperties = JSONObject()
        eventProperties.put("value", "love")
        logEvent("feedback_popup", eventProperties)
    }

    private fun logAmplitudeEventNotReally() {
        val eventProperties = JSONObject()
        eventProperties.put("value", "not_really")
        logEvent("feedback_popup", eventProperties)
    }

    private fun logAmplitudeEventClose() {
        val eventProperties = JSONObject()
        eventProperties.put("value", "close")
        logEvent("feedback_popup", eventProperties)
    }
}
