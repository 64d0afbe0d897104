/*
 * Default delete-click callback that only debug-logs the index and the sense.
 */
package app.paywall7

import com.mivelio.domain.models.Sense
import timber.log.Timber

internal val LogOnDeleteClick = { index: Int, sense: Sense ->
    Timber.tag("SenseEventListener").d("onDeleteClick ($index, $sense)")
}
