/*
 * Marker interface that places panties sizes under the shared relation size type.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

interface PantiesSizeType : RelationSizeType
