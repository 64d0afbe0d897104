/*
 * Lets the user view and change the ring size stored for one finger, chosen by the fingerType
 * navigation argument. When the view is created, it wires click listeners and LiveData observers,
 * then shows the activity loader and asks the view model for the profile. The profile observer
 * then picks that finger's title and current size. Tapping the field opens SelectRingSizeDialog,
 * whose pick comes back through onActivityResult into the same field. Tapping save sends the field
 * text with fingerType to saveRing. Each observer hides the loader when it has content to handle,
 * and a saved result navigates back.
 */
package com.mivelio.wory.ui.main.sizes.rings.finger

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
import com.mivelio.wory.ui.main.sizes.rings.finger.dialog.SelectRingSizeDialog
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import timber.log.Timber

class EditFingerFragment : BaseFragment() {

    /**
     * The request code ties the dialog's result to onActivityResult. VALUE is the extra read from
     * that result, and PREVIOUS_VALUE is the argument key that carries the current size into the
     * dialog.
     */
    private companion object {
        const val SELECT_RING_SIZE_REQUEST_CODE = 604
        const val VALUE = "value"
        const val PREVIOUS_VALUE = "previous_value"
    }

    /**
     * Finger key from the navigation arguments, such as "left_thumb". It is null when the fragment
     * has no arguments; then no title or size is filled in and save sends nothing.
     */
    private val fingerType by lazy {
        arguments?.let { EditFingerFragmentArgs.fromBundle(it).fingerType }
    }
    /**
     * Resolved on first use without synchronization; every access here happens in lifecycle or
     * click callbacks.
     */
    private val viewModel: EditFingerViewModel by inject(mode = LazyThreadSafetyMode.NONE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_finger, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView looks views up through requireView, so it must run after the view exists; the
        // observers are registered before the profile request is issued.
        initView()
        getContent()
        Timber.e(fingerType.toString())
    }

    private fun getContent() {
        (requireActivity() as MainActivity).showLoader()
        // The loader stays visible until globalProfileResult or globalProfileError delivers
        // content to handle.
        viewModel.getProfile()
    }

