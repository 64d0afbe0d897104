/*
 * A use case that takes and returns Unit and asks the repository to refresh the timeline.
 */
package refreshtimeline

import domain.base.BaseUseCase

class RefreshTimelineUseCase(private val repository: RefreshTimelineRepository) :
    BaseUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit) {
        repository.refreshTimeLine()
    }
}
