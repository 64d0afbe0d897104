/*
 * Lets the user enter a four-character code sent to an email address and routes them according to
 * the verification result. A successful result either opens the main activity after logging a
 * tracking event or moves to registration with the returned extras. Setup waits until the view
 * lifecycle is resumed. It then fills the texts according to isNewAccount, installs the code
 * watcher and click listeners, and starts collectors for the view model's flows. Last, it starts
 * the resend countdown, and each countdown tick sets the resend label's text and whether it can be
 * tapped.
 */
package com.mivelio.wory.ui.login.email.confirm

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository.SendCodeDestination
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Fragment to confirm email address after sent code
 * Can be used either for new users or returning ones
 */
class ConfirmEmailAddress : BaseFragment() {
    /**
     * Koin supplies this single view model, which receives every verify and resend call and
     * provides every flow collected below.
     */
    internal val viewModel by inject<ConfirmEmailAddressViewModel>()

    /**
     * A null email argument becomes an empty string, and that value is passed unchanged to
     * verifyCode, resendEmail and the subtitle.
     */
    internal val email by lazy {
        ConfirmEmailAddressArgs.fromBundle(requireArguments()).email ?: ""
    }

    /**
     * Chooses both the title and the subtitle strings, and is read once from the navigation
     * arguments.
     */
    private val isNewAccount: Boolean by lazy {
        ConfirmEmailAddressArgs.fromBundle(requireArguments()).isNewAccount
    }

    // Verifies the code as soon as four characters have been entered
    private val textWatcher: SimpleTextWatcher by lazy {
        // Verification fires only when the text is exactly four characters long. Typing "123" does
        // nothing, and "1234" verifies. Deleting back to "123" and typing a fourth character again
        // triggers another verification.
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.apply {
                    if (length == 4) {
                        viewModel.verifyCode(this, email)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_confirm_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Deferring initView until the view lifecycle is resumed lets every requireView call
        // inside it find an attached view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    override fun initView() {
        initTitle()
        initSubtitle()
        initInput()
        setOnClickListeners()
        subscribeToChanges()
        // Because the collectors launched above only run while the view is resumed, each tick
        // pauses while it is not, and only the latest label value matters.
        viewModel.startCountDown()
    }

    private fun initTitle() {
        if (isNewAccount) {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.confirm_email)
        } else {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.sign_up_with_email)
        }
    }

    private fun initSubtitle() {
        if (isNewAccount) {
            // The safe call means a layout without a subtitle view is skipped. The email is
            // formatted into the chosen string.
            requireView().findViewById<TextView>(R.id.subtitle)?.text =
                getString(R.string.new_user_confirm_email_subtitle, email)
        } else {
            requireView().findViewById<TextView>(R.id.subtitle)?.text =
                getString(R.string.code_send_to, email)
        }
    }

    private fun initInput() {
        // The watcher is lazy, so this adds the same instance each time it runs.
        requireView().findViewById<EditText>(R.id.codeInput)?.addTextChangedListener(textWatcher)
    }

