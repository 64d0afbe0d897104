/*
 * Pairs a string resource title with a language value for display.
 */
package app.language.ui

import androidx.annotation.StringRes

data class LanguageUiModel(
    @StringRes
    val title: Int,
    val language: String,
)
