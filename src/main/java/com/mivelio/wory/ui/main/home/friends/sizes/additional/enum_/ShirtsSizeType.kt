/*
 * Marker interface with no members, so shirt sizes can be used as RelationSizeType values.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

interface ShirtsSizeType : RelationSizeType
