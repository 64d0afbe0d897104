package flowext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

/** A flow that a long-lived collector follows: a failure upstream is logged and ends it, not the collector's scope. */
fun <T> Flow<T>.prepareFlow(): Flow<T> = catch { Timber.e(it) }
