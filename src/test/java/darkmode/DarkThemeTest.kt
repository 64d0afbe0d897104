package darkmode

import androidx.test.core.app.ApplicationProvider
import app.darkmode.ChangeThemeUseCase
import app.theme.StoreThemeDataSource
import com.mivelio.feature.darkMode.ui.DarkThemeViewModel
import darkmode.data.ThemeRepositoryImpl
import domain.DarkThemePreferences
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DarkThemeTest {

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun themeChangeReachesTheThemeViewModel() = runBlocking {
        val repository = ThemeRepositoryImpl(StoreThemeDataSource(ApplicationProvider.getApplicationContext()))
        val errors = mutableListOf<Throwable>()
        val viewModel = DarkThemeViewModel(DarkThemePreferences(repository), object : NotificationEmitter {
            override fun setLoading(isLoading: Boolean) {}
            override fun showMessageResource(resId: Int) {}
            override fun showError(t: Throwable) { errors += t }
            override fun showFormattedMessage(vararg args: Any) {}
        })
        withTimeout(5_000) { viewModel.state.first { !it } }

        ChangeThemeUseCase(repository).invoke(true).getOrThrow()

        withTimeout(5_000) { viewModel.state.first { it } }
        assertFalse(errors.any())
    }
}
