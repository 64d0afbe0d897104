/*
 * Holds product IDs for the regular subscription plan and the discount subscription plan.
 */
package com.mivelio.wory

object SubscriptionsIDs {
    const val OBIMY_SUBSCRIPTION_PLAN = "obimy_subscription_plan"
    const val OBIMY_SUBSCRIPTION_DISCOUNT = "obimy_subscription_discount_plan"
}
