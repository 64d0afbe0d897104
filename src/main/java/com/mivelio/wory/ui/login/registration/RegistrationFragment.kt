/*
 * Collects a new user's name, birth date and gender, prefilled from navigation arguments, and
 * submits them through the injected view model; on success it logs analytics, registers the push
 * token with the backend and opens the main activity. Every clickable view is routed to one
 * onClick dispatcher, while a shared text watcher toggles the submit button and hides the
 * missing-fields notice. The birth date flows one way: the date picker or the birth argument
 * updates viewModel.userBirthday, and its observer writes the formatted date into the field. Save
 * outcomes arrive on two LiveData streams, error and result, and each one hides the loader and
 * makes submit clickable again. initView needs the view to exist, so it is deferred until the
 * fragment is started.
 */
package com.mivelio.wory.ui.login.registration

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.CheckedTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.firebase.messaging.FirebaseMessaging
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_registration.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

class RegistrationFragment : BaseFragment() {

    /**
     * Supplies the birthday LiveData, the gender mapping, the save call and the two save outcome
     * streams that subscribeToLiveData observes.
     */
    private val viewModel: RegistrationFragmentViewModel by inject()
    /**
     * Used only by initFirebase to send the push token to the backend.
     */
    internal val api: Api by inject()

    /**
     * Each argument is read lazily from the navigation bundle on first access and is null when the
     * fragment has no arguments. The save call in onClick runs only when token is non-null.
     */
    private val token: String? by lazy {
        arguments?.let { RegistrationFragmentArgs.fromBundle(it).token }
    }
    private val name: String? by lazy {
        arguments?.let { RegistrationFragmentArgs.fromBundle(it).name }
    }
    /**
     * Must use the "dd MMM yyyy" pattern in the current locale, because setFields and the
     * date-picker branch both parse it with that pattern.
     */
    private val birth: String? by lazy {
        arguments?.let { RegistrationFragmentArgs.fromBundle(it).birth }
    }
    private val email: String? by lazy {
        arguments?.let { RegistrationFragmentArgs.fromBundle(it).email }
    }

