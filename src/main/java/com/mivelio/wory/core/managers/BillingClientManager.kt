/*
 * Wraps a Google Play BillingClient for one activity. Creating the manager starts a connection,
 * and once setup reports OK it loads the user's owned in-app items and subscriptions, plus the
 * product details for the fixed id lists, into LastPurchasedItemsService. The launch methods look
 * products up in that service's availableGoods, so they can only open a flow after the detail
 * queries have answered. Purchase results arrive in the listener from getPurchaseListener, which
 * splits them into subscriptions and products, reports them through the constructor callbacks,
 * acknowledges new ones and logs events. The isRetried flag is shared by every connection attempt
 * and allows one automatic reconnect, and a price saved to SharedPreferences when a mood flow
 * starts is read back when that purchase is logged to Adjust.
 */
package com.mivelio.wory.core.managers

import android.app.Activity
import android.content.SharedPreferences
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.mivelio.wory.R
import com.mivelio.wory.core.model.PurchaseSubscriptionModel
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.list.dialog.enum_.ColorOrderType
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.main.enum_.SensePackId
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Ids of the two subscription products; a purchase counts as a subscription when any of its
 * products matches one of them.
 */
private const val SUBSCRIPTION_GENERAL = "obimy_subscription_plan"
private const val SUBSCRIPTION_DISCOUNT = "obimy_subscription_discount_plan"
private const val PARAM_PRODUCT_ID = "product_id"
/**
 * Preference keys written in launchMoodBillingFlow before the flow opens and read back in
 * logAdjustColorEvent once the purchase arrives.
 */
private const val PARAM_KEY_PURCHASE_PRICE = "purchase_price"
private const val PARAM_KEY_PURCHASE_CURRENCY = "purchase_currency"

/**
 * The callbacks are the only way results leave this class: owned items after each query, new
 * purchases from the listener, and setup or detail-query failures as a response code with the
 * debug message.
 */
