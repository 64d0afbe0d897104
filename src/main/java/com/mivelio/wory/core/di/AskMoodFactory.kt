/*
 * Builds an AskMood instance for Koin, taking its HomeRepository from the given scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.usecase.AskMood
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AskMoodFactory : Function2<Scope, DefinitionParameters, AskMood> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AskMood {
        // Each call makes a new AskMood, and get fails if the scope cannot resolve a
        // HomeRepository.
        return AskMood(
            scope.get<HomeRepository>()
        )
    }
}
