/*
 * Names ten fingers, five per hand, each with a lowercase side-and-finger string key.
 */
package com.mivelio.wory.ui.main.sizes.enums

enum class RingTypes(val value: String) {
  RIGHT_THUMB("right_thumb"),
  RIGHT_INDEX("right_index"),
  RIGHT_MIDDLE("right_middle"),
  RIGHT_RING("right_ring"),
  RIGHT_PINKY("right_pinky"),
  LEFT_THUMB("left_thumb"),
  LEFT_INDEX("left_index"),
  LEFT_MIDDLE("left_middle"),
  LEFT_RING("left_ring"),
  LEFT_PINKY("left_pinky")
}
