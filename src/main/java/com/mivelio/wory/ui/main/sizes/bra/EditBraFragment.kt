/*
 * Shows the user's bra size chart and size, and saves both as the text shown in the two fields.
 * When the view is created, the profile is requested behind the activity's loader. Its result
 * fills both fields. Tapping a field opens a picker dialog with the current values. The dialog's
 * pick comes back through onActivityResult under the request code given in setTargetFragment. Each
 * of the four view-model events hides the loader. A save that succeeds closes the screen with a
 * back press, and an error is shown in the header.
 */
package com.mivelio.wory.ui.main.sizes.bra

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
import com.mivelio.wory.ui.main.sizes.bra.dialog.SelectBraSizeDialog
import com.mivelio.wory.ui.main.sizes.bra.dialog.SelectBraSizeTypeDialog
import org.koin.android.ext.android.inject

/**
 * Edits the bra size: the size chart (US, UK, AU, FR, INT or IT) and the size in it. Changing the
 * chart carries the size over to the same row of the new chart.
 */
class EditBraFragment : BaseFragment() {

    /**
     * The two request codes tell onActivityResult which dialog answered. VALUE is both the extra
     * read from each result and the argument that carries the current chart to the size dialog.
     */
    private companion object {
        const val SELECT_BRA_SIZE_TYPE_REQUEST_CODE = 441
        const val SELECT_BRA_SIZE_REQUEST_CODE = 442
        const val VALUE = "value"
        const val PREVIOUS_VALUE = "previous_value"
        const val PREVIOUS_SIZE_TYPE_VALUE = "previous_size_type_value"
    }

    /**
     * Resolved through Koin the first time it is used.
     */
    private val viewModel: EditBraViewModel by inject()

    /**
     * Each getter looks the view up again through requireView, so it throws IllegalStateException
     * when read while the fragment has no view.
     */
    private val sizeTypeField get() = requireView().findViewById<TextView>(R.id.tv_fragment_edit_bra_size_type_field)
    private val sizeField get() = requireView().findViewById<TextView>(R.id.tv_fragment_edit_bra_field)
    private val saveButton get() = requireView().findViewById<Button>(R.id.b_fragment_edit_bra_save)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_bra, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are registered before the profile request, so the loader shown
        // next is always hidden by one of the observers.
        initView()
        (requireActivity() as MainActivity).showLoader()
        viewModel.getProfile()
    }

    override fun onClick(v: View) {
        // Compares v with views found by id; findViewById returns the same instance that was
        // clicked, so the matching branch is taken.
        when (v) {
            saveButton -> {
                (requireActivity() as MainActivity).showLoader()
                // Saves exactly what the two fields display, including the chart text set by
                // default when the profile had none.
                viewModel.saveBra(sizeTypeField.text.toString(), sizeField.text.toString())
            }
            requireView().findViewById<Button>(R.id.b_header_edit_bra_back) -> requireActivity().onBackPressed()
            sizeTypeField -> SelectBraSizeTypeDialog().apply {
                // Passes the current chart so the type dialog receives what is selected now.
                arguments = Bundle().apply { putString(PREVIOUS_SIZE_TYPE_VALUE, sizeTypeField.text.toString()) }
                // Sends the dialog's result back to this fragment's onActivityResult with code
                // 441.
                setTargetFragment(this@EditBraFragment, SELECT_BRA_SIZE_TYPE_REQUEST_CODE)
            }.show(parentFragmentManager, requireContext().packageName)
            sizeField -> SelectBraSizeDialog().apply {
                arguments = Bundle().apply {
                    // The size dialog gets the current chart under VALUE and the current size
                    // under PREVIOUS_VALUE, so it can offer that chart's sizes.
                    putString(VALUE, sizeTypeField.text.toString())
                    putString(PREVIOUS_VALUE, sizeField.text.toString())
                }
                setTargetFragment(this@EditBraFragment, SELECT_BRA_SIZE_REQUEST_CODE)
            }.show(parentFragmentManager, requireContext().packageName)
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again with the next view.
     */
    override fun initView() {
        listOf(saveButton, requireView().findViewById<Button>(R.id.b_header_edit_bra_back), sizeTypeField, sizeField)
            .forEach { it.setOnClickListener(this) }
        with(viewModel) {
            globalProfileResult.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let { user ->
                    (requireActivity() as MainActivity).hideLoader()
                    // A profile without a bra chart falls back to the first entry of braSizeTypes,
                    // so the chart field is never left empty after loading.
                    sizeTypeField.text = user.sizes?.bra?.sizeType ?: resources.getStringArray(R.array.braSizeTypes)[0]
                    // A missing size leaves the field empty and tinted as unfilled, and save stays
                    // disabled.
                    updateSizeField(user.sizes?.bra?.value)
                }
            }
            globalProfileError.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    showError(requireView().findViewById(R.id.tv_header_view_edit_bra_error), it.toString())
                }
            }
            // Success hides the loader and leaves the screen.
            globalSizeSystemSaved.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    requireActivity().onBackPressed()
                }
            }
            globalSetSizeSystemError.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    showError(requireView().findViewById(R.id.tv_header_view_edit_bra_error), it.toString())
                }
            }
        }
    }

    /**
     * An empty size tints the field as unfilled and disables save, as the other size editors do.
     */
    private fun updateSizeField(value: CharSequence?) {
        sizeField.text = value
        sizeField.backgroundTintList = ColorStateList.valueOf(
            if (value.isNullOrEmpty()) ContextCompat.getColor(requireContext(), R.color.input_unfilled) else Color.WHITE
        )
        // Only the size decides whether save is enabled; the chart always has text once the
        // profile has loaded.
        saveButton.isEnabled = !value.isNullOrEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Any result intent with a VALUE extra is applied, and a
        // missing intent or extra changes nothing.
        val value = data?.getStringExtra(VALUE) ?: return
        when (requestCode) {
            SELECT_BRA_SIZE_TYPE_REQUEST_CODE -> {
                // getCorrectValue must see the old chart, which is still in sizeTypeField here.
                // For example, moving from US to UK calls getCorrectValue("US", "UK", size,
                // resources). If the next line ran first, the new chart would be passed as both.
                updateSizeField(viewModel.getCorrectValue(sizeTypeField.text.toString(), value, sizeField.text, resources))
                sizeTypeField.text = value
            }
            SELECT_BRA_SIZE_REQUEST_CODE -> updateSizeField(value)
        }
    }
}
