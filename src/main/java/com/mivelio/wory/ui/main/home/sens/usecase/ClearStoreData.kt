/*
 * Clears stored data through BelvaNiaRepository; it takes no input, so callers pass UseCase.None.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository

class ClearStoreData(
    private val repository: BelvaNiaRepository
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None) = repository.clearStoreData()
}
