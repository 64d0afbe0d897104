/*
 * Wraps the repository's bra save as a use case: the parameter object carries a size type and a
 * size, and run passes both straight to saveBra, returning its failure-or-user result.
 */
package com.mivelio.wory.ui.main.sizes.bra.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository

class SaveBra(
  private val repository: SaveSizesRepository
) : UseCase<UserModel, SaveBra.SaveBraParams>() {

  data class SaveBraParams(
    val sizeType: String,
    val size: String
  )

  override suspend fun run(params: SaveBraParams): Result<Failure, UserModel> {
    return repository.saveBra(params.sizeType, params.size)
  }

}
