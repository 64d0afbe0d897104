/*
 * Shows the timeline screen: a swipe-to-refresh list, a loader and an empty-list message, all
 * driven by TimelineViewModel. initView first installs the RecyclerView's adapter, then starts the
 * loader animation and subscribes to the view model. The timeline flow fills the adapter or shows
 * the empty message. screenState toggles the loader. Loads are requested whenever the view is
 * started and on each swipe.
 */
package com.mivelio.wory.ui.main.home.timeline

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.timeline.adapter.TimelineAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimeLineFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: TimelineViewModel by viewModel()
    private val moodUtils: MoodUtils by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.timeline_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs once, after the fragment first reaches RESUMED, so the adapter and
        // observers exist before any load is asked for. Only then does repeatOnLifecycle call
        // getInitialData, again each time the view lifecycle re-enters STARTED.
        lifecycleScope.launch {
            whenResumed { initView() }
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getInitialData()
            }
        }
    }

    @VisibleForTesting
    internal fun getInitialData () {
        viewModel.getLatestTimeLine()
    }

    override fun initView() {
        setRecyclerView()
        initLoader()
        subscribeToLiveData()
        logAmplitudeTimeLineEvent()
    }

    @SuppressLint("NewApi")
    private fun initLoader() {
        // The loader drawable goes through Glide so the ImageView plays it rather than holding a
        // static image.
        val image: ImageView = requireView().findViewById(R.id.loader)
        Glide.with(image)
            .load(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_2s_200px))
            .into(image)
    }

    /**
     * Two streams touch the same views. Each timeline list either fills the adapter or shows the
     * empty message: an empty list shows it, a later non-empty one hides it. Each LOADING state
     * hides the message and shows the loader.
     */
    private fun subscribeToLiveData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.timeline.collect {
                whenResumed {
                    // The cast to TimelineAdapter holds because setRecyclerView installs that
                    // adapter before initView subscribes.
                    if (it.isNotEmpty()) {
                        requireView().findViewById<ConstraintLayout>(R.id.timelineEmptyMsg).visibility = View.GONE
                        ((requireView().findViewById<View>(R.id.timelineList) as RecyclerView).adapter as TimelineAdapter)
                            .updateContent(it)
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.timelineEmptyMsg).visibility = View.VISIBLE
                    }
                }
            }
        }
        viewModel.screenState.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                if(it == LoadingStatus.LOADING) {
                    requireView().findViewById<ConstraintLayout>(R.id.timelineEmptyMsg).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.loaderContainer).visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps loaderContainer's layout space, whereas GONE would let the
                    // other views shift.
                    requireView().findViewById<ConstraintLayout>(R.id.loaderContainer).visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun logAmplitudeTimeLineEvent() {
        logEvent("timeline")
    }

    override fun onClick(v: View) {

    }

    private fun setRecyclerView() {
        // Registering this fragment is what routes a swipe gesture to onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.timelineSwipeToRefresh).setOnRefreshListener(this)
        (requireView().findViewById<View>(R.id.timelineList) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = TimelineAdapter(moodUtils)
        }
    }

    override fun onRefresh() {
        // The spinner is cleared only after getLatestTimeLine returns, and only while the fragment
        // is resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.getLatestTimeLine()
            requireView().findViewById<SwipeRefreshLayout>(R.id.timelineSwipeToRefresh).isRefreshing = false
        }
    }

}
