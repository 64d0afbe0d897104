package usecases

import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import rating.RatingNotificationSource

/** Emits each time the rating popup is due. */
class CheckShouldShowPopupUseCase(private val repository: RatingNotificationSource) : BaseFlowUseCase<Unit, Unit>() {
    override suspend fun execute(parameters: Unit): Flow<Unit> = repository.getRatingsNotification()
}
