/*
 * Checks that a theme change written through ChangeThemeUseCase reaches a DarkThemeViewModel built
 * over the same ThemeRepositoryImpl. The view model starts at false and the use case stores true.
 * The test then runs the main looper until the view model's state turns true, an error is reported
 * or 30 seconds pass.
 */
package darkmode

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.darkmode.ChangeThemeUseCase
import app.theme.StoreThemeDataSource
import com.mivelio.feature.darkMode.ui.DarkThemeViewModel
import darkmode.data.ThemeRepositoryImpl
import domain.DarkThemePreferences
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DarkThemeTest {

    @Test
    fun themeChangeReachesTheThemeViewModel() {
        val repository = ThemeRepositoryImpl(StoreThemeDataSource(ApplicationProvider.getApplicationContext()))
        val errors = mutableListOf<Throwable>()
        val viewModel = DarkThemeViewModel(DarkThemePreferences(repository), object : NotificationEmitter {
            override fun setLoading(isLoading: Boolean) {}
            override fun showMessageResource(resId: Int) {}
            // Only errors are recorded. A reported error ends the wait below early and then fails
            // the empty-list assertion.
            override fun showError(t: Throwable) { errors += t }
            override fun showFormattedMessage(vararg args: Any) {}
        })
        assertEquals(false, viewModel.state.value)

        // getOrThrow turns a failed result into an exception, so a failed write fails the test
        // here rather than in the wait.
        runBlocking { ChangeThemeUseCase(repository).invoke(true).getOrThrow() }

        // The view model collects on the main looper; run it until the change arrives.
        val until = System.currentTimeMillis() + 30_000
        while (!viewModel.state.value && errors.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // This is checked before the state, so a reported error is shown instead of a bare false.
        assertEquals(emptyList<Throwable>(), errors)
        assertTrue(viewModel.state.value)
    }
}
