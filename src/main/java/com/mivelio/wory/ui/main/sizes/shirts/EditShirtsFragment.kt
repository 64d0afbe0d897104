/*
 * Screen for choosing and saving a shirt size. Once the view exists, it attaches click listeners
 * and LiveData observers and then asks the view model for the profile. The profile's shirt size
 * fills the size field, and the save button is enabled only when a size is present. Tapping the
 * field opens SelectShirtsSizeDialog with the profile's size type and current shirt size, and the
 * dialog's reply comes back through onActivityResult to refill the field. Saving shows the
 * MainActivity loader and sends the field text. Every error or save event hides the loader again,
 * and a completed save navigates back.
 */
package com.mivelio.wory.ui.main.sizes.shirts

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.sizes.shirts.dialog.SelectShirtsSizeDialog

import kotlinx.android.synthetic.main.fragment_edit_shirts.*

import org.koin.android.ext.android.inject

class EditShirtsFragment : BaseFragment() {

    private companion object {

        /**
         * Argument keys for the dialog bundle; onActivityResult reads the reply under the literal
         * "value", which equals VALUE.
         */
        const val PREVIOUS_VALUE = "previous_value"
        const val VALUE = "value"
        /**
         * Identifies the size dialog's reply in onActivityResult; other request codes are ignored
         * there.
         */
        const val SELECT_SHIRTS_SIZE_REQUEST_CODE = 4321
    }

    private val viewModel by inject<EditShirtsViewModel>()

    // Base overridden methods.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_shirts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before getContent starts the profile request that will post to
        // them.
        initView()
        getContent()
    }

    private fun getContent() {
        viewModel.getProfile()
    }

    // Click methods.
    override fun onClick(v: View?) {
        when (v) {
            b_fragment_edit_shirts_save -> {
                (requireActivity() as MainActivity).showLoader()
                // An empty field sends no request, although the loader has already been shown
                // above.
                if (tv_fragment_edit_shirts_field.text.isNotEmpty())
                    viewModel.saveShirts(tv_fragment_edit_shirts_field.text.toString())
            }
            b_header_edit_shirts_back -> {
                (requireActivity() as MainActivity).onBackPressed()
            }
            tv_fragment_edit_shirts_field -> {
                val dialog = SelectShirtsSizeDialog()
                // Registers this fragment as target so the dialog can hand its choice to
                // onActivityResult under this request code.
                dialog.setTargetFragment(this, SELECT_SHIRTS_SIZE_REQUEST_CODE)
                dialog.arguments = Bundle().apply {
                    // Both values come from the last profile held in the LiveData; before any
                    // profile arrives, or when sizes is null, the argument is null.
                    putString(VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizeType)
                    putString(
                        PREVIOUS_VALUE,
                        viewModel.globalProfileResult.value?.peekContent()?.sizes?.shirts
                    )
                }
                dialog.show(
                    parentFragmentManager,
                    requireContext().packageName
                )
            }
        }
    }

    // Init methods.
    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        viewModel.globalProfileError.observe(viewLifecycleOwner, {
            val error = it.getContentIfNotHandled()
            (requireActivity() as MainActivity).hideLoader()
            if (error != null)
                showError(tv_header_view_edit_shirts_error, error.toString())
        })
        viewModel.globalProfileResult.observe(viewLifecycleOwner, {
            val profile = it.getContentIfNotHandled()
            if (profile != null)
                // A profile without a shirts size reaches updateShirtsSizeField as null, which
                // leaves the field blank and save disabled.
                updateShirtsSizeField(profile.sizes?.shirts)
        })
        viewModel.globalSetSizeSystemError.observe(viewLifecycleOwner, {
            val error = it.getContentIfNotHandled()
            (requireActivity() as MainActivity).hideLoader()
            if (error != null)
                showError(tv_header_view_edit_shirts_error, error.toString())
        })
        viewModel.globalSizeSystemSaved.observe(viewLifecycleOwner, {
            // The screen closes only when the event has not been handled yet.
            val isSaved = it.getContentIfNotHandled()
            (requireActivity() as MainActivity).hideLoader()
            // Navigation happens only for an unhandled event, so a redelivered save event only
            // hides the loader.
            isSaved?.let { (requireActivity() as MainActivity).onBackPressed() }
        })
    }

    private fun setOnClickListeners() {
        b_fragment_edit_shirts_save.setOnClickListener(this)
        b_header_edit_shirts_back.setOnClickListener(this)
        tv_fragment_edit_shirts_field.setOnClickListener(this)
    }

    private fun updateShirtsSizeField(size: String?) {
        // Null and "" both give the unfilled tint and a disabled save; any other text, for example
        // "M", gives a white tint and enables save.
        if (size.isNullOrEmpty()) {
            tv_fragment_edit_shirts_field.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.input_unfilled
                )
            )
            b_fragment_edit_shirts_save.isEnabled = false
        } else {
            tv_fragment_edit_shirts_field.backgroundTintList = ColorStateList.valueOf(
                Color.WHITE
            )
            b_fragment_edit_shirts_save.isEnabled = true
        }
        // The text is set after the styling, so a null size also clears any text shown earlier.
        tv_fragment_edit_shirts_field.text = size
    }

    // Activity result.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; only the request code and non-null data matter.
        if (requestCode == SELECT_SHIRTS_SIZE_REQUEST_CODE && data != null) {
            // A reply without a "value" extra leaves the field and button as they were.
            data.getStringExtra("value")?.let { updateShirtsSizeField(it) }
        }
    }
}