    override fun onClick(v: View) {
        // Matches the clicked view by identity against views looked up by id, so only the three
        // views registered in setOnClickListeners lead anywhere.
        when {
            v == requireView().findViewById<TextView>(R.id.b_fragment_edit_finger_save) -> {
                // An empty field sends nothing and shows no loader; updateRingValueField also
                // disables the save button whenever it empties the field.
                if (requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_field).text.isNotEmpty()) {
                    (requireActivity() as MainActivity).showLoader()
                    fingerType?.let {
                        viewModel.saveRing(requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_field).text.toString(), it)
                    }
                }
            }
            v == requireView().findViewById<Button>(R.id.b_header_edit_finger_back) -> {
                (requireActivity() as MainActivity).onBackPressed()
            }
            v == requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_field) -> {
                val ringSizeDialog = SelectRingSizeDialog()
                val bundle = Bundle()
                // Passes the size from the cached profile, not the field's current text, so a size
                // picked earlier on this screen but not yet saved is not what the dialog receives.
                bundle.putString(PREVIOUS_VALUE, getValueByFingerType())
                ringSizeDialog.arguments = bundle
                // The target fragment and request code let the dialog deliver its pick back to
                // this fragment's onActivityResult.
                ringSizeDialog.setTargetFragment(this, SELECT_RING_SIZE_REQUEST_CODE)
                ringSizeDialog.show(parentFragmentManager, requireContext().packageName)
            }
        }
    }

    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        viewModel.globalProfileError.observe(viewLifecycleOwner) {
            // When contentIfNotHandled yields null, the observer returns early and the loader is
            // left as it is.
            val error = it.contentIfNotHandled ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            showError(requireView().findViewById<TextView>(R.id.tv_header_view_edit_finger_error), error.toString())
        }
        viewModel.globalProfileResult.observe(viewLifecycleOwner) {
            val content = it.contentIfNotHandled
            if (content != null) {
                (requireActivity() as MainActivity).hideLoader()
                // Each known finger key selects a title string and the matching field of
                // sizes.rings. A missing sizes or rings gives null, which empties the field and
                // disables save. An unknown or null key changes neither the title nor the field.
                when (fingerType) {
                    "left_thumb" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.left_thumb)
                        updateRingValueField(content.sizes?.rings?.leftThumb)
                    }
                    "left_index" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.left_index)
                        updateRingValueField(content.sizes?.rings?.leftIndex)
                    }
                    "left_middle" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.left_middle)
                        updateRingValueField(content.sizes?.rings?.leftMiddle)
                    }
                    "left_ring" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.left_ring)
                        updateRingValueField(content.sizes?.rings?.leftRing)
                    }
                    "left_pinky" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.left_pincky)
                        updateRingValueField(content.sizes?.rings?.leftPinky)
                    }
                    "right_thumb" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.right_thumb)
                        updateRingValueField(content.sizes?.rings?.rightThumb)
                    }
                    "right_index" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.right_index)
                        updateRingValueField(content.sizes?.rings?.rightIndex)
                    }
                    "right_middle" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.right_middle)
                        updateRingValueField(content.sizes?.rings?.rightMiddle)
                    }
                    "right_ring" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.right_ring)
                        updateRingValueField(content.sizes?.rings?.rightRing)
                    }
                    "right_pinky" -> {
                        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_title).text = resources.getString(R.string.right_pincky)
                        updateRingValueField(content.sizes?.rings?.rightPinky)
                    }
                }
            }
        }
        viewModel.globalSetSizeSystemError.observe(viewLifecycleOwner) {
            val error = it.contentIfNotHandled ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            showError(requireView().findViewById<TextView>(R.id.tv_header_view_edit_finger_error), error.toString())
        }
        viewModel.globalSizeSystemSaved.observe(viewLifecycleOwner) {
            // A successful save hides the loader and closes this screen through the activity's
            // back handling.
            val content = it.contentIfNotHandled ?: return@observe
            (requireActivity() as MainActivity).hideLoader()
            (requireActivity() as MainActivity).onBackPressed()
        }
    }

    /**
     * Registers this fragment as the listener for the save, back and field views, the only views
     * onClick reacts to.
     */
    private fun setOnClickListeners() {
        requireView().findViewById<TextView>(R.id.b_fragment_edit_finger_save).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.b_header_edit_finger_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_field).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any Intent delivered for this request updates the field. A
        // null Intent is ignored, and a missing VALUE extra clears the field and disables save.
        if (requestCode == SELECT_RING_SIZE_REQUEST_CODE) {
            data?.let {
                val value = it.getStringExtra(VALUE)
                updateRingValueField(value)
            }
        }
    }

    private fun updateRingValueField(value: String?) {
        // Example: "17" gives a white field tint and an enabled save button, while null or ""
        // gives the input_unfilled tint and a disabled button.
        if (value?.isNotEmpty() == true) {
            requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_field).backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            requireView().findViewById<TextView>(R.id.b_fragment_edit_finger_save).isEnabled = true
        } else {
            requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_field).backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.input_unfilled))
            requireView().findViewById<TextView>(R.id.b_fragment_edit_finger_save).isEnabled = false
        }
        // The text is written in both branches, so an absent value empties the field, which in
        // turn makes the save click's isNotEmpty check fail.
        requireView().findViewById<TextView>(R.id.tv_fragment_edit_finger_field).text = value
    }

    private fun getValueByFingerType(): String? {
        // Reads the latest profile held by globalProfileResult through peekContent rather than
        // contentIfNotHandled. It returns null when no profile has arrived yet or when fingerType
        // is null or not one of the ten keys.
        return when (fingerType) {
            "left_thumb" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.leftThumb
            }
            "left_index" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.leftIndex
            }
            "left_middle" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.leftMiddle
            }
            "left_ring" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.leftRing
            }
            "left_pinky" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.leftPinky
            }
            "right_thumb" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.rightThumb
            }
            "right_index" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.rightIndex
            }
            "right_middle" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.rightMiddle
            }
            "right_ring" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.rightRing
            }
            "right_pinky" -> {
                viewModel.globalProfileResult.value?.peekContent()?.sizes?.rings?.rightPinky
            }
            else -> null
        }
    }
}
