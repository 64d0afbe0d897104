package com.mivelio.wory.ui.main.sizes

import com.mivelio.wory.core.di.*
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.DeleteAdditionalData
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.SaveAdditionalData
import com.mivelio.wory.ui.main.sizes.bra.usecase.SaveBra
import com.mivelio.wory.ui.main.sizes.hats.usecase.SaveHats
import com.mivelio.wory.ui.main.sizes.height.usecase.SaveHeight
import com.mivelio.wory.ui.main.sizes.jeans.usecase.SaveJeans
import com.mivelio.wory.ui.main.sizes.panties.usecase.SavePanties
import com.mivelio.wory.ui.main.sizes.pants.usecase.SavePants
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository
import com.mivelio.wory.ui.main.sizes.rings.finger.usecase.SaveFinger
import com.mivelio.wory.ui.main.sizes.shirts.usecase.SaveShirts
import com.mivelio.wory.ui.main.sizes.shoes.usecase.SaveShoes
import com.mivelio.wory.ui.main.sizes.shorts.usecase.SaveShorts
import com.mivelio.wory.ui.main.sizes.size.usecase.SetSizeSystem
import com.mivelio.wory.ui.main.sizes.top.usecase.SaveTop
import com.mivelio.wory.ui.main.statistics.repository.FragmentStatisticsRepository
import com.mivelio.wory.ui.main.statistics.usecase.GetStepsStatistics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What the sizes, statistics and settings screens resolve through Koin beyond mainScreenModule, built
 * from the app's own definitions.
 */
val sizesScreensModule = module {
    factory<SaveSizesRepository> { SaveSizesRepository.SaveSizesRepositoryImpl(get(), get()) }
    factory<FragmentStatisticsRepository> { FragmentStatisticsRepository.FragmentStatisticsRepositoryImpl(get(), get()) }

    factory { SetSizeSystem(get()) }
    factory { SaveHeight(get()) }
    factory { SaveHats(get()) }
    factory { SaveTop(get()) }
    factory { SaveShirts(get()) }
    factory { SaveJeans(get()) }
    factory { SavePants(get()) }
    factory { SaveShorts(get()) }
    factory { SavePanties(get()) }
    factory { SaveBra(get()) }
    factory { SaveShoes(get()) }
    factory { SaveFinger(get()) }
    factory { SaveAdditionalData(get()) }
    factory { DeleteAdditionalData(get()) }
    factory { GetStepsStatistics(get()) }
    factory(definition = ChangeProfileInfoFactory)
    factory(definition = DeleteAccountFactory)
    factory(definition = GetVibrationStatusFactory)
    factory(definition = ChangeVibrationStatusFactory)
    factory(definition = ChangeEurovisionFeatureStatusFactory)

    viewModel(definition = AllSizesListViewModelDefinition)
    viewModel(definition = EditSizeSystemViewModelDefinition)
    viewModel(definition = EditHeightViewModelDefinition)
    viewModel(definition = EditHatsViewModelDefinition)
    viewModel(definition = EditTopViewModelDefinition)
    viewModel(definition = EditShirtsViewModelDefinition)
    viewModel(definition = EditJeansViewModelDefinition)
    viewModel(definition = EditPantsViewModelDefinition)
    viewModel(definition = EditShortsViewModelDefinition)
    viewModel(definition = EditPantiesViewModelDefinition)
    viewModel(definition = EditBraViewModelDefinition)
    viewModel(definition = EditShoesViewModelDefinition)
    viewModel(definition = AllFingersFragmentViewModelDefinition)
    viewModel(definition = EditFingerViewModelDefinition)
    viewModel(definition = AllAdditionalDataViewModelDefinition)
    viewModel(definition = EditAdditionalDataViewModelDefinition)
    viewModel(definition = RelationAllSizesViewModelDefinition)
    viewModel(definition = RelationsRingsListViewModelDefinition)
    viewModel(definition = RelationSizeItemViewModelDefinition)
    viewModel(definition = StatisticsFragmentViewModelDefinition)
    viewModel { SettingsViewModelDefinition(this, it) }
    viewModel { SettingsEditProfileViewModelDefinition(this, it) }
}
