package flowutils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

/** A use case's flow as a screen's state collects it: an error ends the flow and is logged, not thrown into the view model's scope. */
fun <T> adaptFlow(flow: Flow<T>): Flow<T> = flow.catch { Timber.e(it) }
