/*
 * Marker interface that places pants sizes under the shared relation size type.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

interface PantsSizeType : RelationSizeType
