/*
 * Shows a list of languages read from a string-array resource and applies the chosen one.
 * LanguagePickerScreen finds the hosting Activity, turns each known language code into a
 * LanguageUiModel and draws one LanguageOptionItem per model in a spaced column. A tap calls
 * Lokalise.setLocale, then the view model's setLanguage, then restarts the activity task, all with
 * the same code.
 */
package app.settings.language

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.language.ui.LanguageUiModel
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import com.mivelio.feature.settings.ui.language.LanguagePickerViewModel
import com.mivelio.wory.R
import com.lokalise.sdk.Lokalise

@Composable
fun LanguageOptionItem(item: LanguageUiModel, onClick: () -> Unit) {
    // The title is a string resource id, so the label is resolved in the locale that is active
    // when the row is drawn.
    Text(
        stringResource(item.title),
        modifier = Modifier
            .fillMaxWidth()
            .defaultClickable(onClick)
            .border(BorderStroke(1.dp, AppColors.border), AppShapes.listItem)
            .padding(16.dp),
        color = AppColors.text,
        style = AppTypography.captionEmphasis,
    )
}

@Composable
fun LanguagePickerScreen(
    navController: NavController? = rememberNavController(),
    viewModel: LanguagePickerViewModel = hiltViewModel(),
) {
    var context = LocalContext.current
    // Follows baseContext links until it reaches an Activity. For example, a ContextThemeWrapper
    // around an Activity yields that Activity on the second step. If no Activity is found, the
    // screen returns and draws nothing.
    val activity = context.run {
        generateSequence(this) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>()
            .firstOrNull()
    } ?: return
    // mapNotNull drops any code not listed in the when, so the array's order sets the display
    // order. An array holding only unknown codes gives an empty column.
    val items = stringArrayResource(R.array.language).mapNotNull {
        when (it) {
            "es_419" -> LanguageUiModel(R.string.settings_language_spanish_latin, language = it)
            "en" -> LanguageUiModel(R.string.settings_language_english, language = it)
            "es" -> LanguageUiModel(R.string.settings_language_spanish, language = it)
            "ja" -> LanguageUiModel(R.string.settings_language_japanese, language = it)
            "uk" -> LanguageUiModel(R.string.settings_language_ukrainian, language = it)
            else -> null
        }
    }
    Column(
        modifier = Modifier
            .background(AppColors.background, AppShapes.container)
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (item in items) {
            // Each click lambda captures its own item, so every row passes its own language code
            // to Lokalise, the view model and the restart.
            LanguageOptionItem(
                item, {
                    Lokalise.setLocale(item.language, activity = activity)
                    viewModel.setLanguage(item.language)
                    navController!!
                    // Relaunch the task so the new locale is applied everywhere
                    activity.startActivity(Intent.makeRestartActivityTask(activity.intent?.component))
                },
            )
        }
    }
}