    private fun subscribeToChanges() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // MAIN logs the event before leaving for the main screen, REGISTRATION forwards the
            // result's extras, and any other destination is ignored.
            viewModel.verifyCodeResultFlow.collect {
                it?.getContentIfNotHandled()?.apply {
                    when (destination) {
                        SendCodeDestination.MAIN -> {
                            logAdjustEvent()
                            moveToMain()
                        }
                        SendCodeDestination.REGISTRATION -> moveToRegistration(extras)
                        else -> {
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.verifyCodeFailureFlow.collect {
                it?.getContentIfNotHandled()?.apply {
                    // The failure content is shown through its toString in the shared error view.
                    showError(requireView().findViewById(R.id.error), this.toString())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.resendEmailResultFlow.collect {
                it?.getContentIfNotHandled()?.apply {
                    // A successful resend restarts the countdown, so the resend label is disabled
                    // again until the count reaches zero.
                    viewModel.startCountDown()

                    Snackbar.make(
                        requireView().findViewById<TextView>(R.id.resendEmail),
                        R.string.email_has_been_resend,
                        Snackbar.LENGTH_LONG
                    ).setAnchorView(requireView().findViewById<TextView>(R.id.resendEmail))
                        .show()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.resendEmailFailureFlow.collect {
                it?.getContentIfNotHandled()?.apply {
                    showError(requireView().findViewById(R.id.error), this.toString())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.screenState.collect {
                it?.let { status ->
                    when (status) {
                        // Every status other than LOADING hides the loader. The cast requires the
                        // host to be LoginActivity, and any other host throws ClassCastException.
                        LoadingStatus.LOADING -> (requireActivity() as LoginActivity).showLoader()
                        else -> (requireActivity() as LoginActivity).hideLoader()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.resendEmailTime.collect {
                // For example, 30 picks the plural form for 30 and formats "30" into it, and the
                // label becomes non-clickable. At zero or below the label reads resend_email again
                // and becomes clickable. These writes come after setOnClickListener, which would
                // otherwise make the view clickable again.
                if (it > 0) {
                    requireView().findViewById<TextView>(R.id.resendEmail).text =
                        resources.getQuantityString(R.plurals.resend_email_in, it, it)

                    requireView().findViewById<TextView>(R.id.resendEmail).isClickable = false
                } else {
                    requireView().findViewById<TextView>(R.id.resendEmail).text =
                        getString(R.string.resend_email)

                    requireView().findViewById<TextView>(R.id.resendEmail).isClickable = true
                }
            }
        }
    }

    internal fun moveToRegistration(params: Bundle?) {
        // This uses the fragment's own scope rather than the view's. Null params means no
        // navigation, and any missing key is passed as an empty string.
        lifecycleScope.launchWhenResumed {
            params?.apply {
                try {
                    findNavController()
                        .navigate(
                            ConfirmEmailAddressDirections.verifyToRegistration(
                                getString("token").orEmpty(),
                                getString("name").orEmpty(),
                                getString("birth").orEmpty(),
                                getString("email").orEmpty(),
                                getString("gender").orEmpty()
                            )
                        )
                } catch (e: IllegalArgumentException) {
                    // navigate throws IllegalArgumentException when the action does not exist from
                    // the current destination, and that case is only logged.
                    Timber.e(e.toString())
                }
            }
        }
    }

    internal fun logAdjustEvent() {
        // Sends one tracking event per call, and it is only reached for the MAIN destination.
        val registrationEvent = AdjustEvent("hdoo2b")
        Adjust.trackEvent(registrationEvent)
    }

    internal fun moveToMain() {
        // Copies the contact_joined and contact_error extras from the login intent only when they
        // are present. The login activity is then finished, so going back does not return to this
        // screen.
        val intent = Intent(requireContext(), MainActivity::class.java)

        requireActivity().intent?.let {

            if (it.hasExtra("contact_joined")) {
                intent.putExtra(
                    "contact_joined",
                    it.getParcelableExtra<UserModel>("contact_joined")
                )
            }

            if (it.hasExtra("contact_error")) {
                intent.putExtra("contact_error", it.getStringExtra("contact_error"))
            }
        }

        requireActivity().startActivity(intent)
        (getActivity() as LoginActivity).finish()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<ImageView>(R.id.back)?.setOnClickListener {
            moveBack()
        }

        requireView().findViewById<TextView>(R.id.resendEmail)?.setOnClickListener {
            // The resend reuses the same email, and its outcome arrives through the two resend
            // flows collected above.
            viewModel.resendEmail(email)
        }
    }

    override fun onClick(v: View) {
    }

    private fun moveBack() {
        try {
            // Any IllegalStateException from the back press is logged instead of propagated.
            requireActivity().onBackPressed()
        } catch (e: IllegalStateException) {
            Timber.e(e.toString())
        }
    }
}
