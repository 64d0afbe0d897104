/*
 * Declares the Koin module that registers the view model factories, so Koin can build them for
 * activities and fragments on request. Most entries pass a definition object straight to
 * viewModel(); a few wrap one in a lambda, and one constructs its view model inline. The module
 * must be loaded into Koin before any of these is requested.
 */
@file:JvmName("ViewModelModuleKt")

package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.social.LoginWithGoogleViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * override = false makes Koin reject a second definition for the same view model type instead of
 * replacing it, and createdAtStart = false leaves each one to be built lazily on first request.
 */
val viewModelModule: Module = module(override = false, createdAtStart = false) {
  // Each definition object is a function of scope and parameters, so it serves directly as the
  // factory.
  viewModel(definition = MainActivityViewModelDefinition)
  viewModel(definition = EditSizeSystemViewModelDefinition)
  viewModel(definition = EditHeightViewModelDefinition)
  viewModel(definition = EditHatsViewModelDefinition)
  viewModel(definition = EditTopViewModelDefinition)
  viewModel(definition = EditJeansViewModelDefinition)
  viewModel(definition = EditPantsViewModelDefinition)
  viewModel(definition = EditShoesViewModelDefinition)
  viewModel(definition = EditFingerViewModelDefinition)
  viewModel(definition = EditAdditionalDataViewModelDefinition)
  viewModel(definition = RelationAllSizesViewModelDefinition)
  viewModel(definition = RelationSizeItemViewModelDefinition)
  viewModel(definition = AllSizesListViewModelDefinition)
  viewModel(definition = AllAdditionalDataViewModelDefinition)
  viewModel(definition = AllFingersFragmentViewModelDefinition)
  viewModel(definition = CodeFragmentViewModelDefinition)
  viewModel(definition = ConfirmEmailAddressViewModelDefinition)
  viewModel(definition = CustomSensPopupViewModelDefinition)
  viewModel(definition = CustomSensesPaywallViewModelDefinition)
  viewModel(definition = EditBraViewModelDefinition)
  viewModel(definition = EditPantiesViewModelDefinition)
  viewModel(definition = EditShirtsViewModelDefinition)
  viewModel(definition = EditShortsViewModelDefinition)
  viewModel(definition = ErrorPopupViewModelDefinition)
  viewModel(definition = FeedbackDialogViewModelDefinition)
  viewModel(definition = FireBaseViewModelDefinition)
  viewModel(definition = GoogleSignInPopupViewModelDefinition)
  viewModel(definition = GoogleSignInViewModelDefinition)
  viewModel(definition = MoodDialogViewModelDefinition)
  viewModel(definition = OnboardingViewModelDefinition)
  viewModel(definition = PartnersHubDetailsViewModelDefinition)
  viewModel(definition = PartnersHubFragmentViewModelDefinition)
  viewModel(definition = PhoneInputViewModelDefinition)
  viewModel(definition = RegistrationFragmentViewModelDefinition)
  viewModel(definition = RelationsRingsListViewModelDefinition)
  viewModel(definition = RequestEmailViewModelDefinition)
  viewModel(definition = RequestsViewModelDefinition)
  viewModel(definition = SensesPackPopupViewModelDefinition)
  viewModel(definition = TimelineViewModelDefinition)
  viewModel(definition = StatisticsFragmentViewModelDefinition)
  // These lambdas receive the scope as this and the parameters as it and forward both to the
  // definition, which has the same effect as passing the definition directly.
  viewModel { FriendsListFragmentViewModelDefinition(this, it) }
  viewModel { HomeFragmentViewModelDefinition(this, it) }
  viewModel { ListScreenViewModelDefinition(this, it) }
  viewModel { SettingsViewModelDefinition(this, it) }
  viewModel { SettingsEditProfileViewModelDefinition(this, it) }
  // Each get() takes its type from LoginWithGoogleViewModel's constructor parameters and resolves
  // it from the scope.
  viewModel { LoginWithGoogleViewModel(get(), get()) }
}
