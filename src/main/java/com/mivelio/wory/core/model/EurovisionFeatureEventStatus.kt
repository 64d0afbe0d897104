/*
 * Two-state flag for whether the Eurovision feature event is enabled.
 */
package com.mivelio.wory.core.model

enum class EurovisionFeatureEventStatus {
    ENABLED,
    DISABLED
}
