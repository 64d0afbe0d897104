/*
 * Shows the user's fingers in a RecyclerView list and lets the user open one for editing. Once the
 * view exists, the fragment wires the back button, creates the adapter and subscribes to the view
 * model's profile LiveData, then asks the view model to load the profile. A successful load hides
 * the activity's loader and hands the profile to the adapter. A failure hides the loader and shows
 * the error text in the header. Tapping a finger navigates to the edit screen with that finger's
 * value.
 */
package com.mivelio.wory.ui.main.sizes.rings.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.sizes.enums.RingTypes
import com.mivelio.wory.ui.main.sizes.rings.list.adapter.FingersAdapter
import com.mivelio.wory.ui.main.sizes.rings.list.listener.OnFingerSelectedListener
import org.koin.android.ext.android.inject
import timber.log.Timber

@ExperimentalStdlibApi
class AllFingersFragment: BaseFragment(), OnFingerSelectedListener {

    private val viewModel: AllFingersFragmentViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_all_fingers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before getProfile, so the adapter exists before the result observer casts
        // it to FingersAdapter.
        initView()
        viewModel.getProfile()
    }

    override fun onClick(v: View?) {
        // Matches by view identity: only the back button is handled, and clicks from any other
        // view do nothing.
        when(v) {
            requireView().findViewById<Button>(R.id.b_header_all_fingers_list_back) ->
                (requireActivity() as MainActivity).onBackPressed()
        }
    }

    override fun initView() {
        setOnClickListeners()
        initRecyclerView()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        with(viewModel) {
            // Returns early when contentIfNotHandled yields null, so the loader is hidden and the
            // error shown only for events that still carry content.
            globalProfileError.observe(viewLifecycleOwner, { event ->
                val error = event.contentIfNotHandled ?: return@observe
                (requireActivity() as MainActivity).hideLoader()
                showError(
                    requireView().findViewById<TextView>(R.id.tv_header_view_all_fingers_list_error),
                    error.toString()
                )
            })

            globalProfileResult.observe(viewLifecycleOwner, { event ->
                val user = event.contentIfNotHandled
                // A null content is skipped, leaving the loader and the list as they are.
                user?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    (requireView().findViewById<RecyclerView>(R.id.rl_all_fingers_list).adapter as FingersAdapter)
                        .updateData(user)
                }
            })
        }
    }

    private fun initRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.rl_all_fingers_list)) {
            layoutManager = LinearLayoutManager(requireContext())
            // The fragment is the adapter's OnFingerSelectedListener, so row taps come back to
            // onFingerSelected.
            adapter = FingersAdapter(this@AllFingersFragment)
        }
    }

    private fun setOnClickListeners() {
        with(requireView().findViewById<Button>(R.id.b_header_all_fingers_list_back)) {
            setOnClickListener(this@AllFingersFragment)
        }
    }

    @ExperimentalStdlibApi
    override fun onFingerSelected(fingerType: RingTypes) {
        // navigate throws IllegalArgumentException when the action can't be resolved from the
        // current destination, for example after a quick double tap. The exception is logged and
        // the tap is ignored.
        try {
            findNavController().navigate(
                AllFingersFragmentDirections.actionAllFingersFragmentToEditFingerFragment(fingerType.value)
                )
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toString())
        }
    }

}
