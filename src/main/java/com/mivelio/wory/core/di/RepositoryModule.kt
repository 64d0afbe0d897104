/*
 * Registers the repository layer in Koin by binding each repository interface to its nested Impl
 * class. Every binding uses factory, so each injection point gets a fresh instance and no
 * repository state is shared between screens. Each get() call resolves a constructor argument by
 * the type that parameter expects, so those types must be defined somewhere in the running Koin
 * graph.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository
import com.mivelio.wory.ui.login.email.request.repository.EmailRepository
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository
import com.mivelio.wory.ui.login.phone.repository.PhoneInputRepository
import com.mivelio.wory.ui.login.registration.repository.RegistrationRepository
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository
import com.mivelio.wory.ui.main.home.list.dialog.repository.GoogleSignInPopupRepository
import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.requests.repository.RequestsRepository
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository
import com.mivelio.wory.ui.main.home.timeline.repository.TimelineRepository
import com.mivelio.wory.ui.main.main.repository.MainRepository
import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository
import com.mivelio.wory.ui.main.statistics.repository.FragmentStatisticsRepository
import com.mivelio.wory.ui.splash.repository.SetRelationRepository
import org.koin.dsl.module

/**
 * Must be passed to startKoin together with the modules that provide the Impl constructors'
 * dependencies. Otherwise any get() here fails when that repository is first requested, not when
 * the app starts.
 */
val repositoryModule = module {

    // Declaring the interface as the type parameter registers the binding under
    // PhoneInputRepository. Callers must ask for the interface, because the Impl class itself is
    // not registered.
    factory<PhoneInputRepository> {
        PhoneInputRepository.PhoneInputRepositoryImpl(get())
    }

    factory<RegistrationRepository> {
        RegistrationRepository.RegistrationRepositoryImpl(get(), get())
    }

    factory<OnboardingRepository> {
        OnboardingRepository.OnboardingRepositoryImpl(get(), get())
    }

    factory<HomeRepository> {
        // Seven get() calls resolve seven arguments independently by type. Reordering the Impl's
        // parameters needs no change here unless a new type has no definition.
        HomeRepository.HomeRepositoryImpl(get(), get(), get(), get(), get(), get(), get())
    }

    factory<SettingsRepository> {
        SettingsRepository.SettingsRepositoryImpl(get(), get(), get())
    }

    factory<ListScreenRepository> {
        ListScreenRepository.ListScreenRepositoryImpl(get(), get(), get())
    }

    factory<SendSensesRepository> {
        SendSensesRepository.SendSensesRepositoryImpl(get(), get(), get(), get())
    }

    factory<SaveSizesRepository> {
        SaveSizesRepository.SaveSizesRepositoryImpl(get(), get())
    }

    factory<FragmentStatisticsRepository> {
        FragmentStatisticsRepository.FragmentStatisticsRepositoryImpl(get(), get())
    }

    // A new instance is built on every request, so any cache held in this repository lasts only as
    // long as its consumer.
    factory<PartnersHubRepository> { PartnersHubRepository.PartnersHubRepositoryImpl(get(), get(), get()) }

    factory<SetRelationRepository> { SetRelationRepository.SetRelationRepositoryImpl(get(), get()) }

    factory<MainRepository> { MainRepository.MainRepositoryImpl(get(), get()) }

    factory<CodeFragmentRepository> {
        CodeFragmentRepository.CodeFragmentRepositoryImpl(get(), get())
    }

    factory<GoogleSignInPopupRepository> {
        GoogleSignInPopupRepository.GoogleSignInPopupRepositoryImpl(
            get()
        )
    }

    factory<RequestsRepository> {
        RequestsRepository.RequestsRepositoryImpl(get(), get())
    }

    // Needs exactly one resolvable dependency.
    factory<TimelineRepository> { TimelineRepository.TimelineRepositoryImpl(get()) }

    factory<BelvaNiaRepository> { BelvaNiaRepository.BelvaNiaRepositoryImpl(get(), get(), get()) }

    // Adding another repository follows the same pattern: one factory per interface with one get()
    // per constructor parameter.
    factory<EmailRepository> { EmailRepository.EmailRepositoryImpl(get(), get()) }
}
