package com.mivelio.wory

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.health.connect.client.HealthConnectClient
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.main.AppComponent
import app.main.TouchAction
import app.main.TouchEventEmitter
import app.main.TouchEventFlow
import app.rating.ui.RatingPopup
import billing2.PurchaseReporter
import biometry.health.BiometryPermissions
import biometry.health.GoogleFitBiometryPermissions
import biometry.health.HealthBiometryPermissions
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.mivelio.feature.home.ui.HomeViewModel
import com.mivelio.feature.widget.watcher.WidgetWatcherLifecycleObserver
import dagger.hilt.internal.GeneratedComponentManager
import darkmode.DarkTheme
import feature.biometry.domain.RefreshPermissionsUseCase
import inappnotifications.NotificationWidget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import overlay.OverlayComposableHost
import overlay.OverlayComposableNavigator
import ui.deeplink.DeepLinkListener
import ui.deeplink.DeepLinkListenerViewModel
import widgetwatch.WidgetWatcher

/**
 * The new generation's activity: its content hosts the app's navigation graph, with the bottom sheet
 * and overlay navigators that the graph's routes use, in the user's theme, under the in-app messages and the rating popup. A push notification opens it with the
 * message's data as extras, which the deep-link view model turns into a route or a home page; an invite link, whose code it accepts.
 * It takes the paywall's purchases and hands the screens its touches (AppUtils.rememberTouchEventEmitter).
 */
class MainActivity : Hilt_MainActivity(), TouchEventEmitter, PurchaseReporter {
    private val component get() = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    /** Health Connect's where the device has it, else Google Fit's. */
    lateinit var biometryPermission: BiometryPermissions

    val deepLinkViewModel: DeepLinkListenerViewModel by viewModels()

    /** A tapped notification's data, for the deep-link view model once its listener collects (Content). */
    private var pushExtras: Bundle? = null

    /** An invite link's code, accepted once the in-app messages, which show its error, are collected (Content). */
    private var inviteCode: String? = null

    private val motionEvents = MutableSharedFlow<MotionEvent>(extraBufferCapacity = 64)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val refreshPermissionsUseCase = RefreshPermissionsUseCase(component.syncProvider.get())
        biometryPermission = if (HealthConnectClient.getSdkStatus(this) == HealthConnectClient.SDK_AVAILABLE) {
            HealthBiometryPermissions(this, refreshPermissionsUseCase)
        } else {
            GoogleFitBiometryPermissions(this, refreshPermissionsUseCase)
        }
        lifecycle.addObserver(WidgetWatcherLifecycleObserver(WidgetWatcher(component.scheduler)))
        // Its init watches purchases and the user's properties for the activity's life.
        ViewModelProvider(this)[MainEventsViewModel::class.java]
        if (savedInstanceState == null && intent.hasExtra("type")) pushExtras = intent.extras
        if (savedInstanceState == null) inviteCode = intent.data?.takeIf { it.pathSegments.firstOrNull() == "open" }?.lastPathSegment
        setContent { MainActivityContent(this)() }
    }

    @OptIn(ExperimentalMaterialNavigationApi::class)
    @Composable
    fun Content() {
        val sheets = rememberBottomSheetNavigator()
        val overlays = remember { OverlayComposableNavigator() }
        val navController = rememberNavController(sheets, overlays)
        DarkTheme {
            ModalBottomSheetLayout(sheets) {
                Box {
                    AppNavHost(navController)()
                    OverlayComposableHost(overlays)
                    NotificationWidget()
                    RatingPopup()
                }
            }
        }
        DeepLinkListener(navController, deepLinkViewModel)
        // After the listener, whose collection has begun by then: its events have no replay.
        LaunchedEffect(Unit) {
            inviteCode?.let(deepLinkViewModel::acceptInvite)
            inviteCode = null
            pushExtras?.let { extras ->
                // Home's view model opens a friend's senses only for a friend in its state, and only to a screen collecting its events (no replay).
                if (extras.getString("type") == "senses") navController.currentBackStackEntryFlow.first { it.destination.route == "home" }.let { home ->
                    val homeViewModel = ViewModelProvider(home, HiltViewModelFactory(this@MainActivity, home))[HomeViewModel::class.java]
                    homeViewModel.uiStateFlow.first { state -> state?.friends?.any { it.friend.id == extras.getString("partner_id") } == true }
                    homeViewModel.sharedEvents.subscriptionCount.first { it > 0 }
                }
                deepLinkViewModel.handleExtras(extras.getString("type").orEmpty(), extras)
            }
            pushExtras = null
        }
    }

    /** The paywall's purchase: the product and its offer go to Play Billing. */
    override fun onMessage(title: String, message: String?) = component.wellnessProvider.get().launchBillingFlow(this, title, message)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        motionEvents.tryEmit(MotionEvent.obtain(event))
        return super.dispatchTouchEvent(event)
    }

    override fun motionEvents(): Flow<MotionEvent> = motionEvents

    /** Google's sign-in (1000, 1001) and Google Fit's permissions (1144, 1145) answer here. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleScope.launch { component.deviceSettingsProvider.get().onActivityResult(this@MainActivity, requestCode, resultCode, data) }
        if (requestCode == 1144 || requestCode == 1145) biometryPermission.refreshPermissions()
    }

    override fun touchEvents(): Flow<TouchAction> = TouchEventFlow(motionEvents)
}
