package usecase

import app.timeline.TimelineRepositoryImpl
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import notificationlist.NotificationListItem

/** The timeline's items, for home to know whether there is any. */
class ListenHomeStatesUseCase(private val repository: TimelineRepositoryImpl) : BaseFlowUseCase<Unit, List<NotificationListItem>>() {
    override suspend fun execute(parameters: Unit): Flow<List<NotificationListItem>> = repository.getTimeLine()
}
