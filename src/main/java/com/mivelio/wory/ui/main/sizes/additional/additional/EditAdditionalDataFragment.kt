/*
 * Shows a form for one additional sizes entry, filling brand and note from the loaded profile and
 * letting the user save it, delete it or leave. onViewCreated runs initView, which adjusts the
 * buttons, wires clicks and attaches the view model observers, and only then calls getProfile.
 * Save and delete show the activity's loader, and their result and error observers hide it again;
 * success navigates back, while errors appear in the header error view. Events are read with
 * getContentIfNotHandled, so each one triggers its action at most once.
 */
package com.mivelio.wory.ui.main.sizes.additional.additional

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout

import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.AdditionalDataModel
import com.mivelio.wory.ui.main.main.MainActivity

import kotlinx.android.synthetic.main.fragment_edit_additional_data.view.*

import org.koin.android.ext.android.inject

class EditAdditionalDataFragment : BaseFragment() {

    /**
     * Null when the fragment has no arguments; lazy reads the arguments once, and a null id keeps
     * the delete button as laid out and is passed to saveAdditionalData as null.
     */
    private val id by lazy { arguments?.let { EditAdditionalDataFragmentArgs.fromBundle(it).id } }
    private val viewModel: EditAdditionalDataViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_edit_additional_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewModel.getProfile()
    }

    override fun onClick(v: View?) {
        // Save proceeds only when both brand and note are non-empty; a save click with an empty
        // field matches no branch and does nothing.
        if (v == requireView().b_fragment_edit_additional_data_item_save
            && requireView().tv_fragment_edit_additional_data_item_brand_field.text.isNotEmpty()
            && requireView().tv_fragment_edit_additional_data_item_note_field.text.isNotEmpty()
        ) {
            (requireActivity() as MainActivity).showLoader()
            // The loader stays visible until the globalDataSaved or globalDataSavedError observer
            // hides it.
            viewModel.saveAdditionalData(
                id,
                requireView().tv_fragment_edit_additional_data_item_brand_field.text.toString(),
                requireView().tv_fragment_edit_additional_data_item_note_field.text.toString()
            )
        } else if (v == requireView().b_fragment_edit_additional_data_item_delete
            && id != null
            && requireView().tv_fragment_edit_additional_data_item_brand_field.text.isNotEmpty()
            && requireView().tv_fragment_edit_additional_data_item_note_field.text.isNotEmpty()
        ) {
            (requireActivity() as MainActivity).showLoader()
            // The branch has already checked id for null, so orEmpty only satisfies the String
            // parameter type.
            viewModel.deleteAdditionalData(
                id.orEmpty()
            )
        } else if (v == requireView().b_header_edit_additional_data_item_back) {
            // Hides the soft keyboard using the fragment's root view token before leaving, so it
            // does not stay open over the previous screen.
            view?.let { hideKeyboardFrom(requireContext(), it) }
            (requireActivity() as MainActivity).onBackPressed()
        }
    }

    private fun hideKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 hide the keyboard whether it was opened implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun initView() {
        setBtns()
        setOnClickListeners()
        subscribeToLiveData()
    }

    private fun setBtns() {
        // Only a present id reveals the delete button and gives the save button a start margin
        // taken from a dimension resource.
        if (id != null) {
            requireView().b_fragment_edit_additional_data_item_delete.visibility = View.VISIBLE
            requireView().b_fragment_edit_additional_data_item_save.layoutParams =
                requireView().b_fragment_edit_additional_data_item_save.layoutParams.apply {
                    // This cast is needed to set marginStart and throws if the button's parent
                    // does not supply ConstraintLayout parameters.
                    this as ConstraintLayout.LayoutParams
                    marginStart =
                        resources.getDimension(R.dimen.height_popup_scroll_toggle_4dp).toInt()
                }
        }
    }

    private fun subscribeToLiveData() {
        viewModel.apply {
            globalProfileError.observe(viewLifecycleOwner, {
                // The loader is hidden even when the event was already handled, while the error
                // text is shown only once.
                val isError = it.getContentIfNotHandled()
                (requireActivity() as MainActivity).hideLoader()
                isError?.let { error ->
                    showError(requireView().tv_header_view_edit_additional_data_item_error, "$error")
                }
            })
            globalProfileResult.observe(viewLifecycleOwner, {
                val isUser = it.getContentIfNotHandled()
                // Unlike the other observers, this one hides the loader only for an unhandled
                // event; it fills the fields from the entry whose id matches, and if none matches,
                // find yields null and the fields keep their content.
                isUser?.let { user ->
                    (requireActivity() as MainActivity).hideLoader()
                    updateFields(user.sizes?.additional?.find { id == it.id })
                }
            })
            globalDataDeletedError.observe(viewLifecycleOwner, {
                val isError = it.getContentIfNotHandled()
                (requireActivity() as MainActivity).hideLoader()
                isError?.let { error ->
                    showError(requireView().tv_header_view_edit_additional_data_item_error, "$error")
                }
            })
            globalDataDeleted.observe(viewLifecycleOwner, {
                // Navigates back only when the event has not been handled yet.
                val isDeleted = it.getContentIfNotHandled()
                (requireActivity() as MainActivity).hideLoader()
                isDeleted?.let { requireActivity().onBackPressed() }
            })
            globalDataSavedError.observe(viewLifecycleOwner, {
                val isError = it.getContentIfNotHandled()
                (requireActivity() as MainActivity).hideLoader()
                isError?.let { error ->
                    showError(requireView().tv_header_view_edit_additional_data_item_error, "$error")
                }
            })
            globalDataSaved.observe(viewLifecycleOwner, {
                val isSaved = it.getContentIfNotHandled()
                (requireActivity() as MainActivity).hideLoader()
                isSaved?.let { (requireActivity() as MainActivity).onBackPressed() }
            })
        }
    }

    private fun updateFields(data: AdditionalDataModel?) {
        data?.let {
            requireView().tv_fragment_edit_additional_data_item_brand_field.setText(it.brand)
            requireView().tv_fragment_edit_additional_data_item_note_field.setText(it.note)
        }
    }

    private fun setOnClickListeners() {
        // All three buttons share the fragment's onClick, which tells them apart by comparing view
        // identity.
        requireView().b_fragment_edit_additional_data_item_save.setOnClickListener(this)
        requireView().b_fragment_edit_additional_data_item_delete.setOnClickListener(this)
        requireView().b_header_edit_additional_data_item_back.setOnClickListener(this)
    }
}
