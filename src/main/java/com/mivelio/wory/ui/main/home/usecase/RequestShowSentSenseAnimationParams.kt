/*
 * Builds the parameters for the sent-sense animation from a Bundle and from the first user emitted
 * by the repository's profile flow.
 */
package com.mivelio.wory.ui.main.home.usecase

import android.os.Bundle
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.ShowSenseAnimationParams
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import kotlinx.coroutines.flow.firstOrNull

class RequestShowSentSenseAnimationParams(private val repository: HomeRepository) :
    UseCase<ShowSenseAnimationParams, RequestShowSentSenseAnimationParams.RequestShowSentSenseAnimationParamsParams>() {
    override suspend fun run(params: RequestShowSentSenseAnimationParamsParams): Result<Failure, ShowSenseAnimationParams> {
        // firstOrNull suspends until the flow emits or completes; a flow that completes empty
        // leaves user null, so the user colour falls back to 0.
        val user = repository.subscribeToProfileUpdates().firstOrNull()
        // -1 when the bundle has no "senses" entry.
        val senseType = params.bundle.getInt("senses", -1)
        // Null when "value" is missing; MoodType.from then receives null and the relation colour
        // becomes 0.
        val relation = params.bundle.getParcelable<Relations>("value")
        // Success is returned in every case; missing data only turns into these defaults.
        return Result.success(
            ShowSenseAnimationParams(
                senseType,
                MoodType.from(relation?.todayData?.mood()),
                user?.moodColor ?: 0,
                relation?.moodColor ?: 0
            )
        )
    }

    data class RequestShowSentSenseAnimationParamsParams(val bundle: Bundle)
}
