/*
 * Constructs SettingsViewModel for Koin by drawing six use cases from the resolving scope,
 * covering the profile, logout, renewing buyings, and reading and changing feature statuses.
 * GetProfile and Logout are also requested by other definitions in this package, each time by type
 * from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.main.usecase.Logout
import com.mivelio.wory.ui.main.main.usecase.RenewBuyings
import com.mivelio.wory.ui.main.settings.main.SettingsViewModel
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeEurovisionFeatureStatus
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeVibrationStatus
import com.mivelio.wory.ui.main.settings.main.usecase.GetVibrationStatus
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsViewModelDefinition: Function2<Scope, DefinitionParameters, SettingsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsViewModel {
        // Arguments bind by position, so this order must follow the constructor's parameter order.
        return SettingsViewModel(
            scope.get<GetProfile>(),
            scope.get<Logout>(),
            scope.get<RenewBuyings>(),
            scope.get<GetVibrationStatus>(),
            scope.get<ChangeVibrationStatus>(),
            scope.get<ChangeEurovisionFeatureStatus>()
        )
    }
}
