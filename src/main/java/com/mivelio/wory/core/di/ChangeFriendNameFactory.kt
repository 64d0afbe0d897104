/*
 * Builds a ChangeFriendName instance for Koin, resolving the HomeRepository it needs from the
 * scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.friends.list.usecase.ChangeFriendName
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangeFriendNameFactory : Function2<Scope, DefinitionParameters, ChangeFriendName> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangeFriendName {
        // A new ChangeFriendName is made per invoke, and the repository lookup fails if no
        // HomeRepository is defined.
        return ChangeFriendName(
            scope.get<HomeRepository>()
        )
    }
}
