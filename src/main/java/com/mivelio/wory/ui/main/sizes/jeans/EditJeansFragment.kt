/*
 * Shows the user's jeans waist and length and saves both as the text in their fields. When the
 * view is created, the profile is requested behind the activity's loader. Tapping either field
 * opens the same picker dialog, told which field it is for and given both current values. The pick
 * comes back through onActivityResult and is merged with the other field's current text, so both
 * fields are redrawn together. Each view-model event hides the loader. A save that succeeds closes
 * the screen, and an error is shown in the header.
 */
package com.mivelio.wory.ui.main.sizes.jeans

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
import com.mivelio.wory.ui.main.sizes.jeans.dialog.JeansSelectedSizeTypes
import com.mivelio.wory.ui.main.sizes.jeans.dialog.SelectJeansSizeDialog
import org.koin.android.ext.android.inject

/**
 * Edits the jeans size: waist and length, each picked in its own dialog. Either one is enough to
 * save.
 */
class EditJeansFragment : BaseFragment() {

    /**
     * Request codes 551 and 552 let onActivityResult tell whether the pick is a waist or a length.
     * VALUE is both the dialog's type argument and the result extra.
     */
    private companion object {
        const val SELECT_WAIST_REQUEST_CODE = 551
        const val SELECT_LENGTH_REQUEST_CODE = 552
        const val VALUE = "value"
    }

    private val viewModel: EditJeansViewModel by inject()

    private val waistField get() = requireView().findViewById<TextView>(R.id.tv_fragment_edit_jeans_waist_field)
    private val lengthField get() = requireView().findViewById<TextView>(R.id.tv_fragment_edit_jeans_length_field)
    private val saveButton get() = requireView().findViewById<Button>(R.id.b_fragment_edit_jeans_save)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_jeans, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        (requireActivity() as MainActivity).showLoader()
        viewModel.getProfile()
    }

    override fun onClick(v: View) {
        when (v) {
            saveButton -> {
                (requireActivity() as MainActivity).showLoader()
                // Sends waist then length as displayed; an empty field goes as an empty string.
                viewModel.saveHeight(waistField.text.toString(), lengthField.text.toString())
            }
            requireView().findViewById<Button>(R.id.b_header_edit_jeans_back) -> requireActivity().onBackPressed()
            waistField -> showDialog(JeansSelectedSizeTypes.WAIST, SELECT_WAIST_REQUEST_CODE)
            lengthField -> showDialog(JeansSelectedSizeTypes.LENGTH, SELECT_LENGTH_REQUEST_CODE)
        }
    }

    /**
     * One dialog class serves both fields. The type's int value selects the field, and both
     * current values are passed each time.
     */
    private fun showDialog(type: JeansSelectedSizeTypes, requestCode: Int) {
        SelectJeansSizeDialog().apply {
            arguments = Bundle().apply {
                putInt(VALUE, type.getValue())
                putString(SelectJeansSizeDialog.PREVIOUS_WAIST_VALUE, waistField.text.toString())
                putString(SelectJeansSizeDialog.PREVIOUS_LENGTH_VALUE, lengthField.text.toString())
            }
            // The pick returns to this fragment's onActivityResult under the given request code.
            setTargetFragment(this@EditJeansFragment, requestCode)
        }.show(parentFragmentManager, requireContext().packageName)
    }

    override fun initView() {
        listOf(saveButton, requireView().findViewById<Button>(R.id.b_header_edit_jeans_back), waistField, lengthField)
            .forEach { it.setOnClickListener(this) }
        with(viewModel) {
            globalProfileResult.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let { user ->
                    (requireActivity() as MainActivity).hideLoader()
                    // Either value may be null; it then leaves its field empty and tinted as
                    // unfilled.
                    updateFields(user.sizes?.jeans?.waist, user.sizes?.jeans?.length)
                }
            }
            globalProfileError.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    showError(requireView().findViewById(R.id.tv_header_view_edit_jeans_error), it.toString())
                }
            }
            globalJeansSaved.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    requireActivity().onBackPressed()
                }
            }
            globalJeansError.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    showError(requireView().findViewById(R.id.tv_header_view_edit_jeans_error), it.toString())
                }
            }
        }
    }

    private fun updateFields(waist: String?, length: String?) {
        waistField.text = waist
        lengthField.text = length
        // Each field gets its own tint. For example, waist "30" with length null gives a white
        // waist, an unfilled length, and an enabled save.
        listOf(waistField to waist, lengthField to length).forEach { (field, value) ->
            field.backgroundTintList = ColorStateList.valueOf(
                if (value.isNullOrEmpty()) ContextCompat.getColor(requireContext(), R.color.input_unfilled) else Color.WHITE
            )
        }
        saveButton.isEnabled = !waist.isNullOrEmpty() || !length.isNullOrEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored. Without an intent or a VALUE extra the fields stay as they are.
        val value = data?.getStringExtra(VALUE) ?: return
        when (requestCode) {
            // The untouched field's current text is passed back in, so it keeps its value and
            // tint. An empty text becomes "", which still counts as unfilled.
            SELECT_WAIST_REQUEST_CODE -> updateFields(value, lengthField.text.toString())
            SELECT_LENGTH_REQUEST_CODE -> updateFields(waistField.text.toString(), value)
        }
    }
}
