/*
 * Lets the user view and change the shorts size stored in the profile. Once the view exists,
 * initView wires the click listeners and the observers to EditShortsViewModel, and getProfile then
 * loads the profile whose shorts size fills the field. Tapping the field opens
 * SelectShortsSizeDialog as a target-fragment dialog, and its pick comes back through
 * onActivityResult into the same field. Save sends the field text through saveHats. The loader
 * shown there is hidden by either the save-success observer or the save-error observer, and
 * success also closes the screen.
 */
package com.mivelio.wory.ui.main.sizes.shorts

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.content.Intent

import androidx.core.content.ContextCompat

import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.sizes.shorts.dialog.SelectShortsSizeDialog

import org.koin.android.ext.android.inject

class EditShortsFragment : BaseFragment() {

    private val viewModel: EditShortsViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_edit_shorts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // This runs after initView, so the observers and listeners are attached before the profile
        // request starts.
        viewModel.getProfile()
    }

    override fun onClick(v: View?) {
        // Each branch matches the clicked view against a view looked up by id in the current
        // layout, so a new clickable view needs both a listener in setOnClickListeners and a
        // branch here.
        when (v) {
            requireView().findViewById<Button>(R.id.b_fragment_edit_shorts_save) -> {
                (requireActivity() as MainActivity).showLoader()
                // Only a non-empty field is sent, and its text is either the profile's shorts size
                // or the size picked in the dialog.
                if (requireView().findViewById<TextView>(R.id.tv_fragment_edit_shorts_field).text.isNotEmpty()) {
                    viewModel.saveHats(
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_shorts_field).text.toString()
                    )
                }
            }

            requireView().findViewById<Button>(R.id.b_header_edit_shorts_back) -> {
                (requireActivity() as MainActivity).onBackPressed()
            }

            requireView().findViewById<TextView>(R.id.tv_fragment_edit_shorts_field) -> {
                val selectShortsSizeDialog = SelectShortsSizeDialog()
                // The target fragment and request code send the dialog's result back to
                // onActivityResult below.
                selectShortsSizeDialog.setTargetFragment(
                    this,
                    SELECT_SHORTS_SIZE_REQUEST_CODE
                )
                val bundle = Bundle()
                // VALUE carries the profile's sizeType and PREVIOUS_VALUE carries its current
                // shorts size, both read with peekContent from the last profile event; each is
                // null if no profile has arrived yet.
                bundle.putString(
                    VALUE,
                    viewModel.globalProfileResult.value?.peekContent()?.sizeType
                )
                bundle.putString(
                    PREVIOUS_VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizes?.shorts
                )
                selectShortsSizeDialog.arguments = bundle
                selectShortsSizeDialog.show(parentFragmentManager, requireContext().packageName)
            }
        }
    }

    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        viewModel.globalProfileError.observe(viewLifecycleOwner, {
            // When contentIfNotHandled yields null, the observer returns early and leaves the
            // loader and the error text as they are.
            val error = it.contentIfNotHandled ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            showError(
                requireView().findViewById<TextView>(R.id.tv_header_view_edit_shorts_error),
                error.toString()
            )
        })

        viewModel.globalProfileResult.observe(viewLifecycleOwner, {
            val userModel = it.contentIfNotHandled
            if (userModel != null) {
                // The profile's shorts size sets the field's text and tint and the save button's
                // enabled state.
                updateShirtsSizeField(userModel.sizes?.shorts)
            }
        })

        viewModel.globalSetSizeSystemError.observe(viewLifecycleOwner, {
            // Save errors use the same header error view as profile errors, so either one replaces
            // the text of the other.
            val error = it.contentIfNotHandled ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            showError(
                requireView().findViewById<TextView>(R.id.tv_header_view_edit_shorts_error),
                error.toString()
            )
        })

        viewModel.globalSizeSystemSaved.observe(viewLifecycleOwner, {
            // The loader is hidden every time this fires, but the screen goes back only when the
            // event still has unhandled content.
            val isSaved = it.contentIfNotHandled
            (requireActivity() as MainActivity).hideLoader()
            isSaved?.let { (requireActivity() as MainActivity).onBackPressed() }
        })
    }

    private fun setOnClickListeners() {
        requireView().findViewById<Button>(R.id.b_fragment_edit_shorts_save).setOnClickListener(
            this
        )
        requireView().findViewById<Button>(R.id.b_header_edit_shorts_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_fragment_edit_shorts_field).setOnClickListener(
            this
        )
    }

    /**
     * A null or empty size tints the field with input_unfilled and disables save; a value such as
     * "32" tints it white, enables save and shows "32".
     */
    private fun updateShirtsSizeField(sizeValue: String?) {
        if (sizeValue.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_fragment_edit_shorts_field)
                ?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.input_unfilled
                )
            )
            requireView().findViewById<Button>(R.id.b_fragment_edit_shorts_save)?.isEnabled = false
        } else {
            requireView().findViewById<TextView>(R.id.tv_fragment_edit_shorts_field)
                ?.backgroundTintList = ColorStateList.valueOf(
                Color.WHITE
            )
            requireView().findViewById<Button>(R.id.b_fragment_edit_shorts_save)?.isEnabled = true
        }
        requireView().findViewById<TextView>(R.id.tv_fragment_edit_shorts_field).text =
            sizeValue
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any intent under request code 4322 that carries a non-null
        // "value" extra updates the field.
        if (requestCode == SELECT_SHORTS_SIZE_REQUEST_CODE && data != null) {
            val value = data.getStringExtra(VALUE)
            if (value != null) updateShirtsSizeField(value)
        }
    }

    private companion object {
        /**
         * The request code links the dialog to onActivityResult, and the two keys must match the
         * ones the dialog reads from its arguments and writes to its result intent.
         */
        const val SELECT_SHORTS_SIZE_REQUEST_CODE = 4322
        const val VALUE = "value"
        const val PREVIOUS_VALUE = "previous_value"
    }
}
