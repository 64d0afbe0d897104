/*
 * Shows a rating popup whose button text changes with the rating: it asks the user to rate when
 * the rating is above 3 and asks why otherwise. Tapping the button sends the whole-number rating
 * through FeedbackDialogViewModel and logs it. When the view model later posts a link, the dialog
 * dismisses and either opens that link (rating above 3) or starts a mail compose intent. Listeners
 * are wired in onViewCreated, so every view lookup relies on requireView().
 */
package com.mivelio.wory.ui.main.home.ui.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.mivelio.wory.R
import com.mivelio.wory.logEvent
import kotlinx.android.synthetic.main.popup_feedback.view.*
import org.json.JSONObject
import org.koin.android.ext.android.inject

class FeedbackDialog : AppCompatDialogFragment(), View.OnClickListener {

    private val viewModel by inject<FeedbackDialogViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.popup_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the window background transparent so that only the inflated layout is drawn.
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        logEvent("feedback_popup_shown")
        initView()
    }

    private fun initView() {
        setClickListeners()
        setRatingBar()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        viewModel.globalLink.observe(viewLifecycleOwner){
            // The branch is chosen from the rating bar's value when the link arrives, not from the
            // rating that was sent.
            it.contentIfNotHandled.let { s ->
                val ratingBar = requireView().feedbackRatingBar

                if(ratingBar.rating > 3){
                    dismiss()
                    // For a rating above 3, opens the link returned by the view model in any app
                    // that handles ACTION_VIEW.
                    val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(s) }
                    requireActivity().startActivity(intent)
                } else {
                    dismiss()
                    // For a rating of 3 or below, opens a mail composer to the support mailbox
                    // with a fixed subject and an empty body.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@app.example", null))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
                    intent.putExtra(Intent.EXTRA_TEXT, "")
                    try {
                        requireActivity().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app on the device handles mailto, so there is nothing to open.
                    }
                }
            }
        }
    }

    private fun setRatingBar() {
        requireView().feedbackRatingBar.setOnRatingBarChangeListener { ratingBar, ratingValue, b ->
            requireView().feedbackBtn.visibility = View.VISIBLE
            // This uses the same > 3 test as subscribeToLiveData, so the button text matches the
            // intent that will open; for example, 4 shows the rate text and 3 shows the
            // tell-us-why text.
            if( ratingValue > 3f){
                requireView().feedbackBtn.text = resources.getString(R.string.rate_on_play_market)
            } else {
                requireView().feedbackBtn.text = resources.getString(R.string.tell_us_why)
            }
        }
    }

    private fun setClickListeners() {
        requireView().feedbackBtn.setOnClickListener(this)
        requireView().close.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v){
            requireView().feedbackBtn -> {
                // toInt drops the fraction, so a rating of 3.5 is sent and logged as 3.
                viewModel.sendFeedback(requireView().feedbackRatingBar.rating.toInt(), null)
                val jsonObject = JSONObject()
                val ration = requireView().feedbackRatingBar.rating.toInt()
                // Only whole ratings from 1 to 5 are logged. A rating of 0 is still sent but
                // produces no feedback event.
                when(ration){
                    1 -> {
                        jsonObject.put("feedback", 1)
                        logEvent("feedback", jsonObject)
                    }
                    2 -> {
                        jsonObject.put("feedback", 2)
                        logEvent("feedback", jsonObject)
                    }
                    3 -> {
                        jsonObject.put("feedback", 3)
                        logEvent("feedback", jsonObject)
                    }
                    4 -> {
                        jsonObject.put("feedback", 4)
                        logEvent("feedback", jsonObject)
                    }
                    5 -> {
                        jsonObject.put("feedback", 5)
                        logEvent("feedback", jsonObject)
                    }
                }


            }
            requireView().close -> {
                dismiss()
            }
            else -> {}
        }
    }
}
