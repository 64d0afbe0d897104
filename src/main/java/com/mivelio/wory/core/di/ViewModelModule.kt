/*
 * Registers every screen ViewModel with Koin, so Android screens can obtain them through Koin's
 * ViewModel lookup rather than building them by hand. Each of the 46 entries builds one class from
 * a single constructor argument that Koin resolves from other loaded modules. These are blueprints
 * only: nothing is constructed until a screen asks for a ViewModel, and the Android ViewModel
 * machinery then keeps that instance alive for its owner.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.core.service.firebase.FireBaseViewModel
import com.mivelio.wory.ui.login.code.CodeFragmentViewModel
import com.mivelio.wory.ui.login.email.confirm.ConfirmEmailAddressViewModel
import com.mivelio.wory.ui.login.email.request.RequestEmailViewModel
import com.mivelio.wory.ui.login.onboarding.OnboardingViewModel
import com.mivelio.wory.ui.login.onboarding.popup.GoogleSignInPopupViewModel
import com.mivelio.wory.ui.login.phone.PhoneInputViewModel
import com.mivelio.wory.ui.login.phone.popup.ErrorPopupViewModel
import com.mivelio.wory.ui.login.registration.RegistrationFragmentViewModel
import com.mivelio.wory.ui.main.home.HomeFragmentViewModel
import com.mivelio.wory.ui.main.home.friends.list.FriendsListFragmentViewModel
import com.mivelio.wory.ui.main.home.friends.sizes.item.RelationSizeItemViewModel
import com.mivelio.wory.ui.main.home.friends.sizes.list.RelationAllSizesViewModel
import com.mivelio.wory.ui.main.home.friends.sizes.rings.RelationsRingsListViewModel
import com.mivelio.wory.ui.main.home.hub.details.PartnersHubDetailsViewModel
import com.mivelio.wory.ui.main.home.hub.list.PartnersHubFragmentViewModel
import com.mivelio.wory.ui.main.home.list.ListScreenViewModel
import com.mivelio.wory.ui.main.home.list.dialog.GoogleSignInViewModel
import com.mivelio.wory.ui.main.home.list.dialog.MoodDialogViewModel
import com.mivelio.wory.ui.main.home.requests.RequestsViewModel
import com.mivelio.wory.ui.main.home.sens.senses.SensesPackPopupViewModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensPopupViewModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensesPaywallViewModel
import com.mivelio.wory.ui.main.home.timeline.TimelineViewModel
import com.mivelio.wory.ui.main.home.ui.feedback.FeedbackDialogViewModel
import com.mivelio.wory.ui.main.main.MainActivityViewModel
import com.mivelio.wory.ui.main.settings.edit.SettingsEditProfileViewModel
import com.mivelio.wory.ui.main.settings.main.SettingsViewModel
import com.mivelio.wory.ui.main.sizes.additional.additional.EditAdditionalDataViewModel
import com.mivelio.wory.ui.main.sizes.additional.list.AllAdditionalDataViewModel
import com.mivelio.wory.ui.main.sizes.bra.EditBraViewModel
import com.mivelio.wory.ui.main.sizes.hats.EditHatsViewModel
import com.mivelio.wory.ui.main.sizes.height.EditHeightViewModel
import com.mivelio.wory.ui.main.sizes.jeans.EditJeansViewModel
import com.mivelio.wory.ui.main.sizes.list.AllSizesListViewModel
import com.mivelio.wory.ui.main.sizes.panties.EditPantiesViewModel
import com.mivelio.wory.ui.main.sizes.pants.EditPantsViewModel
import com.mivelio.wory.ui.main.sizes.rings.finger.EditFingerViewModel
import com.mivelio.wory.ui.main.sizes.rings.list.AllFingersFragmentViewModel
import com.mivelio.wory.ui.main.sizes.shirts.EditShirtsViewModel
import com.mivelio.wory.ui.main.sizes.shoes.EditShoesViewModel
import com.mivelio.wory.ui.main.sizes.shorts.EditShortsViewModel
import com.mivelio.wory.ui.main.sizes.size.EditSizeSystemViewModel
import com.mivelio.wory.ui.main.sizes.top.EditTopViewModel
import com.mivelio.wory.ui.main.statistics.StatisticsFragmentViewModel
import com.mivelio.wory.ui.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The definitions take effect only once this module is loaded into Koin alongside the modules that
 * provide the constructor arguments. Resolution is lazy, so the order of entries here does not
 * matter. A missing dependency does not fail at startup; it fails when the affected ViewModel is
 * first requested.
 */
