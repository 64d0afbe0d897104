/*
 * Sends relation positions to the partners-hub repository and returns the UserModel that the
 * repository's saveRelationPositions yields.
 */
package com.mivelio.wory.ui.main.home.hub.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository

class SaveRelationPositions(
    val repository: PartnersHubRepository,
) : UseCase<UserModel, SaveRelationPositions.SaveRelationPositionsParams>() {

    override suspend fun run(params: SaveRelationPositionsParams) =
        repository.saveRelationPositions(params.positions)

    /**
     * Positions travel as one String that is handed on as is. Nothing here parses or checks its
     * format.
     */
    data class SaveRelationPositionsParams(val positions: String)
}
