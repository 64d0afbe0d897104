/*
 * Default long-press-end callback that only debug-logs the sense and longClickTime.
 */
package app.paywall7

import com.mivelio.domain.models.Sense
import timber.log.Timber

internal val LogOnLongClickEnd = { sense: Sense, longClickTime: Long ->
    Timber.tag("SenseEventListener").d("onLongClickEnd ($sense, $longClickTime)")
}
