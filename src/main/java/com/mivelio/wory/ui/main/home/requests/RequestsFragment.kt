/*
 * Shows the current user's received requests in a list and lets the user accept or decline each
 * one. Once the view is started, initView fills the list from the first user value in the view
 * model, wires the back button and observes four LiveData streams. Tapping accept or decline in an
 * adapter row comes back through the listener methods and goes to the view model. Results arrive
 * later through the observers: each result list either replaces the adapter's contents or closes
 * the screen, and errors are shown in a text view.
 */
package com.mivelio.wory.ui.main.home.requests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.hub.model.Request
import com.mivelio.wory.ui.main.home.requests.adapter.RequestsAdapter
import com.mivelio.wory.ui.main.home.requests.interface_.OnRequestListener
import kotlinx.coroutines.flow.firstOrNull
import org.koin.android.ext.android.inject

class RequestsFragment : BaseFragment(), OnRequestListener {

    private val viewModel: RequestsViewModel by inject()
    private val moodUtils: MoodUtils by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_requests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs only when the fragment's lifecycle reaches STARTED, and the block is
        // suspended while the lifecycle is below that state.
        lifecycleScope.launchWhenStarted { initView() }
    }

    private fun logAmplitudeAcceptRequestEvent() {
        logEvent("request_accept")
    }
    private fun logAmplitudeDeclineRequestEvent() {
        logEvent("request_declined")
    }

    override fun initView() {
        initRecyclerView()
        setOnClickListeners()
        subscribeToLiveData()
    }

    override fun onClick(v: View) {}

    private fun setOnClickListeners() {
        requireView().findViewById<ImageView>(R.id.requestsBack).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun initRecyclerView() {
        lifecycleScope.launchWhenResumed {
            // Only the first emitted user is read, so later user updates do not rebuild the list;
            // if the flow ends with no value, no adapter is installed.
            viewModel.user.firstOrNull()?.let {
                requireView().findViewById<RecyclerView>(R.id.requests).apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter =
                        RequestsAdapter(
                            it.requests.received,
                            this@RequestsFragment,
                            moodUtils
                        )
                }
            }
        }
    }

    private fun subscribeToLiveData() {

        // Both error observers write into the same partnersHubDetailsError view, and display waits
        // until the fragment is resumed.
        viewModel.acceptRequestError.observe(viewLifecycleOwner, { result ->
            lifecycleScope.launchWhenResumed {
                showError(requireView().findViewById<TextView>(R.id.partnersHubDetailsError), result.toString())
            }
        })

        viewModel.acceptRequestResult.observe(viewLifecycleOwner, { result ->
            lifecycleScope.launchWhenResumed {
                logAmplitudeAcceptRequestEvent()
                // An empty result means no received requests remain, so the screen is closed
                // through back navigation instead of showing an empty list.
                if (result.isEmpty()) requireActivity().onBackPressed()
                else updateList(result)
            }
        })

        viewModel.declineRequestResult.observe(viewLifecycleOwner, { result ->
            lifecycleScope.launchWhenResumed {
                logAmplitudeDeclineRequestEvent()
                if (result.isEmpty()) requireActivity().onBackPressed()
                else updateList(result)
            }
        })

        viewModel.declineRequestError.observe(viewLifecycleOwner, { result ->
            lifecycleScope.launchWhenResumed {
                showError(requireView().findViewById<TextView>(R.id.partnersHubDetailsError), result.toString())
            }
        })

    }

    /**
     * This relies on the adapter that initRecyclerView installed, which is cast to
     * RequestsAdapter.
     */
    private fun updateList(result: List<Request>) {
        (requireView().findViewById<RecyclerView>(R.id.requests).adapter as RequestsAdapter).updateList(result)
    }

    /**
     * The adapter calls this through OnRequestListener, and the outcome arrives through
     * acceptRequestResult or acceptRequestError.
     */
    override fun onRequestAcceptClicked(request: Request) {
        viewModel.acceptRequest(request.id)
    }

    override fun onRequestDeclineClicked(request: Request) {
        viewModel.declineRequest(request.id)
    }


}
