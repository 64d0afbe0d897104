/*
 * Shows a help and support screen whose four tappable views all send their taps to one click
 * handler in this fragment. Once the view exists, initView registers the fragment as the listener
 * on each of them. onClick then finds the tapped view by looking each one up again by id. The back
 * arrow goes back, the feedback row opens a mail app, and the privacy and terms rows open web
 * pages, each after logging an event name.
 */
package com.mivelio.wory.ui.main.settings.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.logEvent

class HelpAndSupportScreen : BaseFragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_help_and_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView calls requireView, so it has to run here; in onCreateView the fragment's view
        // is not yet set.
        initView()
    }

    override fun onClick(view: View?) {
        // Each branch looks its view up again by id and compares it with the tapped view; a view
        // that matches no branch does nothing.
        when (view) {
            requireView().findViewById<ImageView>(R.id.helpAndSupportHeaderBack) -> {
                requireActivity().onBackPressed()
            }
            requireView().findViewById<ConstraintLayout>(R.id.helpAndSupportFeedback) -> {
                logEvent("contactUs_pressed")
                // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto,
                // with the subject and an empty body filled in.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.fromParts("mailto", "support@mail.example", null)
                    putExtra(Intent.EXTRA_SUBJECT, "Subject")
                    putExtra(Intent.EXTRA_TEXT, "")
                }
                try {
                    requireActivity().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app on the device handles mailto, so there is nothing to open.
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.helpAndSupportPrivacyPolicy) -> {
                logEvent("privacy_pressed")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://app.example/en/privacy")
                requireActivity().startActivity(intent)
            }
            requireView().findViewById<ConstraintLayout>(R.id.helpAndSupportTermsAndConditions) -> {
                logEvent("terms_pressed")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://app.example/en/terms")
                requireActivity().startActivity(intent)
            }
        }
    }

    override fun initView() {
        setOnClickListener()
    }

    /**
     * Any view registered here needs a matching branch in onClick.
     */
    private fun setOnClickListener() {
        requireView().findViewById<ConstraintLayout>(R.id.helpAndSupportFeedback)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.helpAndSupportHeaderBack).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.helpAndSupportPrivacyPolicy)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.helpAndSupportTermsAndConditions)
            .setOnClickListener(this)
    }
}
