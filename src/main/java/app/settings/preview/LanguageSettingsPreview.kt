/*
 * Renders the home onboarding screen in the IDE's Compose preview.
 */
package app.settings.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.onboarding.home.HomeOnboardingScreen

@Preview
@Composable
fun LanguageSettingsPreview() {
    HomeOnboardingScreen()
}
