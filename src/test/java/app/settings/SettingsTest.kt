/*
 * Drives settings view models against BackendServer through SignInApp's wiring. The cases are the
 * universal popup built from its route config, the language picker, logout from the settings
 * sheet, a profile edit with nickname validation, and the additional settings' switches with
 * account deletion. Each test builds its view model directly from use cases over app. It then
 * waits with until on state, collected emissions or stored values rather than sleeping. collect
 * gathers a flow's emissions into a list the test polls. The server is stopped after each test.
 */
package app.settings

import analytics5.AnalyticsManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.auth.SignInApp
import app.auth.collect
import app.auth.until
import app.auth.usecase.LogoutUseCase
import app.data.notification.NotificationApi
import app.data.notification.NotificationsRepositoryImpl
import app.data.notification.RemoteNotificationsDataSource
import app.events.AttemptToRestartApp
import androidx.lifecycle.viewModelScope
import app.auth.usecase.ActionDelegate
import app.darkmode.ChangeThemeUseCase
import app.friends.RepositoryCallAdapter
import app.friends3.Intrinsics
import app.profile.DeleteProfileUseCase
import app.profile.UpdateProfileUseCase
import app.settings.additional.SettingsAdditionalState
import app.settings.additional.changeTheme
import app.settings.additional.setVibrationEnabled
import app.theme.StoreThemeDataSource
import app.vibration.RepositoryAdapter
import app.vibration.SetVibrationEnabledUseCase
import app.vibration2.StoreVibrationSettingDataSource
import app.session.SessionSource
import app.util.DependencyHolder
import app.util.ViewModelFactoryBase
import backend.BackendServer
import backend.signUp
import campaign.analytics.CampaignTrackerImpl
import com.mivelio.feature.settings.ui.language.LanguagePickerViewModel
import com.mivelio.domain.models.Gender
import com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel
import com.mivelio.feature.settings.ui.modal.SettingModalViewModel
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
import com.mivelio.wory.R
import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
import darkmode.data.ThemeRepositoryImpl
import data.sessions.PrefsSessionsCountDataSource
import java.time.LocalDate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import language.SetLanguageUseCase
import language.store.StoreLanguageHolder
import nickname.NicknameValidator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import popup.OnButtonClickAction
import popup.UniversalPopupConfig
import settings.SettingsAnalytics
import validation.BirthdayValidator

