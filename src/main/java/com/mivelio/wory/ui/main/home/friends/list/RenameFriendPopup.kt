/*
 * Shows a bottom sheet where the user types a new name for a friend and hands it back to the
 * parent fragment manager as a fragment result. The friend's id comes from the arguments under
 * USER_ID. When the keyboard's Done action fires with a non-empty name, the name and id are put in
 * a bundle under NAME and USER_ID and posted with the RENAME_RESULT key, so only a listener for
 * that key on the parent fragment manager receives them. A text watcher keeps a length counter in
 * step with the field and is detached on dismiss. Opening the sheet and finishing a rename each
 * log a "partners_rename" event.
 */
package com.mivelio.wory.ui.main.home.friends.list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.content.DialogInterface
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.logEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONObject

class RenameFriendPopup : BottomSheetDialogFragment() {

    /**
     * Read once, on first use. With no arguments or no such key it falls back to 0, and that 0 is
     * what gets posted as the id.
     */
    private val userID: Int by lazy { arguments?.getInt(USER_ID) ?: 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before the dialog is created, so the frameless style and the bottom
        // sheet theme apply to the dialog built later.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.rename_friend_popup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set again here, once the dialog exists, so the window behind the sheet's own layout
        // stays transparent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView()

        logAmplitudeRenameOpenEvent()
    }

    private fun initView() {
        setOnClickListeners()
        initEditTextWatcher()
    }

    /**
     * Built lazily as a single instance, so onDismiss removes the same object that
     * initEditTextWatcher added.
     */
    private val textWatcher: SimpleTextWatcher by lazy {
        object : SimpleTextWatcher() {
            override fun afterTextChanged(string: Editable?) {
                // update new name length
                requireView().findViewById<TextView>(R.id.renameFriendPopupNewNameLength).text =
                    getString(R.string.new_name_length, string?.length ?: 0)
            }
        }
    }

    /**
     * The counter starts at 0 because the watcher only fires after a change. Done on the keyboard
     * either closes the sheet or posts the typed name.
     */
    private fun initEditTextWatcher() {

        // text watcher
        requireView().findViewById<TextView>(R.id.renameFriendPopupNewNameLength).text =
            getString(R.string.new_name_length, 0)

        requireView().findViewById<EditText>(R.id.renameFriendPopupNewName)
            .addTextChangedListener(textWatcher)

        // keyboard done
        requireView().findViewById<EditText>(R.id.renameFriendPopupNewName).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // An empty field closes the sheet without posting a result. Returning false
                    // leaves the Done action unconsumed.
                    if (requireView().findViewById<EditText>(R.id.renameFriendPopupNewName).text.isNullOrEmpty()) {
                        dismiss()
                        false
                    } else {
                        val bundle = Bundle()
                        bundle.putString(
                            NAME,
                            requireView().findViewById<EditText>(R.id.renameFriendPopupNewName).text.toString()
                        )
                        bundle.putInt(USER_ID, userID)
                        // For example, typing "Ann" for userID 7 posts {name="Ann", user_id=7}
                        // under "renameResult". Returning true afterwards marks Done as handled.
                        parentFragmentManager.setFragmentResult(RENAME_RESULT, bundle)
                        logAmplitudeRenameDoneEvent()
                        dismiss()
                        true
                    }
                }
                else -> {
                    // Any other IME action is left to default handling.
                    false
                }
            }
        }
    }

    private fun setOnClickListeners() {

        // close
        requireView().findViewById<ImageView>(R.id.renameFriendPopupClose).setOnClickListener {
            dismiss()
        }
    }

    private fun logAmplitudeRenameOpenEvent() {
        val map = JSONObject()
        map.put("partners_rename", "open")
        logEvent("partners_rename", map)
    }

    private fun logAmplitudeRenameDoneEvent() {
        val map = JSONObject()
        map.put("partners_rename", "done")
        logEvent("partners_rename", map)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Removing the watcher stops this field from updating the counter after the sheet is
        // dismissed.
        requireView().findViewById<EditText>(R.id.renameFriendPopupNewName)
            ?.removeTextChangedListener(textWatcher)
        super.onDismiss(dialog)
    }

    /**
     * The receiver of the result must use the same keys to read the bundle.
     */
    companion object {
        const val RENAME_RESULT = "renameResult"
        const val NAME = "name"
        const val USER_ID = "user_id"
    }
}
