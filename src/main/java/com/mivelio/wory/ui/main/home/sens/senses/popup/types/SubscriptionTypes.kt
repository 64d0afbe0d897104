/*
 * Names three subscription plans, each paired with a fixed integer value.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.types

enum class SubscriptionTypes(val value: Int) {
    MONTHLY(1), SIX_MONTH(2), YEARLY(3)
}