/** The settings sheet, the language picker and the universal popup, through their view models. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = BackendServer.start()
    private val app = SignInApp(server)

    @After
    fun stop() = server.stop()

    @Test
    fun aUniversalPopupIsBuiltFromItsRoutesConfigAndItsButtonOpensTheLinkAndCloses() {
        val config = UniversalPopupConfig("spring", "Spring sale", "Half off for a week", null, "Open the sale", "https://app.example/spring")
        // The route's one path segment, as the nav graph hands it to the popup's saved state.
        val segment = ViewModelFactoryBase.popupRoute(config).removePrefix("universalPopup/")
        val model = UniversalPopupViewModel(CampaignTrackerImpl(AnalyticsManager(app.context)), SavedStateHandle(mapOf("config" to segment)))
        assertEquals(config, model.state.value.popupConfig)
        assertTrue(model.state.value.visible)
        // Both collectors are started before the click so neither emission is missed.
        val links = model.collect(model.navigation)
        val closed = model.collect(model.effects)

        // OnButtonClickAction(model) builds the button's handler, and the trailing () invokes it.
        OnButtonClickAction(model)()
        until { closed.isNotEmpty() }
        // The navigation must carry exactly the config's link.
        assertEquals(listOf("https://app.example/spring"), links.map { it.value })
        assertFalse(model.state.value.visible)
    }

    @Test
    fun thePickedLanguageIsStored() {
        LanguagePickerViewModel(SetLanguageUseCase(StoreLanguageHolder(app.context))).setLanguage("ja")
        // The write is polled for in the "StoreLanguageDataSource" preferences under the
        // "language" key, because setLanguage does not wait for it.
        val stored = app.context.getSharedPreferences("StoreLanguageDataSource", Context.MODE_PRIVATE)
        until { stored.getString("language", null) == "ja" }
    }

    @Test
    fun loggingOutFromTheSheetEndsTheSessionAndAsksForARestart() {
        // The token is set and the profile loaded before logout, so there is an authorised session
        // to end.
        runBlocking { app.auth.setApiToken(app.api.signUp(server, "kim@example.com")); app.profileRepository.refreshProfile() }
        val notifications = NotificationsRepositoryImpl(
            app.auth, RemoteNotificationsDataSource(app.retrofit.create(NotificationApi::class.java)),
            app.profileDataSource, app.mapper,
        )
        val logout = LogoutUseCase(app.authRepository, notifications, DependencyHolder(PrefsSessionsCountDataSource(app.context)), app.profileRepository)
        val model = SettingModalViewModel(logout, app.notifications, SettingsAnalytics(AnalyticsManager(app.context)))
        val restarts = model.collect(model.events)

        model.logout()
        until { restarts.isNotEmpty() }
        // Logout must emit exactly one event, an AttemptToRestartApp.
        assertTrue(restarts.single() is AttemptToRestartApp)
        assertFalse(runBlocking { app.authRepository.isAuthorized() })
    }

    @Test
    fun aProfileEditIsSavedAndReadBackAfterATakenNicknameIsRefused() {
        // A second account takes "noanoa", so entering it later must be refused as a duplicate.
        runBlocking { app.api.signUp(server, "noa@example.com") }.let { server.state.account(it).nickname = "noanoa" }
        val token = runBlocking { app.api.signUp(server, "mia@example.com") }
        server.state.account(token).apply { nickname = "mia123"; firstname = "Mi"; birthday = "946684800"; gender = "male" }
        runBlocking { app.auth.setApiToken(token); app.profileRepository.refreshProfile() }
        val model = SettingsProfileViewModel(
            RepositoryCallAdapter(app.profileRepository), UpdateProfileUseCase(app.profileRepository), SessionSource(app.context),
            DependencyHolder(NicknameValidator(app.profileRepository)), Intrinsics(), BirthdayValidator(), app.notifications,
            SettingsAnalytics(AnalyticsManager(app.context)),
        )
        val messages = model.collect(app.notifications.messages)
        // The state is null until the profile has loaded.
        until { model.state.value != null }

        model.onNickNameChange("noanoa")
        // Nickname validation is asynchronous, so the test waits for its error.
        until { model.state.value?.nicknameError != null }
        assertEquals(R.string.error_nickname_duplicate, model.state.value?.nicknameError)
        // A refused nickname must not count as a change.
        assertFalse(model.state.value!!.hasChanges())
        model.onNickNameChange("mia_k2")
        // A free nickname clears the error.
        until { model.state.value?.nicknameError == null }
        model.onFirstNameChange("Mia")
        model.onGenderChange(Gender.FEMALE)
        model.onBirthdayNameChange(LocalDate.of(1999, 5, 17))
        // The test waits for the birthday to reach the state, so the save includes it.
        until { model.state.value?.profile?.birthday == LocalDate.of(1999, 5, 17) }
        model.onSaveClick()
        // A successful save is reported through app.notifications as one message.
        until { messages.isNotEmpty() }

        assertEquals(app.context.getString(R.string.setting_changes_saved), messages.single().text)
        assertFalse(model.state.value!!.hasChanges())
        val saved = runBlocking {
            app.profileRepository.refreshProfile()
            // After refreshProfile, the test waits up to 10 s for a profile whose nickname is no
            // longer "mia123", skipping an earlier emission with the old values.
            withTimeout(10_000) { app.profileRepository.getProfile().filterNotNull().first { it.nickname != "mia123" } }
        }
        assertEquals(listOf("mia_k2", "Mia", Gender.FEMALE, LocalDate.of(1999, 5, 17)), listOf(saved.nickname, saved.firstname, saved.gender, saved.birthday))
        // The server's account must hold the new nickname as well.
        assertEquals("mia_k2", server.state.account(token).nickname)
    }

    @Test
    fun theSwitchesFollowTheStoredSettingsAndDeletingTheAccountEndsTheSession() {
        val token = runBlocking { app.api.signUp(server, "oli@example.com") }
        runBlocking { app.auth.setApiToken(token) }
        val vibration = DependencyHolder(StoreVibrationSettingDataSource(app.context))
        val themes = ThemeRepositoryImpl(StoreThemeDataSource(app.context))
        val model = SettingsAdditionalViewModel(
            DeleteProfileUseCase(app.authRepository), app.notifications, SettingsAnalytics(AnalyticsManager(app.context)),
            ChangeThemeUseCase(themes), ActionDelegate(themes), RepositoryAdapter(vibration), SetVibrationEnabledUseCase(vibration),
        )
        val left = model.collect(model.events)
        until { model.state.value != null }
        // The starting value is read so the test flips whichever value is stored.
        val vibrating = model.state.value!!.vibrationEnabled

        // setVibrationEnabled and changeTheme are suspend calls, so they run in the model's own
        // viewModelScope.
        model.viewModelScope.launch { model.setVibrationEnabled(!vibrating); model.changeTheme(true) }
        // Both switches must show in the state, with vibration flipped and the theme set to true.
        until { model.state.value == SettingsAdditionalState(!vibrating, true) }
        model.onDeleteProfile()
        until { left.isNotEmpty() }
        // After deletion, no account on the server has this email.
        assertFalse(server.state.accounts.values.any { it.email == "oli@example.com" })
        assertFalse(runBlocking { app.authRepository.isAuthorized() })
    }
}
