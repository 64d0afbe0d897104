/*
 * Provides the screen for editing the stored pants size. initView wires the click listeners and
 * LiveData observers before the profile is requested, so the loaded profile fills the size field.
 * Tapping the field opens SelectPantsSizeDialog with the profile's size type and current pants
 * size, and the picked size returns through onActivityResult under request code 451. Save shows
 * the loader and passes the field text to the view model. A saved event hides the loader and goes
 * back, while either error event hides it and shows the message. updateSizeField enables save only
 * while the field holds text.
 */
package com.mivelio.wory.ui.main.sizes.pants

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.sizes.pants.dialog.SelectPantsSizeDialog

import org.koin.android.ext.android.getKoin

class EditPantsFragment : BaseFragment() {
    /**
     * The view model comes from Koin on first access, without synchronisation, so it must only be
     * touched from the main thread.
     */
    private val viewModel: EditPantsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<EditPantsViewModel>() }

    private companion object {
        /**
         * These keys must equal the ones the picker dialog reads its arguments from and writes its
         * result under.
         */
        const val VALUE = "value"
        const val PREVIOUS_VALUE = "previous_value"
        const val SELECT_PANTS_REQUEST_CODE = 451
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_edit_pants, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // This runs after initView so the observers are registered before the profile request is
        // made.
        viewModel.getProfile()
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<TextView>(R.id.b_fragment_edit_pants_save) -> {
                (requireActivity() as MainActivity).showLoader()
                // The loader is shown before this check. With an empty field, nothing is saved.
                if (requireView().findViewById<TextView>(R.id.tv_fragment_edit_pants_field).text.isNotEmpty()) {
                    viewModel.savePants(
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_pants_field).text.toString())
                }
            }
            requireView().findViewById<Button>(R.id.b_header_edit_pants_back) -> {
                (requireActivity() as MainActivity).onBackPressed()
            }
            requireView().findViewById<TextView>(R.id.tv_fragment_edit_pants_field) -> {
                SelectPantsSizeDialog().apply {
                    setTargetFragment(this@EditPantsFragment, SELECT_PANTS_REQUEST_CODE)
                    arguments = Bundle().apply {
                        // peekContent reads the profile without consuming it, so this still works
                        // after the observer has handled it. Both values are null if the profile
                        // has not loaded yet.
                        putString(VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizeType)
                        putString(PREVIOUS_VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizes?.pants)
                    }
                }.show(parentFragmentManager, requireContext().packageName)
            }
        }
    }

    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        // The block runs only when contentIfNotHandled yields a failure.
        viewModel.globalProfileError.observe(viewLifecycleOwner, { failure ->
            failure.contentIfNotHandled?.let { error ->
                (requireActivity() as MainActivity).hideLoader()
                showError(requireView().findViewById<TextView>(R.id.tv_header_view_edit_pants_error), error.toString())
            }
        })

        viewModel.globalProfileResult.observe(viewLifecycleOwner, { profile ->
            profile.contentIfNotHandled.also { data ->
                data?.let { user -> updateSizeField(user.sizes?.pants) }
            }
        })

        viewModel.globalSetSizeSystemError.observe(viewLifecycleOwner, { failure ->
            failure.contentIfNotHandled?.let { error ->
                (requireActivity() as MainActivity).hideLoader()
                showError(requireView().findViewById<TextView>(R.id.tv_header_view_edit_pants_error), error.toString())
            }
        })

        // A successful save hides the loader and leaves the screen through the activity's back
        // handling.
        viewModel.globalSizeSystemSaved.observe(viewLifecycleOwner, { event ->
            event.contentIfNotHandled?.let {
                (requireActivity() as MainActivity).hideLoader()
                (requireActivity() as MainActivity).onBackPressed()
            }
        })
    }

    private fun setOnClickListeners() {
        requireView().findViewById<TextView>(R.id.b_fragment_edit_pants_save).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.b_header_edit_pants_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_fragment_edit_pants_field).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and non-null data are checked, and resultCode is ignored.
        if (requestCode == SELECT_PANTS_REQUEST_CODE && data != null) {
            updateSizeField(data.getStringExtra(VALUE))
        }
    }

    private fun updateSizeField (value: String?) {
        // Null or "" gives the unfilled tint and a disabled save button, so an empty size cannot
        // be submitted from here.
        if (!value.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_fragment_edit_pants_field).backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
            requireView().findViewById<TextView>(R.id.b_fragment_edit_pants_save).isEnabled = true
        } else {
            requireView().findViewById<TextView>(R.id.tv_fragment_edit_pants_field).backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.input_unfilled))
            requireView().findViewById<TextView>(R.id.b_fragment_edit_pants_save).isEnabled = false
        }
        // The text is set in both branches, so a null or empty value clears the field.
        requireView().findViewById<TextView>(R.id.tv_fragment_edit_pants_field).text = value
    }
}
