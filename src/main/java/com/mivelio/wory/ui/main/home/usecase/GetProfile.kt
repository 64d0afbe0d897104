/*
 * Loads the current user's UserModel through HomeRepository.getProfileInfo, taking no parameters
 * (UseCase.None).
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class GetProfile(private val homeRepository: HomeRepository) : UseCase<UserModel, UseCase.None>() {
    override suspend fun run(params: None) = homeRepository.getProfileInfo()
}
