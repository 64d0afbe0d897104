/*
 * Exposes a RepositoryQueryAdapter as a flow use case by passing execute's Unit params to its run.
 */
package app.flow.bridge

import app.friends.RepositoryQueryAdapter
import domain.base.BaseFlowUseCase

class CollectorBridge(val collector: RepositoryQueryAdapter) : BaseFlowUseCase<Unit, Any?>() {
    override suspend fun execute(params: Unit) = collector.run(params)
}