val viewModelModule = module{
    // get() takes its type from the constructor parameter it fills. If a ViewModel's constructor
    // changes, for example to two parameters, its entry needs a matching second get() or the build
    // breaks. If the parameter type changes to one no loaded module provides, the build still
    // passes but the lookup fails at runtime.
    viewModel { SplashViewModel(get()) }
    viewModel { MainActivityViewModel(get()) }
    viewModel { RegistrationFragmentViewModel(get()) }
    viewModel { OnboardingViewModel(get()) }
    viewModel { HomeFragmentViewModel(get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { SettingsEditProfileViewModel(get()) }
    viewModel { ListScreenViewModel(get()) }
    viewModel { FriendsListFragmentViewModel(get()) }
    viewModel { EditSizeSystemViewModel(get()) }
    viewModel { EditHeightViewModel(get()) }
    viewModel { EditHatsViewModel(get()) }
    viewModel { EditTopViewModel(get()) }
    viewModel { EditJeansViewModel(get()) }
    viewModel { EditPantsViewModel(get()) }
    viewModel { EditShoesViewModel(get()) }
    // Each sizes editor, such as this finger editor next to the height, hats and top editors, has
    // its own entry. A new editor screen gets no ViewModel from Koin until a line for it is added
    // here.
    viewModel { EditFingerViewModel(get()) }
    viewModel { EditAdditionalDataViewModel(get()) }
    viewModel { RelationAllSizesViewModel(get()) }
    viewModel { RelationSizeItemViewModel(get()) }
    viewModel { AllSizesListViewModel(get()) }
    viewModel { AllFingersFragmentViewModel(get()) }
    viewModel { AllAdditionalDataViewModel(get()) }
    viewModel { RelationsRingsListViewModel(get()) }
    viewModel { EditShirtsViewModel(get()) }
    viewModel { EditShortsViewModel(get()) }
    viewModel { EditPantiesViewModel(get()) }
    viewModel { EditBraViewModel(get()) }
    viewModel { FeedbackDialogViewModel(get()) }
    viewModel { StatisticsFragmentViewModel(get()) }
    viewModel { SensesPackPopupViewModel(get()) }
    viewModel { MoodDialogViewModel(get()) }
    viewModel { PartnersHubFragmentViewModel(get()) }
    viewModel { PartnersHubDetailsViewModel(get()) }
    // This class lives in the core service package, not the ui packages, yet it is declared the
    // same way. Callers therefore get it through the ViewModel lookup with the same owner-bound
    // lifetime as the screen models.
    viewModel { FireBaseViewModel(get()) }
    viewModel { PhoneInputViewModel(get()) }
    viewModel { CodeFragmentViewModel(get()) }
    // This and GoogleSignInPopupViewModel below are separate classes from different packages, the
    // home list dialog and the onboarding popup. Each needs its own entry.
    viewModel { GoogleSignInViewModel(get()) }
    viewModel { RequestsViewModel(get()) }
    viewModel { TimelineViewModel(get()) }
    viewModel { GoogleSignInPopupViewModel(get()) }
    viewModel { ErrorPopupViewModel(get()) }
    viewModel { CustomSensPopupViewModel(get()) }
    viewModel { CustomSensesPaywallViewModel(get()) }
    viewModel { RequestEmailViewModel(get()) }
    // Each class is listed once here, and each entry's single get() depends only on that class's
    // constructor.
    viewModel { ConfirmEmailAddressViewModel(get()) }
}
