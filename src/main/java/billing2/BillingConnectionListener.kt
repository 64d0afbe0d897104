package billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Tells [connected] whether the billing client's connection is up: true once set up, false when it drops. */
class BillingConnectionListener(
    private val scope: CoroutineScope,
    private val connected: MutableSharedFlow<Boolean>,
) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        scope.launch { connected.emit(result.responseCode == BillingClient.BillingResponseCode.OK) }
    }

    override fun onBillingServiceDisconnected() {
        scope.launch { connected.emit(false) }
    }
}
