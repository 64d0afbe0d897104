/*
 * Renames a friend. run hands the params' id and new name to HomeRepository.changeFriendName and
 * returns its Result, either a Failure or a UserModel. Note that the params list newName before
 * id.
 */
package com.mivelio.wory.ui.main.home.friends.list.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class ChangeFriendName(private val repository: HomeRepository) : UseCase<UserModel, ChangeFriendName.ChangeFriendNameParams>() {

    override suspend fun run(params: ChangeFriendNameParams): Result<Failure, UserModel> = repository.changeFriendName(params.id, params.newName)

    data class ChangeFriendNameParams(val newName: String, val id: Int)
}
