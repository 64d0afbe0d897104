/*
 * Wraps the list-screen repository's createSubscription call as a use case that takes no
 * parameters and yields a Boolean result.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository

class CreateSubscription(private val repository: ListScreenRepository) :
    UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None) =
        repository.createSubscription()

}
