/*
 * Wraps the Play Billing client so callers get products, owned purchases and purchase outcomes as
 * coroutine flows. Each public query first runs reconnectIfNeed, which builds a new client when
 * the state is None and waits while it is Connecting. It then fills the nullable product and
 * purchase state flows only while they are still null, so they act as caches. getPurchases
 * combines purchases with both product lists through merge, and purchase attempts and connection
 * failures are reported as PurchaseAction values on the events flow. When the process stops, the
 * connection is ended, the caches go back to null and the state returns to None, so the next call
 * reconnects and reloads.
 */
package com.mivelio.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import billing2.BillingConnectionListener
import billing2.BillingItem
import billing2.BillingManager
import billing2.ColorKeys
import billing2.PurchaseAction
import billing2.PurchasedItem as PurchaseItem
import billing2.SubscriptionDetails as SubscriptionOffer
import billing2.PlanKeys
import billing2.purchasesUpdatedJob
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates

class BillingManagerImpl(
    val context: Context,
    dispatcher: CoroutineDispatcher,
) : BillingManager {

    /**
     * None means a new client must be built, Connecting means a connection attempt is still
     * running, and Connected means queries and purchase flows may go ahead.
     */
    private enum class ConnectionState { None, Connecting, Connected }

    /**
     * SupervisorJob keeps one failing launched coroutine from cancelling the scope, so later
     * reconnects and listener callbacks still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Holds the coroutine that collects the current connection attempt's results; it is cancelled
     * before a new client is built, so an older collector stops changing the state.
     */
    private var reconnectJob: Job? = null

    private val connectionState = MutableStateFlow(ConnectionState.None)
    /**
     * Null means not loaded; reloadPurchases fills it with in-app and subscription purchases
     * together, and disconnect resets it.
     */
    val purchases = MutableStateFlow<List<Purchase>?>(null)
    /**
     * Null means not loaded yet or cleared by disconnect; reloadProducts queries only while it is
     * null.
     */
    private val inappProducts = MutableStateFlow<List<ProductDetails>?>(null)
    val subsProducts = MutableStateFlow<List<ProductDetails>?>(null)
    private val subsPurchases = MutableStateFlow<List<Purchase>?>(null)
    /**
     * With no replay or buffer, an action emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    val events = MutableSharedFlow<PurchaseAction>()
    private val eventFlow: Flow<PurchaseAction> = events
    /**
     * Reading this before reconnectIfNeed first assigns it throws IllegalStateException.
     */
    private var billingClient: BillingClient by Delegates.notNull()

    /**
     * Set on each purchase launch and not cleared in this class, so it keeps the last requested
     * product and offer token.
     */
    var pendingProductId: String? = null
    var pendingOfferToken: String? = null

    init {
        // Registered on the process lifecycle, so onStop runs when the app as a whole leaves the
        // foreground, not when a single activity stops.
        val listener = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                billingClient.endConnection()
                // Clearing the caches and resetting to None makes the next query or purchase build
                // a new client and reload everything.
                scope.launch {
                    disconnect()
                    connectionState.value = ConnectionState.None
                }
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(listener)
    }

    /**
     * A null token selects the in-app product, and a non-null token selects the subscription
     * product with that offer. The work runs in the scope, so this returns before the billing
     * screen opens.
     */
    override fun launchBillingFlow(activity: Activity, id: String, token: String?) {
        Timber.tag("Billing").i("buy: $id $token")
        pendingProductId = id
        pendingOfferToken = token
        scope.launch {
            reconnectIfNeed()
            reloadProducts()
            // Suspends until the state is Connected; if the attempt ended in None, this waits
            // until some later connection succeeds.
            connectionState.filter { it == ConnectionState.Connected }.first().let {
                try {
                    val productParams = if (token == null) {
                        // checkNotNull throws when products were never loaded, and first throws
                        // when the id is absent; both are caught below and only logged.
                        val details = checkNotNull(inappProducts.value).first { it.productId == id }
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .build()
                    } else {
                        val details = checkNotNull(subsProducts.value).first { it.productId == id }
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(token)
                            .build()
                    }
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productParams))
                        .build()
                    // An OK result only means the billing screen was shown; the purchase outcome
                    // arrives later through the client's purchases listener.
                    val result = billingClient.launchBillingFlow(activity, billingFlowParams)
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        handlePurchaseResult(result)
                    }
                    Timber.tag("Billing").i("buy result: $result")
                } catch (e: Exception) {
                    Timber.tag("Billing").e(e, "buy failed")
                }
            }
        }
    }

    /**
     * Missing data is loaded before returning, but the returned flow emits only once purchases and
     * both product lists are non-null, and re-emits whenever any of them changes.
     */
    override suspend fun getPurchases(): Flow<List<PurchaseItem>> {
        reconnectIfNeed()
        reloadProducts()
        reloadPurchases()
        return combine(
            purchases, inappProducts, subsProducts, ::merge
        ).filterNotNull()
    }

    /**
     * Each product becomes one Subscription with one SubscriptionOffer per offer; a product
     * without subscription offer details makes checkNotNull throw while the flow is collected.
     */
    override suspend fun getSubscriptionProducts(): Flow<List<BillingItem.Subscription>> {
        reconnectIfNeed()
        reloadProducts()
        val subscriptions = subsProducts.filterNotNull().map { productDetailsList: List<ProductDetails> ->
            productDetailsList.map { details ->
                val offers = checkNotNull(details.subscriptionOfferDetails)
                BillingItem.Subscription(
                    details.productId,
                    details.name,
                    details.description,
                    offers.map {
                        SubscriptionOffer.create(
                            context,
                            details.productId,
                            details.name,
                            details.description,
                            it,
                        )
                    },
                )
            }
        }
        return subscriptions
    }

    override suspend fun getInappProducts(): Flow<List<BillingItem.Inapp>> {
        reconnectIfNeed()
        reloadProducts()
        // Dividing priceAmountMicros by 1E6 gives the price in currency units as a Double, e.g.
        // 1990000 micros becomes 1.99.
        return inappProducts.filterNotNull().map { productDetailsLis: List<ProductDetails> ->
            productDetailsLis.map {
                val offer = checkNotNull(it.oneTimePurchaseOfferDetails)
                BillingItem.Inapp(
                    it.productId,
                    it.name,
                    offer.priceAmountMicros / 1E6,
                    offer.formattedPrice,
                    offer.priceCurrencyCode,
                )
            }
        }
    }

    /**
     * Collectors see only actions emitted after they start collecting.
     */
    override fun getBillingState() = eventFlow

    /**
     * Returns null until all three inputs are loaded, and getPurchases drops that null with
     * filterNotNull. Only PURCHASED purchases are kept. Each product id in a purchase is matched
     * against ColorKeys.colorKeys for in-app items or PlanKeys.planKeys for subscriptions. Ids
     * that match neither set, or have no loaded details, are dropped, so one purchase can yield
     * zero or several items.
     */
    private fun merge(
        purchases: List<Purchase>?,
        inappProducts: List<ProductDetails>?,
        subs: List<ProductDetails>?,
    ): List<PurchaseItem>? {
        if (purchases == null || inappProducts == null || subs == null) return null

        val result = purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED
        }.flatMap { purchase ->
            purchase.products.mapNotNull { skuStr ->
                when {
                    skuStr in ColorKeys.colorKeys ->
                        inappProducts.find { it.productId == skuStr }?.let {
                            PurchaseItem.Inapp.create(skuStr, purchase, it)
                        }
                    skuStr in PlanKeys.planKeys ->
                        subs.find { it.productId == skuStr }?.let {
                            PurchaseItem.Subscription.create(context, skuStr, purchase, it)
                        }
                    else -> null
                }
            }
        }
        return result
    }

    /**
     * Acknowledges, one at a time and in list order, each purchase that is PURCHASED and not yet
     * acknowledged, suspending until the client's callback delivers its result.
     */
    suspend fun consumePurchases(purchaseList: List<Purchase>) {
        purchaseList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
            .forEach { purchase ->
                val token = requireNotNull(purchase.purchaseToken) {
                    "Purchase token must be set"
                }
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token)
                    .build()
                // suspendCoroutine turns the callback into a suspension point; the coroutine
                // resumes only when the callback calls resume.
                suspendCoroutine<BillingResult> { continuation ->
                    billingClient.acknowledgePurchase(params) { continuation.resume(it) }
                }
            }
    }

    /**
     * USER_CANCELED emits Canceled and every other code emits Failed; the listed service and
     * availability codes also reset the state to None.
     */
    suspend fun handlePurchaseResult(result: BillingResult) {
        if (result.responseCode in listOf(
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
            )
        ) {
            events.emit(
                PurchaseAction.Failed
            )
            // Connection-level failure: force a reconnect on the next request
            connectionState.value = ConnectionState.None
        } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            events.emit(
                PurchaseAction.Canceled
            )
        } else {
            events.emit(
                PurchaseAction.Failed
            )
        }
    }

    /**
     * Only clears the caches to null and leaves the client and connection state alone, so callers
     * set the state themselves afterwards.
     */
    private suspend fun disconnect() {
        purchases.value = null
        inappProducts.value = null
        subsProducts.value = null
        subsPurchases.value = null
    }

    /**
     * A new client is built only when the state is None. Any caller that then finds Connecting,
     * including the one that just started the attempt, suspends until the collector sets Connected
     * or None.
     */
    private suspend fun reconnectIfNeed() {
        if (connectionState.value == ConnectionState.None) {
            reconnectJob?.cancel()
            connectionState.value = ConnectionState.Connecting
            billingClient = BillingClient.newBuilder(context)
                .setListener { result, purchaseList ->
                    scope.launch {
                        purchasesUpdatedJob(result, purchaseList, this@BillingManagerImpl)
                    }
                }
                .enablePendingPurchases()
                .build()
            reconnectJob = scope.launch {
                // A new flow is made for each attempt, so the listener of an older client reports
                // to its own flow and not to this collector.
                val connectionFlow = MutableSharedFlow<Boolean>()
                billingClient.startConnection(BillingConnectionListener(scope, connectionFlow))
                connectionFlow.asSharedFlow()
                    .onEach { connected ->
                        Timber.tag("Billing").i("connected : $connected")
                    }
                    .collectLatest { connected ->
                        if (connected) {
                            connectionState.value = ConnectionState.Connected
                        } else {
                            // Cleared before the state is told, so a waiting caller reloads after it.
                            disconnect()
                            connectionState.value = ConnectionState.None
                            events.emit(PurchaseAction.Failed)
                        }
                    }
            }
        }
        // Also reached right after a new client is started, so every caller waits for the outcome
        // of the connection.
        if (connectionState.value == ConnectionState.Connecting) {
            connectionState.filter { it != ConnectionState.Connecting }.first()
        }
    }

    /**
     * Each list is queried only while it is null; a result whose productDetailsList is null leaves
     * the cache null, so the next call queries again.
     */
    private suspend fun reloadProducts() {
        if (inappProducts.value == null) {
            val inapps = ColorKeys.colorKeys.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(inapps)
                .build()
            billingClient.queryProductDetails(params)
                .productDetailsList?.let { inappProducts.value = it }
        }
        if (subsProducts.value == null) {
            val subs = PlanKeys.planKeys.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(subs)
                .build()
            val queryResult = billingClient.queryProductDetails(params)
            queryResult.productDetailsList?.let { subsProducts.value = it }
        }
    }

    /**
     * Runs only while purchases is null, so a second call reuses the stored list until something
     * resets it to null.
     */
    private suspend fun reloadPurchases() {
        if (purchases.value == null) {
            val inappPurchases = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ).purchasesList
            val subsPurchaseList = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ).purchasesList
            // Both lists are stored in a single assignment, so collectors of purchases never see a
            // list holding only one product type.
            purchases.value = inappPurchases + subsPurchaseList
        }
    }

}
