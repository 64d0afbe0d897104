/*
 * Maps four regional size systems to lowercase two-letter codes.
 */
package com.mivelio.wory.ui.main.sizes.enums

enum class SizeSystems(val value: String) {
  USA("us"),
  UK("uk"),
  EUROPE("eu"),
  JAPAN("jp")
}
