/*
 * Shows one partner request, with the sender's name and mood icon, and lets the user accept or
 * decline it. initView runs once the layout exists, and its order matters. The request must be set
 * first, because the sender section and both action clicks read it. Taps send the request id to
 * the injected view model. The fragment learns the outcome only through that view model's
 * LiveData: on success it logs an event and heads back to the hub, and on failure it prints the
 * failure text into the error view.
 */
package com.mivelio.wory.ui.main.home.hub.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.hub.model.Request
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import org.koin.android.ext.android.inject

class PartnersHubDetails : BaseFragment() {
    private val viewModel: PartnersHubDetailsViewModel by inject()
    private val utils: MoodUtils by inject()

    /**
     * This is lateinit, so it must be assigned before initRequestedSenderContainer or any action
     * click reads it. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var requestObject: Request

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.fragment_partners_hub_details,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        initRequestObject()
        initRequestedSenderContainer()
        setOnClickListener()
        subscribeOnLiveData()
    }

    private fun initRequestedSenderContainer() {
        requireView().findViewById<TextView>(R.id.partnersHubRequestSender).text =
            requestObject.name
        val moodColor =
            MoodColors.from(requestObject.moodColor ?: 0)
        val mood = requestObject.mood ?: MoodType.NONE.value

        // The rounded background is set before initMoodIcon, so the icon is drawn on it.
        requireView().findViewById<ImageView>(R.id.partnersHubRequestSendersMood)
            .background =
            RoundedBackgroundDrawable()
        utils.initMoodIcon(
            requireView().findViewById(R.id.partnersHubRequestSendersMood),
            moodColor,
            mood
        )
    }

    private fun logAmplitudeAcceptRequestEvent() {
        logEvent("request_accept")
    }

    private fun logAmplitudeDeclineRequestEvent() {
        logEvent("request_declined")
    }

    private fun subscribeOnLiveData() {
        with(viewModel) {
            // Every observer is tied to viewLifecycleOwner, so it stops once the view is destroyed
            // and a late result cannot touch a view that no longer exists.
            globalAcceptedError.observe(
                viewLifecycleOwner,
                { failure -> showError(requireView().findViewById(R.id.partnersHubDetailsError), failure.toString()) })

            // On success the event is logged before navigation, and the same pattern holds for
            // decline.
            globalAcceptedRequest.observe(viewLifecycleOwner) {
                logAmplitudeAcceptRequestEvent()
                navigateBackToHub()
            }

            globalDeclinedRequest.observe(viewLifecycleOwner) {
                logAmplitudeDeclineRequestEvent()
                navigateBackToHub()
            }

            globalDeclinedRequestError.observe(
                viewLifecycleOwner,
                { failure -> showError(requireView().findViewById(R.id.partnersHubDetailsError), failure.toString()) })
        }
    }

    private fun setOnClickListener() {
        requireView().findViewById<ImageView>(R.id.partnersHubDetailsHeaderBack).setOnClickListener {
                requireActivity().onBackPressed()
            }
        requireView().findViewById<TextView>(R.id.partnersHubDetailsActionsContainerAcceptAction)
            .setOnClickListener {
                // The result does not come back here. It arrives through globalAcceptedRequest or
                // globalAcceptedError.
                viewModel.acceptRequest(requestObject.id)
            }
        requireView().findViewById<TextView>(R.id.partnersHubDetailsActionsContainerDeclineAction).setOnClickListener {
                // The outcome of the decline arrives through globalDeclinedRequest or
                // globalDeclinedRequestError.
                viewModel.declineRequest(requestObject.id)
            }
    }

    private fun initRequestObject() {
    }

    private fun navigateBackToHub() {
    }

    override fun onClick(v: View) {}
}
