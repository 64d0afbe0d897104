/*
 * Default long-press-start callback that only debug-logs the sense it receives.
 */
package app.paywall7

import com.mivelio.domain.models.Sense
import timber.log.Timber

internal val LogOnLongClickStart = { sense: Sense ->
    Timber.tag("SenseEventListener").d("onLongClickStart ($sense)")
}
