/*
 * Screen for viewing and saving a panties size. On view creation it registers click listeners and
 * LiveData observers, and only then asks the view model for the profile, whose panties size fills
 * the field. Tapping the field opens SelectPantiesSizeDialog as a target-fragment dialog, and the
 * chosen value comes back through onActivityResult to refresh the field. Save shows the loader and
 * sends the field text to the view model. A save success hides the loader and navigates back,
 * while either error hides the loader and shows the message.
 */
package com.mivelio.wory.ui.main.sizes.panties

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
import com.mivelio.wory.ui.main.sizes.panties.dialog.SelectPantiesSizeDialog
import kotlinx.android.synthetic.main.fragment_edit_panties.*
import org.koin.android.ext.android.inject

class EditPantiesFragment : BaseFragment(), View.OnClickListener {

    private companion object {
        /**
         * Request code tying the size dialog's result to this fragment, checked again in
         * onActivityResult.
         */
        const val SELECT_PANTIES_SIZE_REQUEST_CODE = 4323
        /**
         * Bundle keys for the dialog: VALUE carries the profile's size type and PREVIOUS_VALUE the
         * current panties size.
         */
        const val PREVIOUS_VALUE = "previous_value"
        const val VALUE = "value"
    }

    private val viewModel: EditPantiesViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_panties, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before the profile request starts, so its result has a
        // subscriber.
        initView()

        viewModel.getProfile()
    }

    override fun onClick(v: View?) {
        when (v) {
            b_fragment_edit_panties_save -> {
                (requireActivity() as MainActivity).showLoader()
                // An empty field sends no request, and updateShirtsSizeField also disables the
                // button in that case.
                if (tv_fragment_edit_panties_field.text.isNotEmpty())
                    viewModel.saveHats(
                        tv_fragment_edit_panties_field.text.toString()
                    )
            }
            b_header_edit_panties_back -> (requireActivity() as MainActivity).onBackPressed()
            tv_fragment_edit_panties_field -> {
                val selectShirtsSizeDialog = SelectPantiesSizeDialog()
                // The target fragment and request code make the dialog's result arrive in
                // onActivityResult.
                selectShirtsSizeDialog.setTargetFragment(
                    this,
                    SELECT_PANTIES_SIZE_REQUEST_CODE
                )
                val bundle = Bundle()
                // peekContent reads the event without consuming it, so the profile observer's
                // handled state is unchanged; both arguments are null if no profile has loaded
                // yet.
                bundle.putString(VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizeType)
                bundle.putString(
                    PREVIOUS_VALUE,
                    viewModel.globalProfileResult.value?.peekContent()?.sizes?.panties
                )
                selectShirtsSizeDialog.arguments = bundle
                selectShirtsSizeDialog.show(parentFragmentManager, requireContext().packageName)
            }
        }
    }

    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        // contentIfNotHandled yields null once the event has been consumed, so a replayed error on
        // re-subscription is not shown twice.
        viewModel.globalProfileError.observe(viewLifecycleOwner, { error ->
            val message = error.contentIfNotHandled ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            showError(tv_header_view_edit_panties_error, message.toString())
        })

        // Fills the field from the loaded profile, at most once per event.
        viewModel.globalProfileResult.observe(viewLifecycleOwner, { profileData ->
            profileData.contentIfNotHandled?.let { user ->
                updateShirtsSizeField(user.sizes?.panties)
            }
        })

        viewModel.globalSetSizeSystemError.observe(viewLifecycleOwner, { error ->
            val message = error.contentIfNotHandled ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            showError(tv_header_view_edit_panties_error, message.toString())
        })

        // A saved result is consumed once, then the loader is hidden and the screen is left.
        viewModel.globalSizeSystemSaved.observe(viewLifecycleOwner, { saved ->
            // Marks the event as handled
            saved.contentIfNotHandled ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            (requireActivity() as MainActivity).onBackPressed()
        })
    }

    private fun setOnClickListeners() {
        b_fragment_edit_panties_save.setOnClickListener(this)
        b_header_edit_panties_back.setOnClickListener(this)
        tv_fragment_edit_panties_field.setOnClickListener(this)
    }

    /**
     * Field styling and save enablement follow the value: null or "" gives the unfilled tint and a
     * disabled button; "M" gives a white tint and an enabled button.
     */
    private fun updateShirtsSizeField(value: String?) {
        if (value.isNullOrEmpty()) {
            tv_fragment_edit_panties_field.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.input_unfilled
                    )
                )
            b_fragment_edit_panties_save.isEnabled = false
        } else {
            tv_fragment_edit_panties_field.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
            b_fragment_edit_panties_save.isEnabled = true
        }
        tv_fragment_edit_panties_field.text = value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying this request code are handled. Null data or a missing "value"
        // extra (the same string as VALUE) leaves the field unchanged.
        if (requestCode == SELECT_PANTIES_SIZE_REQUEST_CODE) {
            data?.let {
                data.getStringExtra("value")?.let { size ->
                    updateShirtsSizeField(size)
                }
            }
        }
    }
}
