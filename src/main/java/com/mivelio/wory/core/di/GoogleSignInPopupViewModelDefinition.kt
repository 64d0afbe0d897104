/*
 * Koin definition that creates a GoogleSignInPopupViewModel without resolving any dependencies.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.onboarding.popup.GoogleSignInPopupViewModel
import org.koin.core.definition.Definition

val GoogleSignInPopupViewModelDefinition: Definition<GoogleSignInPopupViewModel> = {
    GoogleSignInPopupViewModel()
}
