package com.mivelio.wory.ui.main.sizes

import android.content.SharedPreferences
import com.mivelio.wory.core.di.EditBraViewModelDefinition
import com.mivelio.wory.core.di.GetProfileFactory
import com.mivelio.wory.core.store.AnimationsStore
import com.mivelio.wory.core.store.ObimySenseNotificationStore
import com.mivelio.wory.core.store.SensesAnimationsStore
import com.mivelio.wory.core.store.TimelineStore
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.sizes.bra.usecase.SaveBra
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository
import com.mivelio.wory.ui.main.statistics.repository.FragmentStatisticsRepository
import com.mivelio.wory.ui.main.statistics.usecase.GetStepsStatistics
import org.koin.dsl.module

/** The definitions that the sizes, statistics and settings screens inject, as the app's modules make them. */
fun oldScreensModule(preferences: SharedPreferences) = module {
    single { preferences }
    single { UserStore() }
    single { TimelineStore() }
    single { ObimySenseNotificationStore() }
    single { SensesAnimationsStore() }
    single { AnimationsStore() }
    factory<HomeRepository> { HomeRepository.HomeRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) }
    factory<SaveSizesRepository> { SaveSizesRepository.SaveSizesRepositoryImpl(get(), get()) }
    factory<FragmentStatisticsRepository> { FragmentStatisticsRepository.FragmentStatisticsRepositoryImpl(get(), get()) }
    factory(definition = GetProfileFactory)
    factory { SaveBra(get()) }
    factory { GetStepsStatistics(get()) }
    factory(definition = EditBraViewModelDefinition)
}
