/*
 * Shows and edits the user's shoe size. On view creation, listeners and LiveData observers are
 * attached first, then the profile is requested with the loader shown. The loaded profile fills
 * the field through updateField. Tapping either size field opens SelectShoesSizeDialog with this
 * fragment as target, and the picked value comes back through onActivityResult into updateField.
 * Save sends the field text to the view model, and the saved event logs and leaves the screen.
 * Each observer that receives content hides the loader shown by getContent or save.
 */
package com.mivelio.wory.ui.main.sizes.shoes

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
import com.mivelio.wory.core.model.UserGender
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.sizes.shoes.dialog.SelectShoesSizeDialog
import kotlinx.android.synthetic.main.fragment_edit_shoes.*
import org.koin.android.ext.android.inject

class EditShoesFragment : BaseFragment() {

    private companion object {
        /**
         * Request code given to the dialog via setTargetFragment; onActivityResult only acts on
         * results carrying this code.
         */
        const val SELECT_SHOES_SIZE_DIALOG = 575

        /**
         * Key used both to send the size system to the dialog and to read the chosen size from the
         * returned intent.
         */
        const val VALUE = "value"
        const val GENDER = "gender"
        const val PREVIOUS_SELECTED_VALUE = "previous_selected_value"
    }

    private val viewModel by inject<EditShoesViewModel>()

