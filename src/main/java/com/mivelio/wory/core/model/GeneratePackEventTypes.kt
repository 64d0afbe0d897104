/*
 * Chooses which kind of event pack generation runs for.
 */
package com.mivelio.wory.core.model

enum class GeneratePackEventTypes {
    DEFAULT,
    EUROVISION,
}
