/*
 * Purchase state of an item: in-app with optional billing details, subscription, or free; decoded
 * by AvailabilityDeserializer.
 */
package com.mivelio.domain.models

import billing2.BillingItem
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AvailabilityDeserializer::class)
sealed interface Availability {
    class Inapp(val inappInfo: BillingItem.Inapp?): Availability
    object Subscription: Availability
    object Free : Availability
}
