/*
 * Marker interface with no members, so SizeSystem values can be treated as RelationSizeType.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

interface SizeSystemType : RelationSizeType
