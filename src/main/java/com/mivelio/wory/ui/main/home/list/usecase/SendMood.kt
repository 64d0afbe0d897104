/*
 * Passes a mood, its color and a message to the list-screen repository's sendMoodAsync, and the
 * use case yields UseCase.None.
 */
package com.mivelio.wory.ui.main.home.list.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository

class SendMood(private val repository: ListScreenRepository) :
    UseCase<UseCase.None, SendMood.SendMoodParams>() {

    override suspend fun run(params: SendMoodParams) =
        repository.sendMoodAsync(params.mood, params.color, params.moodMessage)

    /**
     * Every field accepts null and is forwarded exactly as given.
     */
    data class SendMoodParams(val mood: String?, val color: Int?, val moodMessage: String?)

}