    /**
     * Needs the view, so it must not be touched before onCreateView. manageGenderClicks iterates
     * it, and getCorrectGender receives it on submit.
     */
    private val genders: List<CheckedTextView> by lazy {
        listOf(
            requireView().registrationFragmentHe,
            requireView().registrationFragmentShe,
            requireView().registrationFragmentThey
        )
    }
    /**
     * A single instance, so the same object can be added to and removed from both text fields.
     * Gender changes bypass it and go through manageGenderClicks instead.
     */
    private val watcher: SimpleTextWatcher by lazy {
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The submit button is disabled only while every field is still empty
                if (requireView().et_registration_name_input.text.isBlank() &&
                    requireView().et_registration_birth_input.text.isBlank() &&
                    requireView().cl_registration_gender_container.children.none {
                        (it as CheckedTextView).isChecked
                    }
                ) {
                    requireView().b_registration_submit?.isEnabled = false
                } else {
                    // Only the name field's error background is cleared here. The birth field's
                    // background is reset by the userBirthday observer.
                    requireView().et_registration_name_input?.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_white_background)
                    requireView().b_registration_submit?.isEnabled = true
                }
                hideNotificationIfNeeded()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_registration, container, false)

    private fun logAmplitudeRegistrationCompleteEvent() =
        logEvent("registration_complete")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted suspends until the lifecycle reaches STARTED, so listeners, observers
        // and prefilled fields are set up only on a live, started view.
        lifecycleScope.launchWhenStarted { initView() }
    }

    /**
     * Matches the clicked view by comparison against views looked up from requireView(). The cycle
     * and duration inputs are registered as click targets but have no branch, so clicks on them do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().b_registration_header_back -> {
                requireActivity().onBackPressed()
            }
            requireView().b_registration_submit -> {
                // isNullOrBlank treats a whitespace-only name as missing. Each missing item gets
                // its own marker, an error background for text fields or gender_error for gender,
                // on top of the general notice.
                if (requireView().et_registration_name_input.text.isNullOrBlank() ||
                    requireView().et_registration_birth_input.text.isNullOrBlank() ||
                    requireView().cl_registration_gender_container.children.none {
                        (it as CheckedTextView).isChecked
                    }
                ) {
                    requireView().not_filled_fields_error.visibility = View.VISIBLE
                    if (requireView().et_registration_name_input.text.isNullOrBlank()) {
                        requireView().et_registration_name_input?.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.edit_text_white_background_error
                            )
                    }
                    if (requireView().et_registration_birth_input.text.isNullOrBlank()) {
                        requireView().et_registration_birth_input?.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.edit_text_white_background_error
                            )
                    }
                    if (requireView().cl_registration_gender_container.children.none {
                            (it as CheckedTextView).isChecked
                        }) {
                        requireView().gender_error.visibility = View.VISIBLE
                    }
                } else {
                    // Making submit unclickable before the request stops repeated taps from
                    // starting more saves. Both save observers restore clickability.
                    requireView().b_registration_submit.isClickable = false
                    token?.let { token ->
                        (requireActivity() as LoginActivity).showLoader()
                        val finalGender = viewModel.getCorrectGender(genders)
                        if (!requireView().et_registration_birth_input.text.isNullOrEmpty()) {
                            // The date sent is taken from viewModel.userBirthday, not from the
                            // field text, and is reformatted with the same pattern. If that
                            // LiveData holds nothing, today's date is sent.
                            viewModel.saveInfo(
                                token, requireView().et_registration_name_input.text.toString(),
                                SimpleDateFormat("dd MMM yyyy", LocaleUtils().getCurrentLocale())
                                    .format(
                                        viewModel.userBirthday.value ?: Date()
                                    ), email, finalGender
                            )
                        }
                    }
                }
            }
            requireView().et_registration_birth_input -> {
                hideNotificationIfNeeded()
                val calendar = Calendar.getInstance()
                // With no birth argument the picker opens fifteen years before now: if the current
                // year is Y, it opens on today's day and month in year Y−15. Otherwise it opens on
                // the parsed argument, and if parse returns null the calendar stays at the current
                // moment.
                if (birth.isNullOrEmpty()) {
                    calendar.timeInMillis = System.currentTimeMillis()
                    calendar.add(Calendar.YEAR, -15)
                } else {
                    val dateFormat = SimpleDateFormat("dd MMM yyyy", LocaleUtils().getCurrentLocale())
                    val date = dateFormat.parse(birth!!)
                    date?.let { d ->
                        calendar.timeInMillis = d.time
                    }
                }
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                val dp = DatePickerDialog(
                    requireContext(), { _, chosenYear, chosenMonth, chosenDay ->
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.DAY_OF_MONTH, chosenDay)
                        calendar.set(Calendar.MONTH, chosenMonth)
                        calendar.set(Calendar.YEAR, chosenYear)

                        // The field is not written here. The userBirthday observer formats the
                        // value and updates the field.
                        viewModel.updateBirthDate(calendar.time)
                    }, year, month, day
                )
                // Stops the picker from offering any date later than now.
                dp.datePicker.maxDate = System.currentTimeMillis()
                dp.show()
            }
            requireView().registrationFragmentHe -> {
                manageGenderClicks(requireView().registrationFragmentHe)
            }
            requireView().registrationFragmentShe -> {
                manageGenderClicks(requireView().registrationFragmentShe)
            }
            requireView().registrationFragmentThey -> {
                manageGenderClicks(requireView().registrationFragmentThey)
            }
        }
    }

    /**
     * Setting the text fires the shared watcher whenever it is attached, which re-evaluates the
     * submit button and the notice.
     */
    internal fun updateBirthField(date: String) {
        requireView().et_registration_birth_input?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.primaryTextColor
            )
        )
        requireView().et_registration_birth_input?.text = date
    }

    override fun initView() {
        setOnClickListeners()
        subscribeToLiveData()
        setFields()
    }

    /**
     * A birth argument that parses to null is replaced with the current date.
     */
    private fun setFields() {
        if (!name.isNullOrEmpty()) {
            requireView().et_registration_name_input.setText(name)
        }
        if (!birth.isNullOrEmpty()) {
            val dateFormat = SimpleDateFormat("dd MMM yyyy", LocaleUtils().getCurrentLocale())
            val date = dateFormat.parse(birth!!)
            viewModel.updateBirthDate(date ?: Date())
        }
        // Gender is not part of this check, so both prefilled arguments are enough to enable
        // submit at first.
        requireView().b_registration_submit?.isEnabled = !name.isNullOrEmpty() && !birth.isNullOrEmpty()
    }

    /**
     * Paired with onStop so the watcher is added once per start and removed once per stop.
     * TextView keeps duplicate listeners, so without the removal each restart would add another
     * copy.
     */
    override fun onStart() {
        super.onStart()
        setEditTextsWatchers()
    }

    override fun onStop() {
        super.onStop()
        removeWatchers()
    }

    private fun removeWatchers() {
        requireView().et_registration_name_input?.removeTextChangedListener(watcher)
        requireView().et_registration_birth_input?.removeTextChangedListener(watcher)
    }

    private fun setEditTextsWatchers() {
        requireView().et_registration_name_input?.addTextChangedListener(watcher)
        requireView().et_registration_birth_input?.addTextChangedListener(watcher)
    }

    /**
     * Only ever hides the notice, and only once all three inputs are filled. Showing it happens
     * solely in the submit branch of onClick.
     */
    internal fun hideNotificationIfNeeded() {
        if (!requireView().et_registration_name_input.text.isBlank() &&
            !requireView().et_registration_birth_input.text.isBlank() &&
            requireView().cl_registration_gender_container.children.any {
                (it as CheckedTextView).isChecked
            }
        ) {
            requireView().not_filled_fields_error?.visibility = View.INVISIBLE
        }
    }

    private fun subscribeToLiveData() {
        viewModel.userBirthday
            .observe(viewLifecycleOwner) {
                // launchWhenResumed holds the UI update until the fragment is resumed. The
                // observer also clears any error background on the birth field.
                lifecycleScope.launchWhenResumed {
                    val dateFormat = SimpleDateFormat("dd MMM yyyy", LocaleUtils().getCurrentLocale())
                    updateBirthField(dateFormat.format(it))
                    requireView().et_registration_birth_input?.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.edit_text_white_background
                        )
                }
            }

        viewModel.globalSaveInfoError.observe(viewLifecycleOwner) {
            // The loader and clickability are restored for every emission, but the message is
            // shown and logged only when contentIfNotHandled returns non-null.
            lifecycleScope.launchWhenResumed {
                (requireActivity() as LoginActivity).hideLoader()
                requireView().b_registration_submit.isClickable = true
                it.contentIfNotHandled?.let { err ->
                    showError(requireView().registrationFragmentError, err.toString())
                    Timber.e(err.toString())
                }
            }
        }
        viewModel.globalSaveInfoResult.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                requireView().b_registration_submit.isClickable = true
                (requireActivity() as LoginActivity).hideLoader()
                // Success order: analytics event, Adjust event, push-token registration (started
                // asynchronously and not awaited), keyboard hiding, then navigation, which
                // finishes the login activity.
                if (it.contentIfNotHandled != null) {
                    logAmplitudeRegistrationCompleteEvent()
                    logAdjustEvent()
                    initFirebase()
                    // Any exception from hiding the keyboard is logged so that it cannot stop the
                    // move to the main activity.
                    try {
                        view?.let { v ->
                            hideKeyboardFrom(requireContext(), v)
                        }
                    } catch (e: Exception) {
                        Timber.e(e.toString())
                    }
                    moveToMain()
                }
            }
        }
    }

    internal fun logAdjustEvent() {
        // The event token string is passed to Adjust unchanged.
        val adjustEvent = AdjustEvent("i4ob16")
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Copies the contact_joined and contact_error extras from the login activity's intent to the
     * main activity's intent, each only when present. Finishing the login activity takes it off
     * the back stack.
     */
    internal fun moveToMain() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        val intentFromLoginActivity = requireActivity().intent
        if (intentFromLoginActivity != null &&
            intentFromLoginActivity.hasExtra("contact_joined")
        ) {
            intent.putExtra(
                "contact_joined",
                intentFromLoginActivity.getParcelableExtra<UserModel>("contact_joined")
            )
        }
        if (intentFromLoginActivity != null &&
            intentFromLoginActivity.hasExtra("contact_error")
        ) {
            intent.putExtra(
                "contact_error",
                intentFromLoginActivity.getStringExtra("contact_error")
            )
        }
        logGoogleSignInAmplitudeEvents()
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    internal fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    internal fun initFirebase() {
        // Fetches the current messaging token asynchronously. A failed task is logged and nothing
        // is sent.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e("getInstanceId failed  ${task.exception}")
                    return@addOnCompleteListener
                }

                val firebaseToken = task.result
                // Sends the push token to the backend only when it differs from the stored one
                if (!firebaseToken.isNullOrBlank() && preferences.getString("firebase_token", "") != firebaseToken) {
                    // The stored session token, defaulting to an empty string, is both sent and
                    // part of the signature.
                    val token = preferences.getString("token", "")!!

                    // The signature input joins the session token, the push token and the literals
                    // "android" and "1" with underscores; for example, token "abc" and push token
                    // "xyz" give "abc_xyz_android_1", which is passed to HashUtils.sha1.
                    val sign = HashUtils.sha1("${token}_${firebaseToken}_android_1")
                    // The coroutine runs in its own Job rather than a lifecycle scope, so the
                    // request keeps going after the activity finishes. cancel() ends that scope
                    // once the attempt is over.
                    CoroutineScope(Job()).launch {
                        try {
                            retryIO(3) {
                                api.sendNewTokenAsync(
                                    token,
                                    sign,
                                    firebaseToken,
                                    "android",
                                    preferences.getString("language", "en")!!
                                ).await()
                            }
                        } catch (e: Exception) {
                            // Any exception that escapes retryIO is logged and dropped;
                            // registration never reports back to the UI.
                            Timber.e(e.toString())
                        }
                        cancel()
                    }
                }
            }
    }

    /**
     * Behaves like a radio group: the clicked option becomes checked, all others are cleared, and
     * clicking an already checked option leaves it checked. Submit is enabled whatever the state
     * of the text fields.
     */
    private fun manageGenderClicks(view: CheckedTextView) {
        genders.forEach {
            if (it == view) {
                if (!it.isChecked) it.isChecked = true
            } else {
                it.isChecked = false
            }
            requireView().b_registration_submit.isEnabled = true
            hideNotificationIfNeeded()
        }
        // Clears the gender-specific error that the submit branch shows when no option is
        // selected.
        if (requireView().gender_error.visibility == View.VISIBLE) {
            requireView().gender_error.visibility = View.INVISIBLE
        }
    }

    private fun setOnClickListeners() {
        requireView().b_registration_header_back?.setOnClickListener(this)
        requireView().b_registration_submit?.setOnClickListener(this)
        requireView().et_registration_birth_input?.setOnClickListener(this)
        requireView().registrationFragmentHe?.setOnClickListener(this)
        requireView().registrationFragmentShe?.setOnClickListener(this)
        requireView().registrationFragmentThey?.setOnClickListener(this)
        requireView().et_registration_cycle_input?.setOnClickListener(this)
        requireView().et_registration_duration_input?.setOnClickListener(this)
    }

    override fun onDestroyView() {
        // Removes the watcher from both fields again, covering the case where the view is
        // destroyed while it is still attached.
        requireView().et_registration_birth_input?.removeTextChangedListener(watcher)
        requireView().et_registration_name_input?.removeTextChangedListener(watcher)
        super.onDestroyView()
    }

    /**
     * An entering transition loads the given animation resource and returns null when none is set
     * (nextAnim is 0). An exit transition defers to the base implementation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter) {
            if (nextAnim != 0) {
                return AnimationUtils.loadAnimation(requireContext(), nextAnim)
            }
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        return null
    }

    /**
     * Logs "Auth_A/G" with value "onboarding" just before the main activity starts.
     */
    private fun logGoogleSignInAmplitudeEvents() {
        val amplitudeEventProperties = JSONObject().apply {
            put("value", "onboarding")
        }
        logEvent("Auth_A/G", amplitudeEventProperties)
    }
}
