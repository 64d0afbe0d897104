/*
 * Runs the list-screen repository's requestGooglePopup as a use case with no parameters and a
 * Boolean result.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository

class RequestGooglePopup(private val repository: ListScreenRepository) :
    UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None) =
        repository.requestGooglePopup()

}
