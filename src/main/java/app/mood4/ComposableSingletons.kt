/*
 * Holds shared composable lambdas for list and placeholder slots; both draw nothing.
 */
package app.mood4

import androidx.compose.runtime.Composable

object ComposableSingletons {
  val listContent: @Composable (List<Any>) -> Unit = { }

  val placeholderContent: @Composable () -> Unit = { }
}
