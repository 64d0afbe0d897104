/*
 * Shows the user's additional data entries in a list and opens the edit screen for one of them.
 * Once the view exists, it sets up the click listeners, the RecyclerView with its adapter and the
 * LiveData observers, and then shows the activity loader and asks the view model for the profile.
 * A profile result hides the loader and is handed to the adapter, while a failure hides the loader
 * and shows the error text. A tapped list item opens the edit screen with that entry's id, and the
 * save button opens it with a null id.
 */
package com.mivelio.wory.ui.main.sizes.additional.list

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
import com.mivelio.wory.ui.main.sizes.additional.list.adapter.AllAdditionalDataAdapter
import com.mivelio.wory.ui.main.sizes.additional.list.listener.OnAdditionalDataClickListener
import org.koin.android.ext.android.inject
import timber.log.Timber

class AllAdditionalDataFragment : BaseFragment(), OnAdditionalDataClickListener {

    private val viewModel: AllAdditionalDataViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_additional_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before getData, because the result observer casts the RecyclerView's
        // adapter to AllAdditionalDataAdapter, and that adapter is only set in initRecyclerView.
        initView()
        getData()
    }

    private fun getData() {
        (requireActivity() as MainActivity).showLoader()
        viewModel.getProfile()
    }

    /**
     * The clicked view is compared with views looked up again by id, so one listener serves both
     * buttons, and views with other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<Button>(
                R.id.b_fragment_all_additional_data_save
            ) -> {
                // The Navigation component throws IllegalArgumentException when the action cannot
                // be found from the current destination, for example after a quick second tap;
                // that case is logged rather than crashing.
                try {
                    findNavController().navigate(
                        AllAdditionalDataFragmentDirections
                            .actionAllAdditionalDataFragmentToEditAdditionalDataFragment(id = null)
                    )
                } catch (exception: IllegalArgumentException) {
                    Timber.e(exception.toString())
                }
            }
            requireView().findViewById<Button>(
                R.id.b_header_all_additional_data_list_back
            ) -> {
                (requireActivity() as MainActivity).onBackPressed()
            }
        }
    }

    override fun initView() {
        setOnClickListeners()
        initRecyclerView()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        viewModel.globalProfileError.observe(viewLifecycleOwner) {
            // The loader is hidden only when the Event gives out its content, so an event that was
            // already taken does not show the error again.
            it?.getContentIfNotHandled()?.let { failure ->
                (requireActivity() as MainActivity).hideLoader()
                showError(
                    requireView().findViewById<TextView>(
                        R.id.tv_header_view_all_additional_data_list_error
                    ), error = failure.toString()
                )
            }
        }

        viewModel.globalProfileResult.observe(viewLifecycleOwner) { result ->
            result?.getContentIfNotHandled()?.let {
                (requireActivity() as MainActivity).hideLoader()
                (requireView().findViewById<RecyclerView>(
                    R.id.rl_all_additional_data_list
                ).adapter as AllAdditionalDataAdapter).updateData(profile = it)
            }
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(
            R.id.rl_all_additional_data_list
        ).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The fragment is passed as the click listener, so item taps come back to
            // onAdditionalDataClicked.
            adapter = AllAdditionalDataAdapter(this@AllAdditionalDataFragment)
        }
    }

    private fun setOnClickListeners() {
        requireView().findViewById<Button>(R.id.b_fragment_all_additional_data_save)
            .setOnClickListener(this)
        requireView().findViewById<Button>(R.id.b_header_all_additional_data_list_back)
            .setOnClickListener(this)
    }

    /**
     * The id from the adapter becomes the edit screen's argument, and it may be null just as it is
     * for the save button.
     */
    override fun onAdditionalDataClicked(idOfData: String?) {
        try {
            findNavController().navigate(
                AllAdditionalDataFragmentDirections
                    .actionAllAdditionalDataFragmentToEditAdditionalDataFragment(id = idOfData)
            )
        } catch (exception: IllegalArgumentException) {
            Timber.e(exception.toString())
        }
    }
}