    /**
     * Lazy, so the navigation arguments are only read on first use in initBtn, after the fragment
     * has its arguments.
     */
    private val isFromHome: Boolean by lazy { EditShoesFragmentArgs.fromBundle(requireArguments()).isFromHome }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_edit_shoes, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Called after initView so the observers are registered before the profile request can
        // deliver a result.
        getContent()
    }

    private fun getContent() {
        (requireActivity() as MainActivity).showLoader()

        viewModel.getProfile()
    }

    override fun onClick(v: View?) {
        when (v) {
            b_fragment_edit_shoes_save -> {
                (requireActivity() as MainActivity).showLoader()

                // An empty field sends nothing to saveShoes.
                if (tv_fragment_edit_shoes_field.text.isNotEmpty()) {
                    viewModel.saveShoes(tv_fragment_edit_shoes_field.text.toString())
                }
            }

            b_header_edit_shoes_back -> {
                navigateBack()
            }

            // Opens the picker from the women's column, passing the size system and the profile
            // gender; if the profile is not loaded yet, both arguments are null.
            tv_fragment_edit_shoes_women_field -> {
                SelectShoesSizeDialog().apply {
                    setTargetFragment(this@EditShoesFragment, SELECT_SHOES_SIZE_DIALOG)

                    val bundle = Bundle()
                    bundle.putString(VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizeType)
                    bundle.putString(GENDER, viewModel.globalProfileResult.value?.peekContent()?.gender)

                    arguments = bundle
                }.show(parentFragmentManager, requireContext().packageName)
            }
            // Opens the picker from the main field, passing the size system and the currently
            // saved shoe size so the dialog can preselect it.
            tv_fragment_edit_shoes_field -> {
                SelectShoesSizeDialog().apply {
                    setTargetFragment(this@EditShoesFragment, SELECT_SHOES_SIZE_DIALOG)

                    val bundle = Bundle()
                    bundle.putString(VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizeType)
                    bundle.putString(PREVIOUS_SELECTED_VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizes?.shoes)

                    arguments = bundle
                }.show(parentFragmentManager, requireContext().packageName)
            }
        }
    }

    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
        initBtn()
    }

    private fun initBtn() {
        // Only the label changes; what happens after saving is the same in both cases.
        if (isFromHome) {
            b_fragment_edit_shoes_save.text = getString(R.string.next)
        }
    }

    private fun subscribeToLiveData() {
        viewModel.globalProfileError.observe(
            viewLifecycleOwner,
            { event ->
                val error = event.getContentIfNotHandled()
                // Acts only when getContentIfNotHandled yields content, so an event that was
                // already handled is not shown again.
                error?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    showError(tv_header_view_edit_shoes_error, error.toString())
                }
            }
        )
        viewModel.globalProfileResult.observe(
            viewLifecycleOwner,
            { event ->
                val model = event.getContentIfNotHandled()

                model?.let {
                    (requireActivity() as MainActivity).hideLoader()

                    // A profile without sizes or shoes passes null, which leaves the save button
                    // disabled.
                    updateField(it.sizes?.shoes)
                }

            }
        )
        viewModel.globalSetSizeSystemError.observe(
            viewLifecycleOwner,
            { event ->
                val error = event.getContentIfNotHandled()
                error?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    showError(tv_header_view_edit_shoes_error, error.toString())
                }
            }
        )
        viewModel.globalSizeSystemSaved.observe(
            viewLifecycleOwner,
            { event ->
                // Marks the event as handled
                val model = event.getContentIfNotHandled()

                model?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    logAmplitudeShoesEvent()
                    moveNextOrStay()
                }
            }
        )
    }

    private fun setOnClickListeners() {
        b_fragment_edit_shoes_save.setOnClickListener(this)
        b_header_edit_shoes_back.setOnClickListener(this)
        tv_fragment_edit_shoes_field.setOnClickListener(this)
        tv_fragment_edit_shoes_women_field.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            SELECT_SHOES_SIZE_DIALOG -> {
                // resultCode is not checked; a null intent leaves the field untouched, while a
                // missing extra calls updateField(null).
                data?.let {
                    updateField(it.getStringExtra(VALUE))
                }
            }
        }
    }

    private fun updateField(value: String?) {
        // Null or empty gives the unfilled tint and a disabled save button; any other value gives
        // a white tint and enables saving.
        if (value.isNullOrEmpty()) {
            tv_fragment_edit_shoes_field.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.input_unfilled))
            b_fragment_edit_shoes_save.isEnabled = false
        } else {
            tv_fragment_edit_shoes_field.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
            b_fragment_edit_shoes_save.isEnabled = true
        }

        // The column layout depends on the loaded profile; without one, only the tint and the
        // button state change.
        viewModel.globalProfileResult.value?.peekContent()?.let { userModel ->
            if (userModel.gender == UserGender.FEMALE.value) {
                // Female users on the US system see two labelled columns: unisex in the main field
                // and women's in the extra field.
                if (userModel.sizeType == "us") {
                    tv_fragment_edit_shoes_field_women_title.text = getString(R.string.women)
                    tv_fragment_edit_shoes_field_women_title.visibility = View.VISIBLE

                    tv_fragment_edit_shoes_field_title.text = getString(R.string.unisex)
                    tv_fragment_edit_shoes_field_title.visibility = View.VISIBLE

                    tv_fragment_edit_shoes_women_field.visibility = View.VISIBLE
                    tv_fragment_edit_shoes_women_field.backgroundTintList =
                        ColorStateList.valueOf(Color.WHITE)

                    // The two arrays are parallel: the entry at a given index in the women's array
                    // matches the unisex size at the same index.
                    val sizeUSA = resources.getStringArray(R.array.shoesSizeUSA)
                    val sizeUSAW = resources.getStringArray(R.array.shoesSizeUSAW)

                    // Example: if value is the entry at index 4 of shoesSizeUSA, the women's field
                    // shows shoesSizeUSAW[4].
                    if (value != null) {
                        // Women's size shown at the same position as the unisex size
                        tv_fragment_edit_shoes_women_field.text =
                            sizeUSAW[sizeUSA.indexOf(value)]
                        tv_fragment_edit_shoes_field.text = value
                    }
                } else {
                    // Only the titles are hidden here; the women's field keeps whatever visibility
                    // it already had.
                    tv_fragment_edit_shoes_field_women_title.visibility = View.INVISIBLE
                    tv_fragment_edit_shoes_field_title.visibility = View.INVISIBLE

                    if (value != null) {
                        tv_fragment_edit_shoes_field.text = value
                    }
                }
            } else {
                // Non-female profiles hide both titles and the women's field, leaving only the
                // main field.
                tv_fragment_edit_shoes_field_women_title.visibility = View.INVISIBLE
                tv_fragment_edit_shoes_women_field.visibility = View.INVISIBLE

                tv_fragment_edit_shoes_field_title.visibility = View.INVISIBLE

                if (value != null) {
                    tv_fragment_edit_shoes_field.text = value
                }
            }
        }
    }

    /**
     * Goes back whether or not the screen was opened from home.
     */
    private fun moveNextOrStay() {
        requireActivity().onBackPressed()
    }

    private fun logAmplitudeShoesEvent() {
        // Logged only after the save succeeds, from the globalSizeSystemSaved observer.
        logEvent("sizes_shoes")
    }

    private fun navigateBack() {
        requireActivity().onBackPressed()
    }
}
