/*
 * Collects an email address, checks its format locally, and asks the view model to send a code.
 * When the view model reports a sent email, it navigates to the verify screen. initView runs once
 * the fragment is resumed and wires the text watcher, the click listeners and three flow
 * collectors bound to the view lifecycle. A failed format check marks the input and disables next,
 * and the next edit re-enables it.
 */
package com.mivelio.wory.ui.login.email.request

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.core.utils.isValidEmail
import com.mivelio.wory.ui.login.LoginActivity
import kotlinx.android.synthetic.main.fragment_continue_with_email.*
import org.koin.android.ext.android.inject
import timber.log.Timber

class RequestEmailCode: BaseFragment() {

    private val viewModel: RequestEmailViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_continue_with_email, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launchWhenResumed {
            initView()
        }

    }

    override fun initView() {
        initTextInput()
        setOnClickListeners()
        subscribeToChanges()
    }

    private fun initTextInput(){
        emailInput?.addTextChangedListener(emailTextWatcher)
    }

    /**
     * Lazy so that initTextInput adds and onDestroyView removes the same instance.
     */
    private val emailTextWatcher: SimpleTextWatcher by lazy {
        object : SimpleTextWatcher() {

            /**
             * Acts only while next is disabled, which sendEmail causes on invalid input, so typing
             * clears the error mark and restores the button.
             */
            override fun afterTextChanged(s: Editable?) {

                next?.let {
                    if (!it.isEnabled) {
                        emailInput.isSelected = false
                        next.isEnabled = true
                    }
                }
            }
        }
    }

    private fun subscribeToChanges(){

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Navigation happens only when contentIfNotHandled yields a non-null value.
            viewModel.sendingEmailFlow.collect { event ->
                event?.contentIfNotHandled?.let { it ->
                    moveToConfirmEmail(it.email, it.isNewEmail)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.sendingEmailErrorFlow.collect { event ->
                event?.contentIfNotHandled.let { error ->
                    error?.let {
                        // The qualifier picks the fragment's error view, because the lambda
                        // parameter shadows the name error.
                        showError(this@RequestEmailCode.error, it.toString()) }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.screenState.collect {
                // Every status other than LOADING hides the loader.
                when(it){
                    LoadingStatus.LOADING -> {
                        (requireActivity() as LoginActivity).showLoader()
                    }
                    else -> {
                        (requireActivity() as LoginActivity).hideLoader()
                    }
                }
            }
        }

    }

    fun moveToConfirmEmail(email: String, isNewEmail: Boolean) {
        // The Navigation component throws IllegalArgumentException when the current destination
        // has no such action. That happens, for example, after the fragment has already navigated.
        // The exception is logged and swallowed.
        try {
            findNavController().navigate(
                RequestEmailCodeDirections.emailToVerifyEmail(
                    email,
                    isNewEmail
                )
            )
        } catch (exception: IllegalArgumentException) {
            Timber.e(exception.toString())
        }
    }

    private fun setOnClickListeners(){
        back?.setOnClickListener{moveBack()}
        next?.setOnClickListener{
            sendEmail()
        }
    }

    private fun sendEmail(){
        lifecycleScope.launchWhenResumed {
            // A null text skips both validation and the error display.
            emailInput?.text?.let { email ->
                if (email.isValidEmail()) {
                    viewModel.sendEmail(email.toString())
                } else {
                    emailInput.isSelected = true
                    next.isEnabled = false
                    showError(error, getString(R.string.invalid_email_format))
                }
            }
        }
    }

    private fun moveBack(){
        lifecycleScope.launchWhenResumed {
            requireActivity().onBackPressed()
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        // Detached here because views are released after this point, and initView attaches the
        // watcher again if the view is recreated.
        emailInput?.removeTextChangedListener(emailTextWatcher)
        super.onDestroyView()
    }

}
