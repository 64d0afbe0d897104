/*
 * Names the two paywall variants, standard and discounted.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.types

enum class PaywallType {
    STANDARD, DISCOUNTED
}
