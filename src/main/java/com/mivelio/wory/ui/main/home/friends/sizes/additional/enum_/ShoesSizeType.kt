/*
 * Marker interface with no members, placing shoe sizes under RelationSizeType.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

interface ShoesSizeType : RelationSizeType
