/*
 * Marker interface with no members, so ShortsSize values can be handled as RelationSizeType.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

interface SortsSizeType : RelationSizeType
