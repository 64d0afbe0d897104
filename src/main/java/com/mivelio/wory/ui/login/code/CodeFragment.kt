/*
 * Runs the SMS code step of login for the phone number passed in the navigation arguments. A code
 * reaches viewModel.sendCode in three ways: the submit button, the text watcher once four
 * characters are typed, and the input being filled from the arguments or from a retrieved SMS. The
 * view model's LiveData drive the screen. A successful verification either navigates to
 * registration or starts MainActivity, errors recolour the input, and the countdown enables or
 * disables the resend label. initView must run before any of this, because it wires the receiver,
 * listeners, watcher and observers.
 */
package com.mivelio.wory.ui.login.code

import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.mivelio.wory.R
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.interactor.SmsReceiver
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.core.utils.hideKeyboard
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository.SendCodeDestination
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.android.synthetic.main.code_fragment.*
import org.koin.android.ext.android.inject
import timber.log.Timber

class CodeFragment : BaseFragment(), View.OnClickListener {

    private val viewModel: CodeFragmentViewModel by inject()

    /**
     * Set on the first registerReceiver call and never cleared, so non-null means a receiver was
     * registered on the activity; onDestroy relies on that.
     */
    private var smsReceiver: SmsReceiver? = null

    /**
     * A field of the fragment instance, so it survives view recreation. The open event and the
     * argument code submit happen once per instance, even though initView runs again for every new
     * view.
     */
    private var openHandled = false

    /**
     * These lazy values read the navigation arguments on first access; requireArguments throws if
     * the fragment has none.
     */
    private val phone by lazy {
        CodeFragmentArgs.fromBundle(requireArguments()).phone
    }
    private val formattedPhone by lazy {
        CodeFragmentArgs.fromBundle(requireArguments()).formattedPhone
    }
    private val code by lazy {
        CodeFragmentArgs.fromBundle(requireArguments()).code
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.code_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defers setup until the view lifecycle reaches STARTED; this block runs again each time a
        // new view is created.
        lifecycleScope.launchWhenStarted {
            initView()
            if (!openHandled) {
                openHandled = true
                logAmplitudeOpenEvent()
                // A code passed in the arguments is entered and submitted right away
                if (code.isNotBlank()) {
                    codeFragmentInput?.setText(code)
                    submit()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            codeFragmentSubmit -> {
                submit()
            }
            codeFragmentHeaderBack -> requireActivity().onBackPressed()
            // The countdown label doubles as the resend button. It is disabled while remainingTime
            // > 0, so it only takes clicks after the countdown ends, and a click restarts it.
            codeFragmentTimeLeft -> {
                logAmplitudeResendEvent()
                viewModel.resendCode(phone)
                viewModel.startCountdown()
            }
        }
    }

    /**
     * Sends whatever the input holds, of any length, unlike the watcher, which needs exactly four
     * characters. Yields "" if the input view is gone.
     */
    private fun submit() {
        val code: String = codeFragmentInput?.text?.toString() ?: ""
        viewModel.sendCode(phone, code)
    }

    @VisibleForTesting
    internal fun logAmplitudeVerifyEvent() {
        logEvent("Verify_Sms")
    }

    private fun logAmplitudeOpenEvent() {
        logEvent("verify_sms_open")
    }

    private fun logAmplitudeResendEvent() {
        logEvent("verify_sms_resend_code")
    }

    /**
     * Called from onViewCreated's coroutine, so listeners, watcher and observers are attached to
     * each new view.
     */
    override fun initView() {
        registerReceiver()
        setClickListeners()
        initTitle()
        initCodeInput()
        subscribeToLiveData()
    }

    private fun initTitle() {
        phoneFragmentTitle.text = formattedPhone
    }

    private fun subscribeToLiveData() {
        // Not wrapped like the other streams, so a new view's observer receives the latest failure
        // again and shows it.
        viewModel.resendCodeError.observe(viewLifecycleOwner) { failure ->
            lifecycleScope.launchWhenResumed {
                showError(codeFragmentError, failure.toString())
            }
        }
        viewModel.sendCodeResponse.observe(viewLifecycleOwner) { event ->
            lifecycleScope.launchWhenResumed {
                // Only non-null content is acted on; a null result skips the whole block.
                event.contentIfNotHandled?.let {
                    logAmplitudeVerifyEvent()
                    // Registration navigates with the response extras and returns from let,
                    // skipping the Adjust event and moveToMain; any other destination falls
                    // through to both.
                    if (it.destination == SendCodeDestination.REGISTRATION) {
                        findNavController().navigate(R.id.registrationFragment, it.extras)
                        return@let
                    }
                    logAdjustEvent()
                    moveToMain()
                }
            }
        }
        viewModel.sendCodeError.observe(viewLifecycleOwner) { event ->
            lifecycleScope.launchWhenResumed {
                event.contentIfNotHandled?.let { error ->
                    when (error) {
                        is Failure.HttpError, is Failure.NetworkConnectionError, is Failure.LoginError -> {
                            // these failures leave the input colour unchanged
                        }
                        else -> {
                            // The red text stays until the watcher resets it to black on the next
                            // edit.
                            codeFragmentInput.setTextColor(ContextCompat.getColor(requireContext(), R.color.senses_red))
                        }
                    }
                }
            }
        }
        viewModel.remainingTime.observe(viewLifecycleOwner) { remainingTime ->
            lifecycleScope.launchWhenResumed {
                // For example, remainingTime 30 gives a disabled, grey label with the plural
                // string formatted with 30, while 0 re-enables it with the plain resend text in
                // black.
                if (remainingTime > 0) {
                    codeFragmentTimeLeft?.isEnabled = false
                    codeFragmentTimeLeft?.text = resources.getQuantityString(R.plurals.resend_sms_code_in, remainingTime, remainingTime)
                    codeFragmentTimeLeft?.setTextColor(ContextCompat.getColor(requireContext(), R.color.unavailable_text_color))
                } else {
                    codeFragmentTimeLeft?.isEnabled = true
                    codeFragmentTimeLeft?.text = getString(R.string.resend_sms_code)
                    codeFragmentTimeLeft?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blackColor))
                }
            }
        }
    }