class BillingClientManager(
    private val activity: Activity,
    private val onPurchasesQueried: (List<Purchase>) -> Unit,
    private val onPurchasedSubscriptionsQueried: (List<Purchase>) -> Unit,
    private val onSubscriptionPurchased: (List<Purchase>) -> Unit,
    private val onProductPurchased: (List<Purchase>) -> Unit,
    private val onPurchaseItemError: (Int, String?) -> Unit,
) : KoinComponent {

    /**
     * Shared by all connection listeners. It is set when one reconnect has been tried after a
     * timeout or disconnect, and cleared on OK, on other setup results and before a launch that
     * must reconnect, so each run of failures gets a single retry.
     */
    private var isRetried: Boolean = false
    /**
     * Entry point passed to launchSubscriptionPurchaseFlow, kept until the listener logs the
     * resulting subscription; it stays null if no subscription flow was started from this
     * instance.
     */
    private var subscriptionBoughtFrom: String? = null
    /**
     * Declared before the init block, so the client exists when the constructor starts the
     * connection; every flow launched through it reports to this one purchase listener.
     */
    private val billing = BillingClient.newBuilder(activity)
        .setListener(getPurchaseListener())
        .enablePendingPurchases()
        .build()
    /**
     * Injected lazily through Koin, so it is resolved at its first use in a launch or logging
     * method.
     */
    private val preferences: SharedPreferences by inject()

    /**
     * The task runs only after setup reports OK, and the OK branch then also loads product
     * details, so this single call fills both owned items and the catalogue.
     */
    init {
        startConnection {
            queryPurchases()
            querySubscriptions()
        }
    }

    /**
     * Only PURCHASED entries are processed here; pending purchases are dropped by
     * completedPurchases and get no callback or acknowledgement.
     */
    private fun getPurchaseListener(): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
                val purchased = completedPurchases(purchases)
                // The callbacks receive the whole purchased list and fire once for each matching
                // purchase in it, so two subscription purchases call onSubscriptionPurchased twice
                // with the same list.
                purchased.forEach { purchase ->
                    val isSubscription =
                        purchase.products.any { it == SUBSCRIPTION_GENERAL || it == SUBSCRIPTION_DISCOUNT }
                    val isProduct = purchase.products.any { it in LIST_OF_PRODUCTS }

                    if (isSubscription) {
                        LastPurchasedItemsService.initPurchasedSubscriptions(purchased)
                        onSubscriptionPurchased.invoke(purchased)
                        logAmplitudeSubscriptionPurchaseEvent(purchase)
                    }
                    if (isProduct) {
                        // Only the purchase's first product id is matched to a mood colour; if
                        // none matches, no Adjust or colour event is logged, but
                        // onProductPurchased still runs.
                        MoodColors.findByPurchaseKey(purchase.products[0])?.let {
                            logAdjustColorEvent(it.purchaseKey)
                            logAmplitudeMoodColorsBuyEvent(it, purchase)
                        }
                        onProductPurchased.invoke(purchased)
                    }

                    // Google Play refunds purchases that stay unacknowledged for three days, so
                    // each new purchased item is acknowledged here; the response is only logged
                    // with its debug message.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                        !purchase.isAcknowledged
                    ) {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                        billing.acknowledgePurchase(acknowledgePurchaseParams.build()) {
                            Timber.e("acknowledging ${it.debugMessage}")
                        }
                    }
                    // Runs for every completed purchase, subscription or product, after the
                    // callbacks above.
                    LastPurchasedItemsService.addGoods(purchased)
                }
            } else if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                logAmplitudePurchaseError(billingResult)
                Timber.e("Purchase Error  ${billingResult.responseCode} \n ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Keeps only PURCHASED entries; an empty input, or one where every entry is pending, gives an
     * empty list.
     */
    private fun completedPurchases(purchases: List<Purchase>): List<Purchase> =
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    /**
     * Does nothing while the client is ready, and in that case the task is not run, which is why
     * renewBuings and startBillingFlow check isReady themselves before relying on it.
     */
    fun startConnection(task: () -> Unit) {
        if (!billing.isReady) {
            billing.startConnection(getBillingClientStateListener(task))
        }
    }

    /**
     * Guarded by isReady so that a client that never connected is not ended.
     */
    fun endConnection() {
        if (billing.isReady) {
            billing.endConnection()
        }
    }

    /**
     * Each listener captures its own task and passes it on again when it retries, so the same work
     * runs once the retried connection reports OK.
     */
    private fun getBillingClientStateListener(task: () -> Unit): BillingClientStateListener {
        return object : BillingClientStateListener {
            /**
             * A drop after setup triggers at most one reconnect, until a later OK clears
             * isRetried.
             */
            override fun onBillingServiceDisconnected() {
                if (!isRetried) {
                    isRetried = true
                    startConnection(task)
                }
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    // Timeouts and disconnects during setup retry once with a long toast; a second
                    // failure in a row shows the retry-failed toast and stops, leaving the task
                    // unrun.
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                        logAmplitudeBillingInitError(billingResult)
                        if (!isRetried) {
                            isRetried = true
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.services_timed_out),
                                Toast.LENGTH_LONG
                            ).show()
                            startConnection(task)
                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.retring_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        logAmplitudeBillingInitError(billingResult)
                        if (!isRetried) {
                            isRetried = true
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.services_disconnected),
                                Toast.LENGTH_LONG
                            ).show()
                            startConnection(task)
                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.retring_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Clearing isRetried lets a later disconnect retry again; the caller's task
                    // runs first, then both product-detail queries refresh the catalogue in
                    // LastPurchasedItemsService.
                    BillingClient.BillingResponseCode.OK -> {
                        isRetried = false
                        task()
                        getSkuProducts()
                        getSubscriptions()
                    }
                    else -> {
                        // Any other code is reported to onPurchaseItemError with no retry, and
                        // isRetried is cleared so the next connection attempt may retry again.
                        logAmplitudeBillingInitError(billingResult)
                        isRetried = false
                        onPurchaseItemError.invoke(billingResult.responseCode, billingResult.debugMessage)
                    }
                }
            }
        }
    }

    /**
     * Loads the subscriptions the user owns and replaces the stored set in
     * LastPurchasedItemsService.
     */
    private fun querySubscriptions() {
        if (!billing.isReady) {
            Timber.e("Billing Service Disconnected")
        }

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        billing.queryPurchasesAsync(queryPurchasesParams) { billingResult, queriedPurchases ->
            val purchaseList = completedPurchases(queriedPurchases)
            // The empty check comes before the response code, so an empty reply, whatever its
            // code, clears the stored subscriptions and reports an empty list.
            if (purchaseList.isEmpty()) {
                Timber.i("No existing in app purchases found.")
                LastPurchasedItemsService.initPurchasedSubscriptions(emptyList())
                onPurchasedSubscriptionsQueried.invoke(emptyList())
                return@queryPurchasesAsync
            }

            // A non-empty list with a failing code is only logged; the stored subscriptions and
            // the callback are left untouched.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LastPurchasedItemsService.initPurchasedSubscriptions(purchaseList)
                Timber.v("Existing subscriptions: $purchaseList")
                onPurchasedSubscriptionsQueried.invoke(purchaseList)
            } else
                Timber.e("Query Purchased Products Error: ${billingResult.debugMessage}")
        }
    }

    /**
     * Unlike querySubscriptions, an empty result returns without touching
     * LastPurchasedItemsService or calling onPurchasesQueried, so previously stored goods remain.
     */
    private fun queryPurchases() {
        if (!billing.isReady) {
            Timber.e("Billing Service Disconnected")
        }

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        billing.queryPurchasesAsync(queryPurchasesParams) { billingResult, queriedPurchases ->
            val purchaseList = completedPurchases(queriedPurchases)
            if (purchaseList.isEmpty()) {
                Timber.i("No existing in app purchases found.")
                return@queryPurchasesAsync
            }

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LastPurchasedItemsService.initPurchasedGoods(purchaseList)
                Timber.v("Existing purchases: $purchaseList")
                onPurchasesQueried.invoke(purchaseList)
            } else
                Timber.e("Query Purchased Products Error: ${billingResult.debugMessage}")
        }
    }

    /**
     * Finds the item among the loaded product details; an unknown id, or details that have not
     * loaded yet, means no flow starts and nothing is reported.
     */
    fun launchMoodBillingFlow(itemSkuId: String, fragmentActivity: FragmentActivity) {
        if (!billing.isReady)
            Timber.e("launchingBillingFlow: Billing is not ready")

        LastPurchasedItemsService.availableGoods.find { it.productId == itemSkuId }?.let { productDetail ->
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetail)
                            .build()
                    )
                )
                .build()
            // Saves the one-time price for later revenue logging. priceAmountMicros is in
            // millionths of the currency unit, so 1990000 becomes 1.99, and the values stay in
            // preferences until the next mood launch overwrites them.
            productDetail.oneTimePurchaseOfferDetails?.let {
                try {
                    val priceCurrencyCode = it.priceCurrencyCode
                    val amountMicros = it.priceAmountMicros
                    val priceAmount = amountMicros / 1000000.0
                    preferences.edit()
                        .putFloat(PARAM_KEY_PURCHASE_PRICE, priceAmount.toFloat())
                        .putString(PARAM_KEY_PURCHASE_CURRENCY, priceCurrencyCode)
                        .apply()
                } catch (e: Exception) {
                }
            }
            startBillingFlow(fragmentActivity, flowParams)
        }
    }

    /**
     * Same lookup as launchMoodBillingFlow, but no price is saved, so a later colour event would
     * log whatever price was stored before.
     */
    fun launchSizesBillingFlow(itemSkuId: String, fragmentActivity: FragmentActivity) {
        LastPurchasedItemsService.availableGoods.find { it.productId == itemSkuId }?.let { productDetail ->
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetail)
                            .build()
                    )
                )
                .build()
            startBillingFlow(fragmentActivity, flowParams)
        }
    }

    /**
     * Maps the sense pack id to a fixed product id: PLAYFUL launches purchase_sense_pack_angry and
     * PASSION launches purchase_sense_pack_passion; any other id does nothing.
     */
    fun launchSenseBillingFlow(id: Int, fragmentActivity: FragmentActivity) {
        if (id == SensePackId.PLAYFUL.value) {
            Timber.e(LastPurchasedItemsService.availableGoods.toString())
            LastPurchasedItemsService.availableGoods.find { it.productId == "purchase_sense_pack_angry" }?.let { productDetail ->
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetail)
                                .build()
                        )
                    )
                    .build()
                startBillingFlow(fragmentActivity, flowParams)
            }
        } else if (id == SensePackId.PASSION.value) {
            LastPurchasedItemsService.availableGoods.find { it.productId == "purchase_sense_pack_passion" }
                ?.let { productDetail ->
                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetail)
                                    .build()
                            )
                        )
                        .build()
                    startBillingFlow(fragmentActivity, flowParams)
                }
        }
    }

    /**
     * When the client is not ready, isRetried is cleared so the new connection gets its own retry,
     * and the flow opens from the setup task once the connection reports OK; if setup fails, the
     * flow never opens.
     */
    private fun startBillingFlow(
        fragmentActivity: FragmentActivity,
        flowParams: BillingFlowParams
    ) {
        if (billing.isReady) {
            billing.launchBillingFlow(fragmentActivity, flowParams)
        } else {
            isRetried = false
            startConnection {
                billing.launchBillingFlow(fragmentActivity, flowParams)
            }
        }
    }

    /**
     * Loads subscription details keyed by product id and stores them, storing an empty map when
     * the reply lists none.
     */
    private fun getSubscriptions() {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        LIST_OF_SUBSCRIPTIONS.forEach { subsId ->
            val product =
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(subsId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            productList.add(product)
            // The request is sent inside the loop with the products collected so far, so with the
            // two subscription ids it goes out twice: first for one product, then for both. Each
            // OK reply is passed to setAvailableSubscriptions.
            billing.queryProductDetailsAsync(
                queryProductDetailsParams.setProductList(productList).build()
            ) { billingResult, productDetailsList ->
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        var subscriptions: Map<String, ProductDetails> =
                            emptyMap()
                        if (productDetailsList.isEmpty()) {
                            Timber.e(
                                "onProductDetailsResponse: " +
                                        "Found null or empty ProductDetails. " +
                                        "Check to see if the Products you requested are correctly " +
                                        "published in the Google Play Console"
                            )
                        } else {
                            subscriptions =
                                productDetailsList.associateBy { it.productId }
                        }
                        LastPurchasedItemsService.setAvailableSubscriptions(subscriptions)
                    }
                    else -> {
                        // Failures go to onPurchaseItemError and leave the stored subscriptions as
                        // they were.
                        onPurchaseItemError.invoke(responseCode, debugMessage)
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as getSubscriptions for the in-app ids: with fourteen ids in
     * LIST_OF_PRODUCTS, fourteen requests go out, the last covering all of them, and each OK reply
     * is passed to setAvailableGoods.
     */
    private fun getSkuProducts() {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        LIST_OF_PRODUCTS.forEach {
            val product =
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            productList.add(product)
            billing.queryProductDetailsAsync(
                queryProductDetailsParams.setProductList(productList).build()
            ) { billingResult, productDetailsList ->
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        var goods: Map<String, ProductDetails> = emptyMap()
                        if (productDetailsList.isEmpty()) {
                            Timber.e(
                                "onProductDetailsResponse: " +
                                        "Found null or empty ProductDetails. " +
                                        "Check to see if the Products you requested are correctly " +
                                        "published in the Google Play Console"
                            )
                        } else {
                            goods = productDetailsList.associateBy { it.productId }
                        }
                        Timber.e("goods: $goods")
                        LastPurchasedItemsService.setAvailableGoods(goods)
                    }
                    else -> {
                        onPurchaseItemError.invoke(responseCode, debugMessage)
                    }
                }
            }
        }
    }

    /**
     * Revenue comes from the price saved by launchMoodBillingFlow, falling back to 0 and USD when
     * nothing was saved.
     */
    private fun logAdjustColorEvent(key: String?) {
        val revenue = preferences.getFloat(PARAM_KEY_PURCHASE_PRICE, 0.0f)
        val currency = preferences.getString(PARAM_KEY_PURCHASE_CURRENCY, "USD")
        val adjustEvent = AdjustEvent("ADJUST_COLOR_EVENT_TOKEN")
        adjustEvent.addCallbackParameter(PARAM_PRODUCT_ID, key)
        adjustEvent.setRevenue(revenue.toDouble(), currency)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Records setup failures with their response code and debug message.
     */
    private fun logAmplitudeBillingInitError(error: BillingResult) {
        val eventProperties = JSONObject()
        eventProperties.put("billing_init_error_code", error.responseCode)
        eventProperties.put("billing_init_error_message", error.debugMessage)
        logEvent("billing_init_error", eventProperties)
    }

    /**
     * Records purchase-flow failures other than a user cancel, with the same two fields.
     */
    private fun logAmplitudePurchaseError(error: BillingResult) {
        val eventProperties = JSONObject()
        eventProperties.put("purchase_error_code", error.responseCode)
        eventProperties.put("purchase_error_message", error.debugMessage)
        logEvent("purchase_error", eventProperties)
    }

    /**
     * Type is general only when the first product is the general plan id; any other id counts as
     * discount. Referral is the comesFrom of the last subscription launch from this instance.
     */
    private fun logAmplitudeSubscriptionPurchaseEvent(purchase: Purchase) {
        val eventProperties = JSONObject()
        eventProperties.put(
            "Type",
            if (purchase.products[0] == "obimy_subscription_plan") "general" else "with discount"
        )
        eventProperties.put("Referral", subscriptionBoughtFrom)
        eventProperties.put("\$productId", preferences.getString("Subscription type", ""))
        logEvent("subscription_buy", eventProperties)
    }

    /**
     * Colours of type PURCHASE log as limited, with a product name built from the enum constant,
     * so a constant named A_B becomes "a b". SUBSCRIPTION colours log as premium without a product
     * name, and other types log only the Type.
     */
    private fun logAmplitudeMoodColorsBuyEvent(color: MoodColors?, purchase: Purchase) {
        color?.let {
            val eventProperties = JSONObject()
            eventProperties.put("Type", "color")
            when (color.colorType) {
                ColorOrderType.PURCHASE -> {
                    eventProperties.put("Category", "limited")
                    eventProperties.put(
                        "\$productId",
                        color.name.lowercase().replace("_", " ")
                    )
                }
                ColorOrderType.SUBSCRIPTION -> {
                    eventProperties.put("Category", "premium")
                }
                else -> {}
            }

            logEvent("customization_buy", eventProperties)
        }
    }

    /**
     * Reloads owned in-app items; when not connected, it connects first and runs the query inside
     * the setup task.
     */
    fun renewBuings() {
        if (billing.isReady) {
            queryPurchases()
        } else {
            startConnection {
                if (billing.isReady) {
                    queryPurchases()
                }
            }
        }
    }

    /**
     * Subscriptions need the chosen offer token from the model alongside the product details.
     */
    fun launchSubscriptionPurchaseFlow(
        model: PurchaseSubscriptionModel,
        fragmentActivity: FragmentActivity,
        comesFrom: String,
    ) {
        if (!billing.isReady) {
            Timber.e("launchingBillingFlow: Billing is not ready")
        }

        val productDetailsParams =
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(model.subItem)
                .setOfferToken(model.offerToken)

        val subscriptionFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams.build()))
                .build()

        // Stored before the launch because the purchase listener reads it when the subscription
        // arrives.
        subscriptionBoughtFrom = comesFrom
        startBillingFlow(fragmentActivity, subscriptionFlowParams)
    }

    /**
     * Fixed id lists used to build the detail queries and to tell products from subscriptions in
     * the listener.
     */
    private companion object {
        @Deprecated("This semms like a mock. Added to avoid compile error")
        val LIST_OF_PRODUCTS =
            listOf(
                "purchase_mood_smile_colors",
                "fresh_eucalyptus_color",
                "smoothly_rose_color",
                "sky_blue_color",
                "blueberry_yogurt_color",
                "electric_blue_color",
                "sexy_fuxy_color",
                "not_heavy_navy_color",
                "bitter_chocolate_color",
                "mr_gray_color",
                "rosy_red_color",
                "purchase_sense_pack_angry", "purchase_sense_pack_passion", "purchase_sizes_pack"
            )

        @Deprecated("This semms like a mock. Added to avoid compile error")
        val LIST_OF_SUBSCRIPTIONS =
            listOf("obimy_subscription_plan", "obimy_subscription_discount_plan")
    }
}
