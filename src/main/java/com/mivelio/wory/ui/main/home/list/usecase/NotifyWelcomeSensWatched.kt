/*
 * Turns the home repository's welcome-sens-watched call into a use case that takes no parameters
 * and produces a Boolean result.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class NotifyWelcomeSensWatched(private val repository: HomeRepository) :
    UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None) = repository.notifyWelcomeSensWatched()

}
