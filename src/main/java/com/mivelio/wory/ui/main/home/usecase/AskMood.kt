/*
 * Passes the relationId to HomeRepository.askMood and returns its String result as a use case.
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class AskMood(private val repository: HomeRepository) : UseCase<String, AskMood.AskMoodParams>() {
    override suspend fun run(params: AskMoodParams) = repository.askMood(params.relationId)
    data class AskMoodParams(val relationId: String)
}
