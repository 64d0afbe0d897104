/*
 * Exposes the home repository's share-link updates, typed as Boolean, through a SharedFlowUseCase
 * whose run takes no parameters.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.SharedFlowUseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class SubscribeToObimyShareLinkUpdates(private val repository: HomeRepository) :
    SharedFlowUseCase<Boolean>() {

    override fun run() = repository.subscribeToObimySensShareLinkUpdates()

}
