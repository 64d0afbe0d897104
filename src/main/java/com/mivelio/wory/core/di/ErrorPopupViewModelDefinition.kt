/*
 * Koin definition that constructs an ErrorPopupViewModel, which takes no dependencies from the
 * scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.phone.popup.ErrorPopupViewModel
import org.koin.core.definition.Definition

val ErrorPopupViewModelDefinition: Definition<ErrorPopupViewModel> = {
    ErrorPopupViewModel()
}
