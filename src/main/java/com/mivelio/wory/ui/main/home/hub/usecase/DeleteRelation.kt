/*
 * Passes the relation id from its params to the settings repository's deleteSync and returns that
 * call's String result unchanged.
 */
package com.mivelio.wory.ui.main.home.hub.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository

class DeleteRelation(
    private val repository: SettingsRepository,
) : UseCase<String, DeleteRelation.DeleteRelationParams>() {

    override suspend fun run(params: DeleteRelationParams) =
        repository.deleteSync(params.relationID)

    data class DeleteRelationParams(val relationID: String)
}