    private fun initCodeInput() {
        codeFragmentInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // A complete 4-digit code is sent automatically
                    if (s.length == 4 && !viewModel.isLoading()) {
                        codeFragmentInput?.hideKeyboard(requireActivity().window)
                        // Clears any error styling before sending: white tint and black text.
                        codeFragmentInput?.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                        codeFragmentInput?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blackColor))
                        viewModel.sendCode(phone, s.toString())
                    } else {
                        codeFragmentInput?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blackColor))
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // An IllegalArgumentException from unregistering is caught and logged instead of crashing
        // the teardown.
        if (smsReceiver != null) {
            try {
                requireActivity().unregisterReceiver(smsReceiver)
            } catch (e: IllegalArgumentException) {
                Timber.e(e.toString())
            }
        }
        super.onDestroy()
    }

    private fun setClickListeners() {
        codeFragmentHeaderBack.setOnClickListener(this)
        codeFragmentSubmit.setOnClickListener(this)
        codeFragmentTimeLeft.setOnClickListener(this)
    }

    /**
     * Setting the text fires the watcher, so a four-character code retrieved from an SMS is sent
     * automatically.
     */
    private fun enterCode(code: String) {
        codeFragmentInput.setText(code)
    }

    private fun registerReceiver() {
        val smsBroadcastReceiver = SmsReceiver()
        // A receiver and listener are built on every call, but only the first one is stored and
        // registered; later ones are discarded.
        smsBroadcastReceiver.setSmsBroadcastReceiverListener(object : SmsReceiver.SmsBroadcastReceiverListener {
            override fun onSuccess(massage: String?) {
                Timber.d("Success")
                massage?.let {
                    try {
                        // Any exception from getCodeFromSMS is logged and the input is left
                        // unchanged.
                        enterCode(viewModel.getCodeFromSMS(massage))
                    } catch (e: Exception) {
                        Timber.e(e.toString())
                    }
                }
            }

            override fun onFailure(error: String?) {
                Timber.e("Failure")
            }
        })
        if (smsReceiver == null) {
            smsReceiver = smsBroadcastReceiver
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            requireActivity().registerReceiver(smsReceiver, intentFilter)
        }
        // The retriever is restarted on every initView call; its outcome is only logged.
        val client = SmsRetriever.getClient(requireContext())
        client.startSmsRetriever()
            .addOnSuccessListener {
                Timber.d("LISTENING_SUCCESS")
            }
            .addOnFailureListener {
                Timber.d("LISTENING_FAILURE")
            }
    }

    @VisibleForTesting
    internal fun moveToMain() {
        // Carries the two contact extras over from the hosting activity's intent when present.
        // finish then removes the login activity from the back stack.
        val intent = Intent(requireContext(), MainActivity::class.java)
        val parentIntent = requireActivity().intent

        if (parentIntent?.hasExtra("contact_joined") == true) {
            // Copied as a UserModel parcelable, only if the parent intent has that key.
            intent.putExtra("contact_joined", parentIntent.getParcelableExtra<UserModel>("contact_joined"))
        }

        if (parentIntent?.hasExtra("contact_error") == true) {
            intent.putExtra("contact_error", parentIntent.getStringExtra("contact_error"))
        }

        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    @VisibleForTesting
    internal fun logAdjustEvent() {
        // Tracks a fixed Adjust event token; reached only on the non-registration success path.
        val adjutsEvent = AdjustEvent("hdoo2b")
        Adjust.trackEvent(adjutsEvent)
    }

}
