/*
 * Lets the user view and change a stored height. When the view is created it attaches click
 * listeners and observers, shows the loader and asks the view model for the profile; the observers
 * then hide the loader and either fill the height field or show an error. Tapping the field opens
 * SelectHeightDialog with the profile's size type and current height, and the picked value comes
 * back through onActivityResult into updateHeightField. Save sends the field text to the view
 * model, and a saved event logs "sizes_height" and leaves the screen.
 */
package com.mivelio.wory.ui.main.sizes.height

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.sizes.height.dialog.SelectHeightDialog
import kotlinx.android.synthetic.main.fragment_edit_height.*
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class EditHeightFragment : BaseFragment() {

    private val viewModel: EditHeightViewModel by inject()

    private companion object {
        const val VALUE = "value"
        const val PREVIOUS_VALUE = "previous_value"
        // The dialog gets this fragment as its target with this code, and onActivityResult uses it
        // to recognise the dialog's result.
        const val SELECT_HEIGHT_REQUEST_CODE = 332
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_height, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView subscribes the observers before getContent starts the profile request whose
        // result they handle.
        getContent()
    }

    private fun getContent() {
        (requireActivity() as MainActivity).showLoader()
        viewModel.getProfile()
    }

    override fun onClick(v: View?) {
        when (v) {
            b_header_edit_height_back -> navigateBack()
            b_fragment_edit_height_save -> {
                (requireActivity() as MainActivity).showLoader()
                // Saves exactly the text shown in the field; updateHeightField disables this
                // button whenever that text is empty.
                viewModel.saveHeight(tv_fragment_edit_height_field.text.toString())
            }
            tv_fragment_edit_height_field -> {
                val selectHeightDialog = SelectHeightDialog()
                selectHeightDialog.setTargetFragment(
                    this,
                    SELECT_HEIGHT_REQUEST_CODE
                )
                val bundle = Bundle()
                // peekContent reads the profile without consuming the event, which the profile
                // observer has already handled; if no profile has arrived yet, null is stored.
                bundle.putString(
                    VALUE,
                    (viewModel.globalProfileResult.value as Event<UserModel>?)?.peekContent()
                        ?.sizeType
                )
                bundle.putString(
                    PREVIOUS_VALUE,
                    (viewModel.globalProfileResult.value as Event<UserModel>?)?.peekContent()?.sizes?.height
                )
                selectHeightDialog.arguments = bundle
                selectHeightDialog.show(
                    parentFragmentManager,
                    requireContext().packageName
                )
            }
        }
    }

    override fun initView() {
        // Buttons click listeners
        setOnClickListeners()
        subscribeToLiveData()
        initBtn()
    }

    private fun initBtn() {
        lifecycleScope.launch {
            // Only the first value of the user flow is read; when its shoe size is null or blank,
            // the save button is relabelled with R.string.next.
            viewModel.user.firstOrNull()?.let {
                if (it.sizes?.shoes.isNullOrBlank()) {
                    b_fragment_edit_height_save.text = getString(R.string.next)
                }
            }
        }
    }

    private fun subscribeToLiveData() {
        viewModel.globalHeightSaved.observe(
            viewLifecycleOwner,
            { chestEvent ->
                val isSaved = chestEvent.contentIfNotHandled
                (requireActivity() as MainActivity).hideLoader()
                // contentIfNotHandled yields the value only once, so a replayed event does not log
                // or navigate again, although the loader is still hidden.
                isSaved?.let {
                    logAmplitudeHeightEvent()
                    requireActivity().onBackPressed()
                }
            })
        viewModel.globalHeightError.observe(viewLifecycleOwner,
            { authenticationErrorEvent ->
                authenticationErrorEvent.contentIfNotHandled?.let { error ->
                    (requireActivity() as MainActivity).hideLoader()
                    showError(
                        tv_header_view_edit_height_error,
                        error.toString()
                    )
                }
            })
        viewModel.globalProfileResult.observe(
            viewLifecycleOwner,
            { event ->
                event.contentIfNotHandled?.let { user ->
                    (requireActivity() as MainActivity).hideLoader()
                    // A missing sizes object or height becomes "", which greys the field and
                    // disables save.
                    updateHeightField(user.sizes?.height ?: "")
                }
            })
        viewModel.globalProfileError.observe(viewLifecycleOwner,
            { authenticationErrorEvent ->
                val error = authenticationErrorEvent.contentIfNotHandled ?: return@observe
                (requireActivity() as MainActivity).hideLoader()
                showError(
                    tv_header_view_edit_height_error,
                    error.toString()
                )
            })
    }

    private fun logAmplitudeHeightEvent() {
        logEvent("sizes_height")
    }

    private fun navigateBack() {
        requireActivity().onBackPressed()
    }

    private fun setOnClickListeners() {
        b_header_edit_height_back.setOnClickListener(this)
        b_fragment_edit_height_save.setOnClickListener(this)
        tv_fragment_edit_height_field.setOnClickListener(this)
    }

    /**
     * Keeps the field's tint and the save button in step with the value, e.g. "175" gives a white
     * tint and an enabled button, while "" gives input_unfilled and a disabled one.
     */
    private fun updateHeightField(value: String) {
        tv_fragment_edit_height_field.text = value
        if (value.isNotEmpty()) {
            tv_fragment_edit_height_field.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
            b_fragment_edit_height_save.isEnabled = true
        } else {
            tv_fragment_edit_height_field.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.input_unfilled
                    )
                )
            b_fragment_edit_height_save.isEnabled = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored, and the result code is not checked; a null intent or a
        // missing VALUE extra leaves the field unchanged.
        if (requestCode == SELECT_HEIGHT_REQUEST_CODE) {
            data?.let { dataExists ->
                dataExists.getStringExtra(VALUE)?.let {
                    updateHeightField(it)
                }
            }
        }
    }
}
