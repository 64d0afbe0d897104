@file:JvmName("ViewModelModuleKt")

package com.mivelio.wory.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * With override = false, a second definition for any of these ViewModel types fails when the
 * module loads; createdAtStart = false leaves each instance to be built on first request.
 */
val viewModelModule: Module = module(override = false, createdAtStart = false) {
  viewModel(definition = SplashViewModelDefinition)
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
}
