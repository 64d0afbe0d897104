// Stand-in for Play's billing library (billing-ktx) and the billing service of the Play Store app, which this host
// lacks: a plain store with only the members the app calls. Its catalog is the store's listing in the app's assets
// (store_listing.json): a product that is not listed is not found. It holds no purchase for the user, and a launched
// billing flow ends unpaid (BILLING_UNAVAILABLE). Only test code adds an owned purchase (BillingClient.ownedPurchases).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Currency
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingClient private constructor(private val context: Context, private val listener: PurchasesUpdatedListener?) {

    var isReady = false
        private set

    private val listing by lazy { JSONObject(context.assets.open(LISTING).bufferedReader().use { it.readText() }) }

    /**
     * The setup listener is called at once on the calling thread and onBillingServiceDisconnected
     * is never called, whereas the library answers only after it has bound to the Play Store's
     * billing service.
     */
    fun startConnection(stateListener: BillingClientStateListener) {
        isReady = true
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
    }

    fun endConnection() {
        isReady = false
    }

    /** The flow is launched, and ends as no payment can be made here: the listener is told, with no purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No billing service takes payments here"), null)
        return BillingResult(BillingResponseCode.OK, "")
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, responseListener: ProductDetailsResponseListener) {
        val details = params.productList.mapNotNull { product ->
            listed(product.productType).firstOrNull { it.getString("id") == product.productId }?.let { productDetails(it) }
        }
        responseListener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK, ""), details)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, responseListener: PurchasesResponseListener) {
        val ids = listed(params.productType).map { it.getString("id") }
        responseListener.onQueryPurchasesResponse(
            BillingResult(BillingResponseCode.OK, ""), ownedPurchases.filter { purchase -> purchase.products.any { it in ids } },
        )
    }

    /**
     * Any token gets OK and nothing changes, so isAcknowledged on ownedPurchases stays as the
     * purchase was made, whereas in the library an acknowledged purchase shows as acknowledged in
     * later queries.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        responseListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK, ""))
    }

    private fun listed(productType: String) = listing.optJSONArray(productType)?.objects().orEmpty()

    private fun productDetails(product: JSONObject): ProductDetails {
        val id = product.getString("id")
        val currency = product.getString("currency")
        fun phase(price: Double, period: String) =
            ProductDetails.PricingPhase(Math.round(price * 1_000_000), formatted(price, currency), currency, period)
        val plans = product.optJSONArray("basePlans")?.objects()?.flatMap { plan ->
            val base = phase(plan.getDouble("price"), plan.getString("period"))
            // The offer token is built from ids, so product premium with base plan monthly gives
            // premium:monthly and its offer trial gives premium:monthly:trial, whereas the library
            // hands out opaque tokens.
            listOf(ProductDetails.SubscriptionOfferDetails(plan.tags(), "$id:${plan.getString("id")}", ProductDetails.PricingPhases(listOf(base)))) +
                plan.optJSONArray("offers")?.objects().orEmpty().map { offer ->
                    val phases = offer.getJSONArray("phases").objects().map { phase(it.getDouble("price"), it.getString("period")) }
                    ProductDetails.SubscriptionOfferDetails(
                        offer.tags(), "$id:${plan.getString("id")}:${offer.getString("id")}", ProductDetails.PricingPhases(phases + base),
                    )
                }
        }
        val oneTime = if (product.has("price")) product.getDouble("price").let {
            ProductDetails.OneTimePurchaseOfferDetails(Math.round(it * 1_000_000), formatted(it, currency), currency)
        } else null
        return ProductDetails(id, product.getString("name"), product.optString("description"), oneTime, plans)
    }

    private fun JSONArray.objects() = List(length()) { getJSONObject(it) }

    private fun JSONObject.tags() = optJSONArray("tags")?.let { tags -> List(tags.length()) { tags.getString(it) } }.orEmpty()

    private fun formatted(price: Double, currency: String) =
        NumberFormat.getCurrencyInstance().apply { this.currency = Currency.getInstance(currency) }.format(price)

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        // Here build() works without this call, whereas the library's builder throws from build()
        // when enablePendingPurchases was never called.
        fun enablePendingPurchases() = this

        fun build() = BillingClient(context, listener)
    }

    /**
     * Only the codes from -3 to 3 exist here, whereas the library also defines codes from 4
     * upward, such as ITEM_ALREADY_OWNED and DEVELOPER_ERROR.
     */
    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        private const val LISTING = "store_listing.json"

        /** What the user owns in the store: nothing. Only test code adds a purchase here. */
        val ownedPurchases = CopyOnWriteArrayList<Purchase>()

        fun newBuilder(context: Context) = Builder(context)
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String)

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}

/**
 * This result and PurchasesResult below hold only the list, so callers of queryProductDetails and
 * queryPurchasesAsync see no response code, unlike billing-ktx, whose results also carry the
 * BillingResult.
 */
class ProductDetailsResult(val productDetailsList: List<ProductDetails>?)

class PurchasesResult(val purchasesList: List<Purchase>)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = suspendCoroutine { continuation ->
    queryProductDetailsAsync(params) { _, list -> continuation.resume(ProductDetailsResult(list)) }
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult = suspendCoroutine { continuation ->
    queryPurchasesAsync(params) { _, list -> continuation.resume(PurchasesResult(list)) }
}

/**
 * The library's ProductDetails also has productType and title, which this class lacks.
 */
class ProductDetails(
    val productId: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails(val priceAmountMicros: Long, val formattedPrice: String, val priceCurrencyCode: String)

    class SubscriptionOfferDetails(val offerTags: List<String>, val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(val priceAmountMicros: Long, val formattedPrice: String, val priceCurrencyCode: String, val billingPeriod: String)
}

class Purchase(
    val products: List<String>,
    val purchaseState: Int,
    val purchaseToken: String,
    val isAcknowledged: Boolean,
    val orderId: String?,
    val signature: String,
) {
    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class Builder internal constructor() {
        private var productDetailsParamsList = emptyList<ProductDetailsParams>()

        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { productDetailsParamsList = list }

        fun build() = BillingFlowParams(productDetailsParamsList)
    }

    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null

            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }

            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }

            fun build() = ProductDetailsParams(productDetails, offerToken)
        }

        companion object {
                fun newBuilder() = Builder()
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Builder internal constructor() {
        private var productList = emptyList<Product>()

        fun setProductList(productList: List<Product>) = apply { this.productList = productList.toList() }

        fun build() = QueryProductDetailsParams(productList)
    }

    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""

            fun setProductId(productId: String) = apply { this.productId = productId }

            fun setProductType(productType: String) = apply { this.productType = productType }

            fun build() = Product(productId, productType)
        }

        companion object {
                fun newBuilder() = Builder()
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""

        fun setProductType(productType: String) = apply { this.productType = productType }

        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }

        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
