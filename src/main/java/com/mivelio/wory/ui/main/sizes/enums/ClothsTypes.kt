/*
 * Maps each clothing category to its lowercase string key.
 */
package com.mivelio.wory.ui.main.sizes.enums

enum class ClothsTypes(val value: String) {
  HATS("hats"),
  SHIRTS("shirts"),
  BRA("bra"),
  TOP("top"),
  JEANS("jeans"),
  PANTS("pants"),
  SHORTS("shorts"),
  PANTIES("panties")
}
