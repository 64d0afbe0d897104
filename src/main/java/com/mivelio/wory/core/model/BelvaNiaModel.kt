/*
 * Holds a name, an integer sense and a notification name.
 */
package com.mivelio.wory.core.model

data class BelvaNiaModel(
    val name: String,
    val sense: Int,
    val notificationName: String
)
