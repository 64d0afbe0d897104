/*
 * Builds a CreateSubscription instance for Koin, passing in a ListScreenRepository taken from the
 * scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository
import com.mivelio.wory.ui.main.home.list.usecase.CreateSubscription
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateSubscriptionFactory : Function2<Scope, DefinitionParameters, CreateSubscription> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateSubscription {
        // Each invoke yields a new CreateSubscription, and it fails if no ListScreenRepository can
        // be resolved.
        return CreateSubscription(
            scope.get<ListScreenRepository>()
        )
    }
}
