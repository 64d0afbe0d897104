/*
 * Collects a phone number through a country-code picker bound to the phone field, and hands the
 * full number to the view model, which replies with a code for the next screen. Google sign-in
 * results also come back here from popups, through fragment result listeners and the view model's
 * social-login flows. A successful login goes either to the registration screen or to
 * MainActivity. Error texts become a popup when they match a marker string and an inline message
 * otherwise. All wiring happens in initView, which waits for the STARTED state.
 */
package com.mivelio.wory.ui.login.phone

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.SocialSignInModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.hideKeyboard
import com.mivelio.wory.logEvent
import com.mivelio.wory.logProperty
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository
import com.mivelio.wory.ui.login.phone.popup.ErrorProfilePopup
import com.mivelio.wory.ui.login.phone.popup.ErrorSocialPopup
import com.mivelio.wory.ui.login.phone.popup.GoogleMissedPermissionPopup
import com.mivelio.wory.ui.main.main.MainActivity
import kotlinx.android.synthetic.main.fragment_phone.*
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

class PhoneInputFragment : BaseFragment() {

    /**
     * Koin resolves the view model lazily, on first access.
     */
    private val viewModel: PhoneInputViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block has no suspension points, so initView and the open event run once, as soon as
        // the lifecycle reaches STARTED.
        lifecycleScope.launchWhenStarted {
            initView()
            logAmplitudeOpenEvent()
        }
    }

    private fun logAmplitudeOpenEvent() {
        logEvent("phone_number_login_open")
    }

    private fun logAmplitudeInputEvent() {
        logEvent("Phone_number_Login")
    }

    /**
     * Records the full number with its plus sign as the user property "number".
     */
    private fun logAmplitudePhoneProperty(phone: String) {
        val props = JSONObject().apply {
            put("number", phone)
        }
        logProperty(props)
    }

    /**
     * Compares the clicked view by identity with the synthetic views; any other view, the picker
     * included, does nothing here.
     */
    override fun onClick(v: View?) {
        when (v) {
            phoneFragmentChooseCountry -> {
                phoneFragmentCountryCode.launchCountrySelectionDialog()
            }

            phoneFragmentSubmit -> {
                logAmplitudeInputEvent()
                // The picker joins the selected country code and the carrier digits behind a plus,
                // so code 44 with digits 7700900 gives "+447700900".
                val number: String = phoneFragmentCountryCode.fullNumberWithPlus
                viewModel.sendPhone(number)
            }

            phoneFragmentHeaderBack -> {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun initView() {
        initCountryPicker()
        setClickListeners()
        registerResultLauncher()
        subscribeToLiveData()
    }

    /**
     * Both listeners are tied to viewLifecycleOwner and drop when the view is destroyed. getInt
     * returns 0 for a missing key, which is RESULT_CANCELED, so a bundle without a result takes
     * the error branch.
     */
    private fun registerResultLauncher() {
        parentFragmentManager.setFragmentResultListener(
            "error_social_popup",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getInt("google_sign_in_result")
            if (result == Activity.RESULT_OK) {
                bundle.getString("google_sign_in_token")?.let {
                    viewModel.loginWithGoogle(it)
                }
            } else {
                bundle.getString("google_sign_in_error")?.let {
                    showError(phoneFragmentError, it)
                }
            }
        }
        // The profile popup returns a whole SocialSignInModel, which goes to registration instead
        // of a token login.
        parentFragmentManager.setFragmentResultListener(
            "error_profile_popup",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getInt("google_sign_in_result")
            if (result == Activity.RESULT_OK) {
                bundle.getParcelable<SocialSignInModel>("google_sign_in_model")
                    ?.let {
                        viewModel.registerWithGoogle(it)
                    }
            } else {
                bundle.getString("google_sign_in_error")?.let {
                    // The literal text "null" opens the missing-permission popup; any other text
                    // is shown inline; a missing error key does nothing.
                    if (it == "null") {
                        showMissedPermissionPopup()
                    } else {
                        showError(phoneFragmentError, it)
                    }
                }
            }
        }
    }

    private fun showMissedPermissionPopup() {
        GoogleMissedPermissionPopup().show(
            parentFragmentManager,
            requireContext().packageName
        )
    }

    private fun subscribeToLiveData() {
        // contentIfNotHandled hands each event's content over once, so a redelivered LiveData
        // value does not navigate twice. Content that is not a String becomes an empty code.
        viewModel.response.observe(viewLifecycleOwner) { event ->
            lifecycleScope.launchWhenResumed {
                event.contentIfNotHandled?.let {
                    val code = it as? String ?: ""
                    val number = phoneFragmentCountryCode.fullNumberWithPlus
                    logAmplitudePhoneProperty(number)
                    navigateToCode(code)
                }
            }
        }
        // The markers "error_social" and "error_profile" open their popups; every other text goes
        // to the inline error view.
        viewModel.error.observe(viewLifecycleOwner) { event ->
            lifecycleScope.launchWhenResumed {
                event.contentIfNotHandled?.let { text ->
                    when (text.toString()) {
                        "error_social" -> {
                            ErrorSocialPopup().show(
                                parentFragmentManager,
                                requireContext().packageName
                            )
                        }
                        "error_profile" -> {
                            ErrorProfilePopup().show(
                                parentFragmentManager,
                                requireContext().packageName
                            )
                        }
                        else -> {
                            showError(phoneFragmentError, text.toString())
                        }
                    }
                }
            }
        }
        // The flow is collected only while the view is resumed. A null event or a direction other
        // than REGISTRATION or MAIN is skipped.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.socialLoginSuccess.collect { event ->
                event?.contentIfNotHandled?.let {
                    when (it.direction) {
                        OnboardingRepository.LoginSelectorDirections.REGISTRATION -> {
                            moveToRegistration()
                        }
                        OnboardingRepository.LoginSelectorDirections.MAIN -> {
                            moveToMain()
                        }
                        else -> Unit
                    }
                }
            }
        }
        // The social login error is shown inline through its toString, so it is shown whatever its
        // type.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.socialLoginError.collect {
                it?.contentIfNotHandled?.let { error ->
                    showError(phoneFragmentError, error.toString())
                }
            }
        }
    }

    /**
     * Sends the raw number, the formatted number and the code from the view model as arguments to
     * the code screen.
     */
    private fun navigateToCode(code: String) {
        val args = PhoneInputFragmentDirections.actionPhoneInputFragmentToCodeFragment(
            phoneFragmentCountryCode.fullNumberWithPlus,
            phoneFragmentCountryCode.formattedFullNumber,
            code
        )
        findNavController().navigate(args)
    }

    /**
     * Does nothing while viewModel.socialModel is null. An IllegalArgumentException thrown while
     * building or navigating is logged, not rethrown.
     */
    private fun moveToRegistration() {
        lifecycleScope.launchWhenResumed {
            viewModel.socialModel?.let {
                try {
                    val args = PhoneInputFragmentDirections.phoneToRegistration(
                        it.token,
                        it.name,
                        it.birth,
                        it.email,
                        it.gender
                    )
                    findNavController().navigate(args)
                } catch (ex: IllegalArgumentException) {
                    Timber.e(ex.toString())
                }
            }
        }
    }

    /**
     * Starts MainActivity and finishes the host activity, so Back does not return to login.
     */
    private fun moveToMain() {
        val mIntent = Intent(requireContext(), MainActivity::class.java)

        val initialIntent = requireActivity().intent

        // The contact_joined and contact_error extras are copied from the host activity's intent
        // only when that intent has them.
        if (initialIntent != null && initialIntent.hasExtra("contact_joined"))
            mIntent.putExtra(
                "contact_joined",
                initialIntent.getParcelableExtra<UserModel>("contact_joined")
            )

        if (initialIntent != null && initialIntent.hasExtra("contact_error"))
            mIntent.putExtra(
                "contact_error",
                initialIntent.getStringExtra("contact_error")
            )

        logGoogleSignInAmplitudeEvents()
        requireActivity().startActivity(mIntent)
        requireActivity().finish()
    }

    /**
     * The picker is given the shared listener, but onClick has no branch for it.
     */
    private fun setClickListeners() {
        phoneFragmentHeaderBack.setOnClickListener(this)
        phoneFragmentChooseCountry.setOnClickListener(this)
        phoneFragmentCountryCode.setOnClickListener(this)
        phoneFragmentSubmit.setOnClickListener(this)
    }

    /**
     * Binds the phone field to the picker, so validity and the full number come from the two
     * together.
     */
    private fun initCountryPicker() {
        phoneFragmentCountryCode.registerCarrierNumberEditText(phoneFragmentPhone)
        // Submit is enabled only while the number is valid; a valid number also hides the keyboard
        // and sets the picker and the field to white.
        phoneFragmentCountryCode.setPhoneNumberValidityChangeListener { isValid ->
            if (isValid) {
                phoneFragmentPhone.hideKeyboard(requireActivity().window)
                phoneFragmentSubmit.isEnabled = true
                phoneFragmentCountryCode.backgroundTintList =
                    ColorStateList.valueOf(Color.WHITE)
                phoneFragmentPhone.backgroundTintList =
                    ColorStateList.valueOf(Color.WHITE)
            } else {
                phoneFragmentSubmit.isEnabled = false
            }
        }
        // Each country change is saved through the view model and then shown on the choose-country
        // button.
        phoneFragmentCountryCode.setOnCountryChangeListener {
            val code = phoneFragmentCountryCode.selectedCountryNameCode
            viewModel.saveSelectedCountryCode(code)
            setSelectedCountryName()
        }

        val countryCode = viewModel.getSavedCountryCode()
        // With no saved country (an empty string), the picker detects it from the SIM; otherwise
        // the saved name code is restored.
        if (countryCode.isEmpty()) {
            phoneFragmentCountryCode.detectSIMCountry(true)
        } else {
            phoneFragmentCountryCode.setCountryForNameCode(countryCode)
        }
        val selectedCode = phoneFragmentCountryCode.selectedCountryCode
        // The button text is set only when a country code ended up selected.
        if (selectedCode.isNullOrEmpty().not()) {
            setSelectedCountryName()
        }

        ResourcesCompat.getFont(requireContext(), R.font.aeroport_bold)
            .let {
                phoneFragmentCountryCode.setTypeFace(it)
            }
    }

    /**
     * Logs "Auth_A/G" with value "onboarding" just before MainActivity starts.
     */
    private fun logGoogleSignInAmplitudeEvents() {
        val props = JSONObject().apply {
            put("value", "onboarding")
        }
        logEvent("Auth_A/G", props)
    }

    /**
     * Copies the picker's country name onto the choose-country button in black text on a white
     * tint.
     */
    private fun setSelectedCountryName() {
        phoneFragmentChooseCountry.text =
            phoneFragmentCountryCode.selectedCountryName
        phoneFragmentChooseCountry.backgroundTintList =
            ColorStateList.valueOf(Color.WHITE)
        phoneFragmentChooseCountry.setTextColor(Color.BLACK)
    }
}
