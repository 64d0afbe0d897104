/*
 * Drives the settings screen, whose profile data, switch state and hidden-event status come from
 * SettingsViewModel and whose taps route through one onClick. Once resumed, the fragment wires
 * click listeners and observers, then asks the view model for the profile and switch state, whose
 * results flow back through LiveData and a flow. Logout is a two-step exchange: a confirmation
 * dialog posts a fragment result that this screen listens for. Navigation failures from the nav
 * controller are caught and logged rather than crashing the screen.
 */
package com.mivelio.wory.ui.main.settings.main

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.EurovisionFeatureEventStatus
import com.mivelio.wory.core.ui.dialog.LogoutPopDialog
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.main.home.list.dialog.GoogleSignInDialog
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.switchmaterial.SwitchMaterial
import org.koin.android.ext.android.inject
import timber.log.Timber

class SettingsFragment : BaseFragment() {

    /**
     * Used only at logout, to sign the user out of Google alongside the view model's own logout.
     */
    private val client: GoogleSignInClient by inject()
    private val viewModel: SettingsViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup waits until the fragment is resumed, so views, listeners and data requests are
        // created only while the screen is in the foreground.
        lifecycleScope.launchWhenResumed {
            initView()
            getContent()
        }
    }

    private fun getContent() {
        viewModel.getProfile()
        viewModel.getSwitcherState()
    }

    /**
     * Each branch compares the tapped view against a fresh findViewById lookup, so a tap matches
     * only the view registered under that id; a view whose id has no branch here does nothing on
     * tap.
     */
    override fun onClick(v: View?) {
        when (v) {

            requireView().findViewById<TextView>(R.id.b_settings_log_out) -> {
                LogoutPopDialog().show(
                    parentFragmentManager,
                    requireContext().packageName
                )
            }

            requireView().findViewById<ImageView>(R.id.b_header_settings_back) -> {
                navigateHome()
            }

            requireView().findViewById<ConstraintLayout>(R.id.cl_settings_edit_profile) -> {
                logEvent("profile_pressed")
                // With no profile loaded, the tap does nothing. A missing name or birthday is
                // passed as empty.
                viewModel.globalProfileData.value?.let {
                    findNavController().let { controller ->
                        try {
                            controller.navigate(
                                SettingsFragmentDirections.actionSettingsFragmentToSettingsEditProfile(
                                    it.name.orEmpty(),
                                    it.birthday.orEmpty(),
                                    it.email,
                                    it.phoneNumber
                                )
                            )
                        } catch (ex: IllegalArgumentException) {
                            // Raised if the current destination has no such action, for example
                            // after a quick double tap has already navigated away.
                            Timber.e(ex.toString())
                        }
                    }
                }
            }

            requireView().findViewById<ConstraintLayout>(R.id.cl_settings_help_and_support) -> {
                logEvent("support_pressed")
                try {
                    findNavController()
                        .navigate(R.id.action_settingsFragment_to_helpAndSupportScreen)
                } catch (exc: IllegalArgumentException) {
                    Timber.e("ex")
                }
            }

            // Assumes the host activity is MainActivity; any other host would throw a
            // ClassCastException here.
            requireView().findViewById<ConstraintLayout>(R.id.cl_settings_restore_purchases) -> {
                (requireActivity() as MainActivity).renewBuings()
            }

            requireView().findViewById<ConstraintLayout>(R.id.cl_settings_activate_google_fit) -> {
                GoogleSignInDialog().show(
                    parentFragmentManager,
                    requireContext().packageName
                )
            }

            requireView().findViewById<TextView>(R.id.versionView) -> {
                // The outcome is not handled here; it arrives later through hiddenEventStatus in
                // subscribeToLiveData.
                viewModel.startUnlockAttempt()
            }

        }
    }

    /**
     * Order matters: listeners and observers are in place before getContent requests data, so the
     * first results are not missed.
     */
    override fun initView() {
        setClickListeners()
        subscribeToLiveData()
        initVersionView()
        registerLogoutPopupResultHandler()
    }

    private fun registerLogoutPopupResultHandler() {
        // Listens on the parent manager under the key the logout dialog answers on; passing this
        // as owner drops the listener when the fragment is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "logoutResult",
            this
        ) { _, bundle ->
            if (bundle.containsKey("logoutResult") and
                bundle.getBoolean("logoutResult")
            ) {
                // The view model, Google and analytics are all notified before switching to login,
                // so the next login starts signed out.
                viewModel.logout()
                client.signOut()
                logEvent("logout")
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        LoginActivity::class.java
                    )
                )
                // Finishing the activity removes the settings screen from the back stack, so Back
                // from login cannot return to it.
                requireActivity().finish()
            }
        }
    }

    private fun initVersionView() {
        requireView().findViewById<TextView>(R.id.versionView).text =
            getString(R.string.version, "2.4.1")
    }

    private fun subscribeToLiveData() = with(viewModel) {
        // Each new profile updates the ID label, rebinds the copy button to that profile's ID and
        // hides the loader started elsewhere.
        globalProfileData.observe(this@SettingsFragment.viewLifecycleOwner) { model ->
            requireView().findViewById<TextView>(R.id.userID)?.text =
                getString(R.string.user_id, model.profileID)

            requireView().findViewById<ImageView>(R.id.userIDCopy).setOnClickListener {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copy action swaps the page title for a confirmation message at full opacity,
                // then fades it out.
                val clip = ClipData.newPlainText("Copied String", model.profileID)
                clipboard.setPrimaryClip(clip)

                requireView().findViewById<TextView>(R.id.settingsPageTitle)?.visibility =
                    View.INVISIBLE

                requireView().findViewById<TextView>(R.id.copyMsg)?.visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.copyMsg)?.alpha = 1f

                try {
                    // The message stays for a 2000 ms delay and fades over 300 ms, so it is
                    // visible about 2.3 s after a tap before the title returns.
                    requireView().findViewById<TextView>(R.id.copyMsg).animate().setDuration(300)
                        .setStartDelay(2000).alpha(0f)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            // Restores the original header only once the fade completes; a
                            // cancelled fade leaves the message in place.
                            override fun onAnimationEnd(animation: Animator) {
                                requireView().findViewById<TextView>(R.id.copyMsg)?.visibility =
                                    View.INVISIBLE
                                requireView().findViewById<TextView>(R.id.settingsPageTitle)?.visibility =
                                    View.VISIBLE
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        }).start()
                } catch (ex: Exception) {
                    Timber.e(ex.toString())
                }
            }

            (requireActivity() as MainActivity).hideLoader()
        }
        // An error also hides the loader, so a failed profile load does not leave the spinner
        // showing.
        globalProfileError.observe(this@SettingsFragment.viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                (requireActivity() as MainActivity).hideLoader()
                showError(
                    requireView().findViewById<TextView>(R.id.tv_header_view_settings_error),
                    it.toString()
                )
            }
        }
        // Each new switch state is applied once the fragment is resumed, so the switch is never
        // touched while the screen is in the background.
        switcherState.observe(this@SettingsFragment.viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                initSwitcher(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Collected in the view lifecycle's scope, so collection stops with the view; only an
            // event with unhandled content shows a toast.
            hiddenEventStatus.collect { event ->
                event?.contentIfNotHandled?.let { status ->
                    when (status) {
                        // ENABLED shows the enabled toast; any other status, not just a disabled
                        // one, shows the disabled toast.
                        EurovisionFeatureEventStatus.ENABLED -> {
                            Toast.makeText(requireContext(), R.string.eurovision_easter_egg_enabled, Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Toast.makeText(requireContext(), R.string.eurovision_easter_egg_disabled, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }




    /**
     * The checked state is set before this call's listener is attached, so on first use the
     * programmatic change is not sent back to changeSwitcherState.
     */
    fun initSwitcher(isEnabled: Boolean) = with(viewModel) {
        requireView().findViewById<SwitchMaterial>(R.id.switcher).isChecked = isEnabled

        requireView().findViewById<SwitchMaterial>(R.id.switcher).setOnCheckedChangeListener { _, isChecked ->
            changeSwitcherState(isChecked)
        }
    }

    /**
     * Every clickable row shares this fragment as its listener; the matching branch is picked in
     * onClick.
     */
    private fun setClickListeners() {
        requireView().findViewById<TextView>(R.id.b_settings_log_out).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.b_header_settings_back).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_settings_edit_profile).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_settings_profile_sync).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_settings_help_and_support).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_settings_restore_purchases).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_settings_activate_google_fit).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.versionView).setOnClickListener(this)
    }

    /**
     * Like the other navigations, a missing action is logged instead of crashing when the nav
     * graph cannot resolve it.
     */
    fun navigateHome() {
        findNavController().let {
            try {
                it.navigate(
                    SettingsFragmentDirections.actionSettingsFragmentToHomeFragment()
                )
            } catch (ex: IllegalArgumentException) {
                Timber.e(ex.toString())
            }
        }
    }
}
