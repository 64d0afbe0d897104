package com.mivelio.feature.settings.ui.language

import androidx.lifecycle.ViewModel
import language.SetLanguageUseCase

class LanguagePickerViewModel(
    private val languageRepository: SetLanguageUseCase,
) : ViewModel() {
}
