package subscriptions

import app.paywall.FeatureFlag
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow

/** The paywall variant that remote config picks ("discount", "b", "c", "d" or the default). */
class ObservePaywallUseCase(private val flag: FeatureFlag) : BaseFlowUseCase<Unit, String>() {
    override suspend fun execute(parameters: Unit): Flow<String> = flag.value()
}
