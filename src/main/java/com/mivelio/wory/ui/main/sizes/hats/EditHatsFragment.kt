/*
 * Shows and edits the user's hat size. Once the view exists, it registers click listeners and live
 * data observers, then asks the view model for the profile, whose hats value fills the field.
 * Tapping the field opens a size picker dialog seeded with the profile's size type and current
 * hats value. The chosen size returns through onActivityResult. Saving shows the loader and hands
 * the field text to the view model; the loader is hidden on errors or on the saved event, and the
 * saved event also closes the screen.
 */
package com.mivelio.wory.ui.main.sizes.hats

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
import com.mivelio.wory.ui.main.sizes.hats.dialog.SelectHatSizeDialog

import kotlinx.android.synthetic.main.fragment_edit_hats.*

import org.koin.android.ext.android.inject

class EditHatsFragment : BaseFragment() {

  private companion object {
    /**
     * Request code the dialog is registered with as target; onActivityResult matches on it to pick
     * out the chosen size.
     */
    const val SELECT_HTS_SIZE_REQUEST_CODE = 231
    const val PREVIOUS_VALUE = "previous_value"
    const val VALUE = "value"
  }

  private val viewModel: EditHatsViewModel by inject()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_edit_hats, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    // Observers are already registered by initView here, so the profile result or error this
    // triggers is handled below.
    viewModel.getProfile()
  }

  override fun onClick(v: View) {
    when (v) {
      b_fragment_edit_hats_save -> {
        (requireActivity() as MainActivity).showLoader()
        // Only a non-empty field is sent, and it is saved exactly as displayed.
        if (tv_fragment_edit_hats_field.text.isNotEmpty()) {
          viewModel.saveHats(size = tv_fragment_edit_hats_field.text.toString())
        }
      }
      b_header_edit_hats_back -> {
        (requireActivity() as MainActivity).onBackPressed()
      }
      tv_fragment_edit_hats_field -> {
        val dialog = SelectHatSizeDialog()
        val arguments = Bundle()
        // Safe calls make both extras null when no profile result has arrived yet.
        arguments.putString(VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizeType)
        arguments.putString(PREVIOUS_VALUE, viewModel.globalProfileResult.value?.peekContent()?.sizes?.hats)
        dialog.arguments = arguments
        dialog.setTargetFragment(this, SELECT_HTS_SIZE_REQUEST_CODE)
        dialog.show(parentFragmentManager, requireContext().packageName)
      }
    }
  }

  override fun initView() {
    setOnClickListeners()
    subscribeToLiveData()
  }

  private fun subscribeToLiveData() {
    with(viewModel) {
      globalProfileError.observe(viewLifecycleOwner, {
        // The loader is hidden on every delivery, even when getContentIfNotHandled returns null,
        // while the message appears only for unhandled content.
        val error = it.getContentIfNotHandled()
        (requireActivity() as MainActivity).hideLoader()
        if (error != null)
          showError(tv_header_view_edit_hats_error, error.toString())
      })
      globalProfileResult.observe(viewLifecycleOwner, {
        val user = it.getContentIfNotHandled()
        if (user != null) {
          updateHatsSizeValueField(user.sizes?.hats)
        }
      })
      // Unlike the profile error observer, this one hides the loader only when there is an
      // unhandled error.
      globalSetSizeSystemError.observe(viewLifecycleOwner, {
        val error = it.getContentIfNotHandled()
        if (error != null) {
          (requireActivity() as MainActivity).hideLoader()
          showError(tv_header_view_edit_hats_error, error.toString())
        }
      })
      globalSizeSystemSaved.observe(viewLifecycleOwner, {
        // The screen closes only when the event has not been handled yet.
        val isSaved = it.getContentIfNotHandled()
        (requireActivity() as MainActivity).hideLoader()
        isSaved?.let { (requireActivity() as MainActivity).onBackPressed() }
      })
    }
  }

  private fun updateHatsSizeValueField(value: String?) {
    // A null or empty value tints the field as unfilled and disables save. For example, a profile
    // with no hats value keeps save disabled until a size is picked.
    if (value.isNullOrEmpty()) {
      tv_fragment_edit_hats_field?.backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(
          requireContext(), R.color.input_unfilled
        )
      )
      b_fragment_edit_hats_save?.isEnabled = false
    } else {
      tv_fragment_edit_hats_field?.backgroundTintList =
        ColorStateList.valueOf(Color.WHITE)
      b_fragment_edit_hats_save?.isEnabled = true
    }
    // Set even when null or empty, so the previous text is cleared.
    tv_fragment_edit_hats_field.text = value
  }

  private fun setOnClickListeners() {
    b_fragment_edit_hats_save.setOnClickListener(this)
    b_header_edit_hats_back.setOnClickListener(this)
    tv_fragment_edit_hats_field.setOnClickListener(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      SELECT_HTS_SIZE_REQUEST_CODE -> {
        // A null intent leaves the field and save button as they are.
        if (data != null) {
          val sizeValue = data.getStringExtra(VALUE)
          // A missing or empty extra clears the field and disables save.
          if (sizeValue.isNullOrEmpty()) {
            updateHatsSizeValueField("")
          } else {
            updateHatsSizeValueField(sizeValue)
          }
        }
      }
    }
  }

}
