/*
 * Builds a DeleteAccount instance for Koin, passing it the SettingsRepository resolved from the
 * scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository
import com.mivelio.wory.ui.main.settings.main.usecase.DeleteAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteAccountFactory : Function2<Scope, DefinitionParameters, DeleteAccount> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteAccount {
        // A new DeleteAccount is made per invoke, and get fails if no SettingsRepository is
        // defined.
        return DeleteAccount(
            scope.get<SettingsRepository>()
        )
    }
}
