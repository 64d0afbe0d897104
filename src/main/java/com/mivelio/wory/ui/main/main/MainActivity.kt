/*
 * Hosts the main screen: it connects in-app billing callbacks to a view model, runs Google sign-in
 * through an activity result launcher, and opens popups when the view model's streams emit.
 * onCreate sets the theme and starts lifecycle-bound coroutines that build the billing manager and
 * ask the view model whether to show a popup. It then inflates the layout, schedules two workers,
 * logs push extras, registers fragment result listeners, fetches the messaging token and
 * subscribes to view-model streams. Sign-in results go from the launcher through
 * handleSignInResult to viewModel.signInUser. A logout event goes to LoginActivity.
 */
package com.mivelio.wory.ui.main.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.mivelio.wory.R
import com.mivelio.wory.core.managers.BillingClientManager
import com.mivelio.wory.core.model.PurchaseSubscriptionModel
import com.mivelio.wory.core.utils.ResolutionHelper
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.login.phone.popup.ErrorDuplicatePopup
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensesDiscountPaywallPopup
import com.mivelio.wory.ui.main.main.popup.AddGoogleAccountPopup
import com.mivelio.wory.ui.main.main.popup.BillingErrorPopup
import com.mivelio.wory.ui.main.settings.main.SettingsFragment
import com.mivelio.wory.ui.main.sizes.list.AllSizesList
import com.mivelio.wory.workmanager.HeartBeatWorker
import com.mivelio.wory.workmanager.StepsWorker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

class MainActivity : FragmentActivity() {

    /**
     * Koin resolves this lazily, on first access, as it does for client below.
     */
    private val viewModel: MainActivityViewModel by inject()
    private val client: GoogleSignInClient by inject()
    /**
     * Assigned only inside the CREATED-bound coroutine in onCreate. buy*, renewBuings, purchase*
     * and onDestroy all dereference it, so they need that block to have run first.
     */
    private lateinit var billingManager: BillingClientManager

