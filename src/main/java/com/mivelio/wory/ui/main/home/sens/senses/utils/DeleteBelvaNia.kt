/*
 * Deletes a sense's BelvaNia entry: the UseCase base calls run, which passes the sense ID straight
 * to the repository and returns its result.
 */
package com.mivelio.wory.ui.main.home.sens.senses.utils

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository

class DeleteBelvaNia(
    private val repository: SendSensesRepository
) : UseCase<Any, DeleteBelvaNia.DeleteBelvaNiaParams>() {

    override suspend fun run(params: DeleteBelvaNiaParams) =
        repository.deleteBelvaNia(params.senseID)

    data class DeleteBelvaNiaParams(val senseID: Int)
}
