/*
 * Marker interface that places height under the shared relation size type.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

interface HeightSizeType : RelationSizeType
