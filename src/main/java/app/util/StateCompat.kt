/*
 * Wraps Compose's collectAsState for a Flow with a nullable context and for a StateFlow.
 */
package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A null context becomes EmptyCoroutineContext, so collection runs in the composition's own
 * context.
 */
@Composable
fun <T> collectAsStateCompat(flow: Flow<T>, initial: T, context: CoroutineContext?): State<T> =
    flow.collectAsState(initial, context ?: EmptyCoroutineContext)

@Composable
fun <T> collectStateAsStateCompat(flow: StateFlow<T>): State<T> = flow.collectAsState()
