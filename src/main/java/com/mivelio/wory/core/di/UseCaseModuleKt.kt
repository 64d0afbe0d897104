/*
 * Registers the login, home-screen and size-editing use cases in a Koin module, each as a factory
 * whose repository argument Koin resolves with get() from bindings defined outside this module. No
 * state is held here, and every injection request builds a fresh instance. If no matching
 * repository binding is loaded, resolution fails when that use case is first requested.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.code.usecase.SendCode
import com.mivelio.wory.ui.login.phone.usecase.SendPhone
import com.mivelio.wory.ui.login.registration.usecase.SaveInfo
import com.mivelio.wory.ui.main.home.hub.usecase.DeleteRelation
import com.mivelio.wory.ui.main.home.list.usecase.ReadNotification
import com.mivelio.wory.ui.main.home.list.usecase.SendMood
import com.mivelio.wory.ui.main.home.sens.usecase.SendSenses
import com.mivelio.wory.ui.main.home.usecase.GetTodayInfo
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.DeleteAdditionalData
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.SaveAdditionalData
import com.mivelio.wory.ui.main.sizes.hats.usecase.SaveHats
import com.mivelio.wory.ui.main.sizes.height.usecase.SaveHeight
import com.mivelio.wory.ui.main.sizes.jeans.usecase.SaveJeans
import com.mivelio.wory.ui.main.sizes.pants.usecase.SavePants
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository
import com.mivelio.wory.ui.main.sizes.rings.finger.usecase.SaveFinger
import com.mivelio.wory.ui.main.sizes.shoes.usecase.SaveShoes
import com.mivelio.wory.ui.main.sizes.size.usecase.SetSizeSystem
import com.mivelio.wory.ui.main.sizes.top.usecase.SaveTop
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The order of definitions in this block does not affect resolution, because Koin looks each one
 * up by type when get() runs.
 */
val useCaseModule: Module = module {
    // factory rather than single means the lambda runs again on every request, so no instance is
    // shared between callers.
    factory {
        // get() takes its type from the constructor's repository parameter, so each use case
        // receives whichever binding matches that parameter's type.
        SendPhone(repository = get())
    }
    factory {
        SaveInfo(repository = get())
    }
    factory {
        SendCode(repository = get())
    }
    factory {
        SaveSizesRepository(repository = get())
    }
    factory {
        DeleteRelation(repository = get())
    }
    factory {
        SendMood(repository = get())
    }
    factory {
        SendSenses(repository = get())
    }
    factory {
        SaveFinger(repository = get())
    }
    factory {
        SaveTop(repository = get())
    }
    factory {
        SaveHats(repository = get())
    }
    factory {
        SaveHeight(repository = get())
    }
    factory {
        SaveJeans(repository = get())
    }
    factory {
        SaveShoes(repository = get())
    }
    factory {
        SavePants(repository = get())
    }
    factory {
        GetTodayInfo(repository = get())
    }
    factory {
        SaveAdditionalData(repository = get())
    }
    factory {
        SetSizeSystem(repository = get())
    }
    factory {
        DeleteAdditionalData(repository = get())
    }
    factory {
        ReadNotification(repository = get())
    }
}
