/*
 * Constructs SettingsEditProfileViewModel for Koin from three use cases in the resolving scope,
 * covering profile info changes, account deletion and logout.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.main.usecase.Logout
import com.mivelio.wory.ui.main.settings.edit.SettingsEditProfileViewModel
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeProfileInfo
import com.mivelio.wory.ui.main.settings.main.usecase.DeleteAccount
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsEditProfileViewModelDefinition: Function2<Scope, DefinitionParameters, SettingsEditProfileViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsEditProfileViewModel {
        // All three lookups finish before construction, so a missing definition makes Koin throw
        // and no view model is built.
        return SettingsEditProfileViewModel(
            scope.get<ChangeProfileInfo>(),
            scope.get<DeleteAccount>(),
            scope.get<Logout>()
        )
    }
}
