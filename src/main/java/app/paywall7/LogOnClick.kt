/*
 * Default click callback that only debug-logs the index and the sense.
 */
package app.paywall7

import com.mivelio.domain.models.Sense
import timber.log.Timber

internal val LogOnClick = { index: Int, sense: Sense ->
    Timber.tag("SenseEventListener").d("onClick ($index, $sense)")
}
