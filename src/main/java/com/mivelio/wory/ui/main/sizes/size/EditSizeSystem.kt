/*
 * Lets the user choose one of four size systems in a two-column grid, saves the choice through the
 * view model and then leaves the screen. onViewCreated wires the views, then asks the view model
 * for the profile; the profile result preselects the saved system's cell. Save shows the activity
 * loader and sends the code for the selected cell; the saved and error observers hide it again.
 * Where the screen goes afterwards depends on the fromIntro argument and on whether the user's
 * height is blank.
 */
package com.mivelio.wory.ui.main.sizes.size

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.sizes.size.adapter.EditSizeSystemAdapter
import com.mivelio.wory.ui.main.sizes.size.listener.EditSizeSystemItemClickListener
import kotlinx.coroutines.flow.firstOrNull
import org.koin.android.ext.android.inject
import timber.log.Timber

class EditSizeSystem : BaseFragment(), EditSizeSystemItemClickListener {

    private val viewModel: EditSizeSystemViewModel by inject()

    /**
     * Read lazily from the navigation arguments on first use; requireArguments throws if the
     * fragment has no arguments bundle.
     */
    private val fromIntro by lazy { EditSizeSystemArgs.fromBundle(requireArguments()).fromIntro }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edit_size_system, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        viewModel.getProfile()
    }

    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<Button>(R.id.b_fragment_edit_size_system_save) -> {
                (requireActivity() as MainActivity).showLoader()

                // Position-to-code mapping 0 us, 1 uk, 2 eu, 3 jp, which must match the reverse
                // mapping in the profile observer; any other position matches no branch, so no
                // save is requested.
                when ((requireView().findViewById<RecyclerView>(R.id.rv_fragment_edit_size_system_list).adapter as EditSizeSystemAdapter).getCurrentSelectedItem()) {
                    0 -> {
                        viewModel.saveSizeSystem("us")
                    }
                    1 -> {
                        viewModel.saveSizeSystem("uk")
                    }
                    2 -> {
                        viewModel.saveSizeSystem("eu")
                    }
                    3 -> {
                        viewModel.saveSizeSystem("jp")
                    }
                }
            }

            requireView().findViewById<Button>(R.id.b_header_edit_size_system_back) -> {
                navigateBack()
            }
        }
    }

    override fun initView() {
        setOnClickListeners()
        // Runs before subscribeToLiveData so the adapter getter finds an EditSizeSystemAdapter
        // when profile results reach the observers.
        initRecyclerView()
        subscribeToLiveData()
        initBtn()
    }

    private fun initBtn() {
        // Waits until resumed, then takes the first user emitted; a blank or missing height
        // relabels save to the next string, e.g. during first-time setup.
        lifecycleScope.launchWhenResumed {
            val user = viewModel.user.firstOrNull()

            user?.let {
                if (it.sizes?.height.isNullOrBlank()) {
                    requireView().findViewById<Button>(R.id.b_fragment_edit_size_system_save)
                        .setText(getString(R.string.next))
                }
            }
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_fragment_edit_size_system_list).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = EditSizeSystemAdapter(this@EditSizeSystem)
        }
    }

    private fun subscribeToLiveData() {
        viewModel.globalProfileError.observe(viewLifecycleOwner, { failure ->
            val error = failure.getContentIfNotHandled() ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            showError(
                requireView().findViewById(R.id.tv_header_view_edit_size_system_error),
                error.toString()
            )
        })

        viewModel.globalProfileResult.observe(viewLifecycleOwner, { model ->
            val user = model.getContentIfNotHandled()

            user?.let {
                // Any non-empty saved size type marks the tutorial flag as shown; it is written
                // only if still false.
                if (it.sizeType.isNotEmpty() && !preferences.getBoolean("size_tutorial_shown", false)) {
                    preferences.edit().putBoolean("size_tutorial_shown", true).apply()
                }

                // Reverse of the save mapping, so "eu" selects cell 2; an unknown or empty code
                // leaves the selection as it is.
                when (it.sizeType) {
                    "us" -> {
                        adapter.updateSelectedItem(0)
                    }
                    "uk" -> {
                        adapter.updateSelectedItem(1)
                    }
                    "eu" -> {
                        adapter.updateSelectedItem(2)
                    }
                    "jp" -> {
                        adapter.updateSelectedItem(3)
                    }
                }
            }
        })

        viewModel.globalSetSizeSystemError.observe(viewLifecycleOwner, { failure ->
            val error = failure.getContentIfNotHandled() ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            showError(
                requireView().findViewById(R.id.tv_header_view_edit_size_system_error),
                error.toString()
            )
        })

        viewModel.globalSizeSystemSaved.observe(viewLifecycleOwner, { user ->
            user.getContentIfNotHandled() ?: return@observe
            (requireActivity() as MainActivity).hideLoader()

            logAmplitudeSizeRegionEvent()

            if (!preferences.getBoolean("size_tutorial_shown", false)) {
                preferences.edit().putBoolean("size_tutorial_shown", true).apply()
            }

            moveNext()
        })
    }

    /**
     * Looks the RecyclerView up on every access, so it is valid only while the fragment's view
     * exists.
     */
    private val adapter: EditSizeSystemAdapter
        get() = requireView().findViewById<RecyclerView>(R.id.rv_fragment_edit_size_system_list).adapter as EditSizeSystemAdapter

    private fun moveNext() {
        // Does nothing when the user flow emits no value or a null user; from the intro it goes on
        // to all sizes, otherwise it goes back.
        lifecycleScope.launchWhenResumed {
            val user = viewModel.user.firstOrNull()

            user?.let {
                if (fromIntro) {
                    try {
                        findNavController().navigate(R.id.action_editSizeSystem_to_AllSizesFragment)
                    } catch (e: Exception) {
                        Timber.e(e.toString())
                    }
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    private fun logAmplitudeSizeRegionEvent() {
        logEvent("sizes_region")
    }

    private fun navigateBack() {
        lifecycleScope.launchWhenResumed {
            val user = viewModel.user.firstOrNull()

            user?.let {
                // With no height yet the back button leads home instead of popping; only
                // IllegalArgumentException from navigate is caught and logged.
                if (it.sizes?.height.isNullOrBlank()) {
                    try {
                        findNavController().navigate(EditSizeSystemDirections.actionEditSizeSystemToHomeFragment())
                    } catch (e: IllegalArgumentException) {
                        Timber.e(e.toString())
                    }
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    private fun setOnClickListeners() {
        requireView().findViewById<Button>(R.id.b_fragment_edit_size_system_save).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.b_header_edit_size_system_back).setOnClickListener(this)
    }

    override fun onItemClicked(position: Int) {
        // Only updates the adapter's selection; nothing is saved until the save button reads it.
        adapter.updateSelectedItem(position)
    }
}
