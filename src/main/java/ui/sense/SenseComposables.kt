package ui.sense

import androidx.compose.runtime.Composable

/**
 * Holds replaceable composable lambdas for a list and for content, both empty by default.
 */
object SenseComposables {
    var listLambda: @Composable ((List<Any>) -> Unit) = {
    }
    var contentLambda: @Composable (() -> Unit) = {
    }
}
