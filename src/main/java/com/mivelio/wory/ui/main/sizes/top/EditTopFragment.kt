/*
 * Screen for picking and saving the user's top size. Once the view exists it attaches its
 * observers and then asks the view model for the profile, whose sizes.top fills the field. Tapping
 * the field opens SelectTopSizeDialog as a target fragment, and the chosen value comes back
 * through onActivityResult. Save shows the activity loader and sends the field text to saveHats. A
 * save error hides the loader and shows the failure in the header, and a save success hides it and
 * navigates back.
 */
package com.mivelio.wory.ui.main.sizes.top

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
import com.mivelio.wory.ui.main.sizes.top.dialog.SelectTopSizeDialog
import kotlinx.android.synthetic.main.fragment_edit_top.*
import org.koin.android.ext.android.inject

class EditTopFragment : BaseFragment() {

    /**
     * Koin resolves the view model lazily, on first access of the property.
     */
    private val viewModel: EditTopViewModel by inject()

    private companion object {
        // onActivityResult checks this code to recognise the reply from the size dialog.
        const val SELECT_TOP_SIZE_REQUEST_CODE = 432
        // The same key sends sizeType to the dialog and reads the chosen size back from the
        // returned intent.
        const val VALUE = "value"
        const val PREVIOUS_VALUE = "previous_value"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_edit_top, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Observers are attached in initView before this request, so the loaded profile reaches
        // updateTopSizeField.
        viewModel.getProfile()
    }

    override fun onClick(v: View?) {
        // Clicks are routed by comparing the clicked view with each registered view.
        if (v == b_fragment_edit_top_save) {
            (requireActivity() as MainActivity).showLoader()
            // Empty text skips the save. updateTopSizeField disables the button in that state, so
            // this is a second guard.
            if (tv_fragment_edit_top_field.text.isNotEmpty()) viewModel.saveHats(
                tv_fragment_edit_top_field.text.toString()
            )
        } else if (v == b_header_edit_top_back) {
            (requireActivity() as MainActivity).onBackPressed()
        } else if (v == tv_fragment_edit_top_field) {
            val selectTopSizeDialog = SelectTopSizeDialog()
            // Registering this fragment as the target lets the dialog's reply arrive in
            // onActivityResult under SELECT_TOP_SIZE_REQUEST_CODE.
            selectTopSizeDialog.setTargetFragment(this, SELECT_TOP_SIZE_REQUEST_CODE)
            val args = Bundle()
            // peekContent reads the loaded profile without consuming its event. If the profile has
            // not loaded yet, both arguments are null.
            args.putString(VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizeType)
            args.putString(PREVIOUS_VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizes?.top)
            selectTopSizeDialog.arguments = args
            // The package name serves as the fragment tag for the dialog.
            selectTopSizeDialog.show(parentFragmentManager, requireContext().packageName)

        }
    }

    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        // A profile load failure hides the loader and writes the failure text into the header
        // error view.
        viewModel.globalProfileError.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { failure ->
                (requireActivity() as MainActivity).hideLoader()
                showError(
                    tv_header_view_edit_top_error,
                    failure.toString()
                )
            }
        }
        viewModel.globalProfileResult.observe(viewLifecycleOwner) { it1 ->
            it1.contentIfNotHandled?.let {
                // If the profile has no sizes, this passes null, which puts the field in its
                // unfilled state.
                updateTopSizeField(it.sizes?.top)
            }
        }
        // A save failure is reported the same way as a profile failure, in the same header error
        // view.
        viewModel.globalSetSizeSystemError.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { failure ->
                (requireActivity() as MainActivity).hideLoader()
                showError(
                    tv_header_view_edit_top_error,
                    failure.toString()
                )
            }
        }

        // After a successful save the loader is hidden and the screen closes through the
        // activity's back handling.
        viewModel.globalSizeSystemSaved.observe(viewLifecycleOwner) { it ->
            it.contentIfNotHandled?.let {
                (requireActivity() as MainActivity).hideLoader()
                (requireActivity() as MainActivity).onBackPressed()
            }
        }
    }

    private fun setOnClickListeners() {
        b_fragment_edit_top_save.setOnClickListener(this)
        b_header_edit_top_back.setOnClickListener(this)
        tv_fragment_edit_top_field.setOnClickListener(this)
    }

    /**
     * Null or "" gives the input_unfilled tint and a disabled save button. A value such as "M"
     * gives a white tint and enables saving.
     */
    private fun updateTopSizeField(top: String?) {
        if (top.isNullOrEmpty()) {
            tv_fragment_edit_top_field?.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.input_unfilled
                    )
                )
            b_fragment_edit_top_save?.isEnabled = false
        } else {
            tv_fragment_edit_top_field?.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
            b_fragment_edit_top_save?.isEnabled = true
        }
        // The text is set in both branches, so a null value clears the field.
        tv_fragment_edit_top_field?.text = top
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Any reply carrying this request code and an intent is
        // accepted.
        if (requestCode == SELECT_TOP_SIZE_REQUEST_CODE && data != null) {
            val top = data.getStringExtra(VALUE)
            // A reply without a VALUE extra leaves the field unchanged.
            top?.let { updateTopSizeField(it) }
        }
    }
}
