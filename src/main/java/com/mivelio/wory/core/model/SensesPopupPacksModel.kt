/*
 * Bundles Relations with a GeneratedPacksModel so both travel together.
 */
package com.mivelio.wory.core.model

data class SensesPopupPacksModel(
    val relations: Relations,
    val packs: GeneratedPacksModel
)
