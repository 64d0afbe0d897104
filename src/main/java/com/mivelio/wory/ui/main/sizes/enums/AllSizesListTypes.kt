/*
 * Gives each size list section a fixed integer, numbered 0 through 12 in order.
 */
package com.mivelio.wory.ui.main.sizes.enums

enum class AllSizesListTypes(val value: Int) {
  SIZE_SYSTEM(0),
  HEIGHT(1),
  HATS(2),
  SHIRTS(3),
  TOP(4),
  JEANS(5),
  PANTS(6),
  SHORTS(7),
  PANTIES(8),
  BRA(9),
  SHOES(10),
  RINGS(11),
  ADDITIONAL(12)
}
