/*
 * Composes a padded column with a box that holds the sense list and an optional overlay and fills
 * the leftover height, and a paywall button below it only when not restricted.
 */
package sense.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivelio.domain.models.Sense
import app.paywall7.PaywallButton
import app.paywall7.SenseEventListener
import app.paywall7.senseContainer
import app.sensetab.SensePosition

/**
 * Callers must pass paywallButtonTextRes even when isRestricted hides the button, because it has
 * no default.
 */
@Composable
fun showSensePositions(
    sensePositions: List<SensePosition>,
    list: List<Sense>,
    isRestricted: Boolean,
    modifier: Modifier = Modifier,
    listener: SenseEventListener = SenseEventListener.Default,
    paywallButtonTextRes: Int,
    onPaywallButtonClick: () -> Unit = {},
    overlay: (@Composable BoxScope.(Modifier) -> Unit)?,
) {
    Column(modifier = modifier.padding(16.dp)) {
        // The sense list takes all height left above the paywall button
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // The list gets a fresh fillMaxSize modifier; the caller's modifier applies only to
            // the outer column.
            senseContainer(
                list,
                sensePositions,
                isRestricted,
                Modifier.fillMaxSize(),
                listener,
            )
            // Optional content drawn on top of the list
            overlay?.invoke(this, Modifier)
        }

        // When isRestricted is true, no button is composed and the weighted box takes the column's
        // full height.
        if (!isRestricted) {
            PaywallButton(
                paywallButtonTextRes,
                onPaywallButtonClick,
            )
        }
    }
}
