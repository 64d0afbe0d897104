/*
 * Compose UI tests, run under Robolectric, for two design-system pieces. The first test renders a
 * primary and a surface button in the dark scheme. It checks that two quick clicks on the primary
 * button count once, and that the surface button, given no click handler, is disabled. The second
 * test checks that a length-limited text field keeps only as many characters as its limit and
 * shows the count against it.
 */
package app.ui.textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.colors.ColorScheme.ColorSchemes

@RunWith(RobolectricTestRunner::class)
class DesignSystemTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun primaryButtonShowsItsTextAndTakesOneClickPerCooldown() {
        var clicks = 0
        compose.setContent {
            // Both buttons render under `ColorSchemes.DARK`, supplied through
            // `ColorSchemes.localColors`.
            CompositionLocalProvider(ColorSchemes.localColors provides ColorSchemes.DARK) {
                Column {
                    // The counter is a plain captured `var`; the assertion below reads how many
                    // clicks actually reached `onClick`.
                    PrimaryButton(text = "Continue", onClick = { clicks++ })
                    SurfaceButton(text = "Later")
                }
            }
        }
        compose.onNodeWithText("Continue").assertIsDisplayed()
        // The shared cooldown also runs from the moment the buttons file is loaded.
        Thread.sleep(350)
        // The second click lands inside the same cooldown window as the first and is dropped, so
        // `clicks` ends at 1, not 2.
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Continue").performClick()
        assertEquals(1, clicks)
        // With no `onClick` given, the surface button is expected to be disabled.
        compose.onNodeWithText("Later").assertIsNotEnabled()
    }

    @Test
    fun limitedTextEditKeepsAtMostItsLimit() {
        compose.setContent {
            // The value is held in remembered state so each `onValueChange` recomposes the field
            // with whatever value the field chose to keep.
            var text by remember { mutableStateOf("") }
            LimitedTextEdit(value = text, onValueChange = { text = it }, placeholder = "Why?", limitLength = 4)
        }
        // Six characters are typed into a field whose limit is 4.
        compose.onNodeWithText("Why?").performTextInput("abcdef")
        // Only the first four characters remain, and the counter reads 4 of 4.
        compose.onNodeWithText("abcd").assertIsDisplayed()
        compose.onNodeWithText("4/4").assertIsDisplayed()
    }
}
