/*
 * Holds sub-screen flags that default to false and a nullable editSense that defaults to null.
 */
package app.belvania

data class BelvaNiaSubScreenState(
    val calsaToOpen: Boolean = false,
    val createFormOpen: Boolean = false,
    val editSense: Int? = null
)
