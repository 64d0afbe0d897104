package billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Tells [connected] whether the billing client's connection is up: true once set up, false when it drops.
 * The client may answer inside startConnection, before anyone collects, so each answer waits for a collector.
 */
class BillingConnectionListener(
    private val scope: CoroutineScope,
    private val connected: MutableSharedFlow<Boolean>,
) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        scope.launch { tell(result.responseCode == BillingClient.BillingResponseCode.OK) }
    }

    override fun onBillingServiceDisconnected() {
        scope.launch { tell(false) }
    }

    private suspend fun tell(up: Boolean) {
        connected.subscriptionCount.first { it > 0 }
        connected.emit(up)
    }
}
