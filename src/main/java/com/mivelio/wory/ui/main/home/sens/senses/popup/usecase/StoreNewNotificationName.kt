/*
 * Passes a custom notification name to BelvaNiaRepository.storeCustomNotificationName and returns
 * its result, a list of BelvaNiaResponseModel, unchanged. The params class only carries that name
 * through the UseCase signature.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository

class StoreNewNotificationName(
    private val repository: BelvaNiaRepository,
) : UseCase<List<BelvaNiaResponseModel>, StoreNewNotificationName.StoreNewNotificationNameParams>() {
    override suspend fun run(
        params: StoreNewNotificationNameParams
    ) = repository.storeCustomNotificationName(params.name)

    data class StoreNewNotificationNameParams(val name: String)
}
