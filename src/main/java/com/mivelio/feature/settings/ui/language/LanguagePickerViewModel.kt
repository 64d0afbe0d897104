/*
 * Passes the chosen language string to SetLanguageUseCase in viewModelScope, so the call is
 * cancelled when the view model is cleared.
 */
package com.mivelio.feature.settings.ui.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import language.SetLanguageUseCase

class LanguagePickerViewModel(
    private val languageRepository: SetLanguageUseCase,
) : ViewModel() {

    fun setLanguage(language: String) {
        viewModelScope.launch { languageRepository(language) }
    }
}
