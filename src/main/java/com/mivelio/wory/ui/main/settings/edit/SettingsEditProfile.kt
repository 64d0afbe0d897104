/*
 * Fills the edit screen from its navigation arguments and saves the name, birthday and e-mail
 * through SettingsEditProfileViewModel. The birthday is kept in the view model's userBirthday: the
 * arguments and the date picker set it, and its observer writes the formatted text that save later
 * reads back. Each server call shows MainActivity's loader, and each result or error observer
 * hides it. A confirmed delete runs through DeleteAccountPopup's fragment result and ends by
 * logging out into LoginActivity.
 */
package com.mivelio.wory.ui.main.settings.edit

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.settings.edit.dialog.DeleteAccountPopup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.koin.android.ext.android.inject

/**
 * Edits the profile's name, birthday and e-mail, and deletes the account through
 * DeleteAccountPopup; a deleted account logs out to LoginActivity.
 */
class SettingsEditProfile : BaseFragment() {

    /**
     * Parsed on first use; fromBundle throws if name or birth is missing.
     */
    private val args by lazy { SettingsEditProfileArgs.fromBundle(requireArguments()) }
    private val viewModel: SettingsEditProfileViewModel by inject()
    /**
     * A new formatter in the current locale is made on each read, so the birth field follows the
     * locale in force when the birthday changes.
     */
    private val birthFormat get() = SimpleDateFormat("dd MMM yyyy", LocaleUtils().getCurrentLocale())

    private val nameField get() = requireView().findViewById<EditText>(R.id.et_settings_edit_profile_name)
    private val birthField get() = requireView().findViewById<TextView>(R.id.tv_settings_edit_profile_birth)
    private val emailField get() = requireView().findViewById<EditText>(R.id.et_settings_edit_profile_email)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_edit_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nameField.setText(args.name)
        emailField.setText(args.email)
        // The result of getBirthDate is turned into a Date and set as userBirthday; the birth
        // field fills once initView attaches the observer.
        viewModel.updateBirthDate(Date(viewModel.getBirthDate(args.birth)))
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.b_header_settings_edit_profile_back -> requireActivity().onBackPressed()
            R.id.tv_settings_edit_profile_birth -> {
                val calendar = Calendar.getInstance().apply { time = viewModel.userBirthday.value ?: Date() }
                // Calendar months are zero-based on both sides, so month passes straight through:
                // picking May gives 4, which set() reads as May.
                DatePickerDialog(requireContext(), { _, year, month, day ->
                    viewModel.updateBirthDate(Calendar.getInstance().apply { set(year, month, day) }.time)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
            R.id.b_settings_edit_profile_save -> {
                (requireActivity() as MainActivity).showLoader()
                // The birthday goes out as the field's formatted text, not as the Date held in the
                // view model.
                viewModel.saveInfo(nameField.text.toString(), birthField.text.toString(), emailField.text.toString())
            }
            // The result key doubles as the dialog's tag, so the listener below can find and
            // dismiss the dialog.
            R.id.b_settings_edit_profile_delete -> DeleteAccountPopup().show(parentFragmentManager, DeleteAccountPopup.DELETE_RESULT)
        }
    }

    override fun initView() {
        listOf(
            R.id.b_header_settings_edit_profile_back, R.id.tv_settings_edit_profile_birth,
            R.id.b_settings_edit_profile_save, R.id.b_settings_edit_profile_delete
        ).forEach { requireView().findViewById<View>(it).setOnClickListener(this) }

        // Tied to the view lifecycle; only a true value under the key starts the delete, and a
        // bundle without that key reads as false.
        parentFragmentManager.setFragmentResultListener(DeleteAccountPopup.DELETE_RESULT, viewLifecycleOwner) { _, bundle ->
            if (bundle.getBoolean(DeleteAccountPopup.DELETE_RESULT)) {
                (parentFragmentManager.findFragmentByTag(DeleteAccountPopup.DELETE_RESULT) as? DialogFragment)?.dismiss()
                (requireActivity() as MainActivity).showLoader()
                viewModel.deleteAccount()
            }
        }

        with(viewModel) {
            userBirthday.observe(viewLifecycleOwner) { birthField.text = birthFormat.format(it) }
            // getContentIfNotHandled hands out each event only once, so a re-created view does not
            // repeat the back navigation or the logout.
            globalSaveInfoResult.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    requireActivity().onBackPressed()
                }
            }
            globalSaveInfoError.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let { showFailure(it.toString()) }
            }
            deleteResult.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    (requireActivity() as MainActivity).hideLoader()
                    // Logs out before opening LoginActivity; finishing this activity keeps back
                    // from returning to this screen.
                    logout()
                    requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    requireActivity().finish()
                }
            }
            deleteError.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let { showFailure(it.toString()) }
            }
        }
    }

    /**
     * Both error paths hide the loader that the save or delete click showed, before the message
     * appears.
     */
    private fun showFailure(message: String) {
        (requireActivity() as MainActivity).hideLoader()
        showError(requireView().findViewById(R.id.tv_header_view_settings_edit_profile_error), message)
    }
}
