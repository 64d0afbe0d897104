/*
 * Empty root marker interface that every size type interface here extends.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

interface RelationSizeType
