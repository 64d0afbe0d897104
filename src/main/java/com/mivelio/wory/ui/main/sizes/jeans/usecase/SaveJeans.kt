/*
 * Saves jeans length and waist through SaveSizesRepository: run passes both strings unchanged to
 * saveJeans, and the UseCase base yields a UserModel result.
 */
package com.mivelio.wory.ui.main.sizes.jeans.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveJeans(private val repository: SaveSizesRepository) :
        UseCase<UserModel, SaveJeans.SaveJeansParams>() {

    override suspend fun run(params: SaveJeansParams) = repository.saveJeans(params.length, params.waist)

    data class SaveJeansParams(val length: String, val waist: String)
}
