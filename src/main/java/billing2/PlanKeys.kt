/*
 * Lists four plan key strings in one shared object.
 */
package billing2

object PlanKeys {
    val planKeys = listOf(
        "obimy_subscription_plan", "obimy_subscription_discount_plan", "price_new", "discount"
    )
}