    /**
     * Holds the latest top system inset in pixels, written by the insets listener in onCreate.
     */
    private var newToolbarTopPadding = 0

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Non-OK results, such as a cancelled account picker, are
     * ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    handleSignInResult(task)
                } catch (ex: IllegalStateException) {
                    Timber.e("ex: $ex")
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        // repeatOnLifecycle suspends until the lifecycle ends, so the CREATED block gets its own
        // inner launch. Without it, the STARTED block below would never be reached.
        lifecycleScope.launch {
            // The state stays at least CREATED until destroy, so in practice this block builds one
            // BillingClientManager per activity instance.
            launch { repeatOnLifecycle(Lifecycle.State.CREATED) {
                ResolutionHelper().resetActivityScaleToNorm(this@MainActivity)
                // The five callbacks route plain and discounted purchases to setPurchases, plain
                // and discounted subscriptions to setSubscriptions, and errors to
                // showBillingError.
                billingManager = BillingClientManager(this@MainActivity,
                    { purchase ->
                        viewModel.setPurchases(purchase)
                    },
                    { purchase ->
                        viewModel.setSubscriptions(purchase)
                    },
                    { discountedSubscription ->
                        viewModel.setSubscriptions(discountedSubscription)
                    },
                    { discountedPurchases ->
                        viewModel.setPurchases(discountedPurchases)
                    },
                    { billingResponse, msg ->
                        showBillingError(billingResponse, msg)
                    }
                )
            } }
            // Runs again on every return to STARTED, for example after the app comes back from the
            // background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shouldIShowPopup()
            }
        }
        setContentView(R.layout.activity_main)
        // Records the top inset and paints the decor black. It returns the insets unconsumed so
        // child views still receive them.
        window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            newToolbarTopPadding = insets.systemWindowInsetTop
            view.setBackgroundColor(Color.BLACK)
            insets
        }

        // Must follow setContentView, because initLoader looks up views from the inflated layout.
        initLoader()
        StepsWorker.enqueueSelf(this)
        HeartBeatWorker.enqueueSelf(this)
        checkForPushData()
        initResultListener()
        initFirebase()
        subscribeToLiveData()

        logAmplitudeMainScreenEvent()
    }

    private fun showBillingError(
        billingResponse: Int,
        msg: String?
    ) {
        // The response code reaches the popup under "billing_error_popup_code". show throws
        // IllegalStateException once state is saved, and that case is only logged.
        try {
            BillingErrorPopup().apply {
                arguments = bundleOf("billing_error_popup_code" to billingResponse)
            }.show(supportFragmentManager, packageName)
        } catch (e: IllegalStateException) {
            Timber.e(e.toString())
        }
    }

    /**
     * Both result keys react the same way, by starting the Google sign-in intent.
     * launchWhenResumed holds each launch until the activity is resumed.
     */
    private fun initResultListener() {
        supportFragmentManager.setFragmentResultListener(
            "add_google_account",
            this
        ) { key, bundle ->
            lifecycleScope.launchWhenResumed {
                resultLauncher.launch(client.signInIntent)
            }
        }
        supportFragmentManager.setFragmentResultListener(
            "error_duplicate_popup",
            this
        ) { key, bundle ->
            lifecycleScope.launchWhenResumed {
                resultLauncher.launch(client.signInIntent)
            }
        }
    }

    private fun logAmplitudeMainScreenEvent() {
        logEvent("main_screen")
    }

    /**
     * buyMood, buySenses, buySizes and the two subscription methods only forward to
     * billingManager, passing this activity for the billing flow.
     */
    fun buyMood(itemSKUID: String) {
        billingManager.launchMoodBillingFlow(itemSKUID, this)
    }

    fun buySenses(sensePackID: Int) {
        billingManager.launchSenseBillingFlow(sensePackID, this)
    }

    fun buySizes(itemSKUID: String) {
        billingManager.launchSizesBillingFlow(itemSKUID, this)
    }

    fun purchaseSubscription(model: PurchaseSubscriptionModel, comesFrom: String) {
        billingManager.launchSubscriptionPurchaseFlow(model, this, comesFrom)
    }

    /**
     * Uses the same manager call as purchaseSubscription, so only the model passed in differs.
     */
    fun purchaseDiscountedSubscription(model: PurchaseSubscriptionModel, comesFrom: String) {
        billingManager.launchSubscriptionPurchaseFlow(model, this, comesFrom)
    }

    fun renewBuings() {
        billingManager.renewBuings()
    }

    private fun subscribeToLiveData() {
        // On a non-null event this signs out of Google and opens LoginActivity. finish() removes
        // this activity, so Back cannot return to the main screen.
        viewModel.logoutLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let {
                client.signOut()
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
        lifecycleScope.launchWhenResumed {
            // Null emissions are skipped. isDismissible sets both the popup argument and
            // isCancelable, so a non-dismissible popup ignores Back and outside taps.
            viewModel.shouldShowGoogleSignInPopup.collect {
                it?.let {
                    AddGoogleAccountPopup().apply {
                        arguments = Bundle().apply {
                            putBoolean("is_dismissible", it.isDismissible)
                        }
                        isCancelable = it.isDismissible
                        show(supportFragmentManager, baseContext.packageName)
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.socialSignInError.collect {
                // Plain let runs on null too, and null.toString() gives "null". Only a payload
                // whose text equals "error_duplicate" opens ErrorDuplicatePopup.
                it?.getContentIfNotHandled().let { data ->
                    if (data.toString() == "error_duplicate") {
                        ErrorDuplicatePopup().show(supportFragmentManager, packageName)
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.showDiscountPopup.collect { selfEvent ->
                selfEvent?.getContentIfNotHandled().let { shouldShowPopup ->
                    if (shouldShowPopup != null) {
                        logAmplitudePaywallEvent()
                        if (shouldShowPopup) {
                            CustomSensesDiscountPaywallPopup().apply {
                                arguments = Bundle().apply {
                                    putString("comesFrom", "main screen")
                                }
                                show(supportFragmentManager, packageName)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun logAmplitudePaywallEvent() {
        logEvent("paywall", JSONObject().apply {
            put("Referral", "main screen")
        })
    }

    private fun initFirebase() {
        // The token arrives asynchronously, and only a successful result reaches the view model. A
        // failure is logged by both the complete and the failure listeners, so it appears twice.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e("getInstanceId failed  ${task.exception}")
                    return@addOnCompleteListener
                } else {
                    val token = task.result
                    viewModel.setFirebaseToken(token)
                }
            }
            .addOnCanceledListener {
                Timber.e("Canceled")
            }
            .addOnFailureListener {
                Timber.e(it.toString())
            }
    }

    /**
     * Called from onCreate and onNewIntent, and it reads the activity's intent property. The two
     * checks are independent, so one intent can log both events.
     */
    private fun checkForPushData() {
        if (intent.extras != null && intent.extras!!.containsKey("mood")) {
            logEvent("mood_push_pressed")
        }
        if (intent.extras != null && intent.extras!!.containsKey("type")) {
            if (intent.extras!!["type"] == "senses") {
                logEvent("sense_push_pressed")
            }
        }
    }

    private fun initLoader() {
        val imageView = findViewById<ImageView>(R.id.iv_activity_main_loader)
        // Glide renders the ripple drawable into the loader image.
        Glide.with(imageView).load(
            ContextCompat.getDrawable(
                this,
                R.drawable.ripple_2s_200px
            )
        ).into(findViewById(R.id.iv_activity_main_loader))
        // Making the loader container clickable and focusable lets it consume touches while it is
        // visible.
        findViewById<RelativeLayout>(R.id.rl_activity_main_loader)?.isClickable = true
        findViewById<RelativeLayout>(R.id.rl_activity_main_loader)?.isFocusable = true
    }

    fun showLoader() {
        // The container and its background view are toggled together. hideLoader uses INVISIBLE,
        // which keeps their layout space.
        findViewById<RelativeLayout>(R.id.rl_activity_main_loader)?.visibility = View.VISIBLE
        findViewById<View>(R.id.v_activity_main_loader_background)?.visibility = View.VISIBLE
    }

    fun hideLoader() {
        findViewById<View>(R.id.v_activity_main_loader_background)?.visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rl_activity_main_loader)?.visibility = View.INVISIBLE
    }

    fun recheckPopup() {
        viewModel.shouldIShowPopup()
    }

    /**
     * Checks only the container, and gives false when that view is missing.
     */
    val isLoaderShowing get() =
        findViewById<RelativeLayout>(R.id.rl_activity_main_loader)?.visibility == View.VISIBLE

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkForPushData()
    }

    override fun onBackPressed() {
        val fr = supportFragmentManager.findFragmentById(R.id.fl_base_fragment_container)
        // When the first child of the base container's fragment is SettingsFragment or
        // AllSizesList, Back calls that fragment's navigateHome instead of the default handling.
        if (fr != null && fr.childFragmentManager.fragments[0] is SettingsFragment) {
            (fr.childFragmentManager.fragments[0] as SettingsFragment).navigateHome()
        } else if (fr != null && fr.childFragmentManager.fragments[0] is AllSizesList) {
            (fr.childFragmentManager.fragments[0] as AllSizesList).navigateHome()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 23 is handled here. When HomeFragment is the first child, its screen
        // is re-initialised, and other codes only reach super.
        if (requestCode == ACCEPT_RELATION_LINK_REQUEST_CODE) {
            val fr = supportFragmentManager.findFragmentById(R.id.fl_base_fragment_container)
            if (fr != null && fr.childFragmentManager.fragments[0] is HomeFragment)
                (fr.childFragmentManager.fragments[0] as HomeFragment).reInitScreen()
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        // runBlocking blocks the main thread until the block finishes. The block contains no
        // suspending call, so it completes synchronously.
        runBlocking {
            try {
                // getResult throws ApiException for a failed sign-in, which is shown as a toast.
                // "social_login" is logged before the id check, so an account without an id is
                // logged but not signed in.
                val account = completedTask.getResult(ApiException::class.java)
                logAmplitudeEventSocialLogin()
                account?.id?.let {
                    viewModel.signInUser(it)
                }
            } catch (e: ApiException) {
                Timber.e("signInResult:failed code=" + e)
                Toast.makeText(this@MainActivity, e.toString(), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Timber.e(e.toString())
            }
        }
    }

    private fun logAmplitudeEventSocialLogin() {
        logEvent("social_login")
    }

    override fun onDestroy() {
        // Ends the billing connection before super.onDestroy tears down the activity.
        billingManager.endConnection()
        super.onDestroy()
    }

    fun logout() {
        viewModel.logout()
    }

    fun startSocialSignInFlow() {
        // Uses the same deferred launch as the fragment result listeners, so callers may invoke it
        // at any point in the lifecycle.
        lifecycleScope.launchWhenResumed {
            resultLauncher.launch(client.signInIntent)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to route the result to HomeFragment.reInitScreen.
         */
        const val ACCEPT_RELATION_LINK_REQUEST_CODE: Int = 23
    }
}
