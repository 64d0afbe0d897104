/*
 * A no-argument callable that opens this app's store listing, then runs the completion callback.
 */
package app.rating.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.openUrlInBrowser as openUrl

class OpenPlayStoreAction(
    private val context: Context,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context.packageName}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // When no activity handles the market scheme, this falls back to the web listing in a
            // browser.
            openUrl(
                context,
                "https://play.google.com/store/apps/details?id=${context.packageName}"
            )
        }
        // Reached after either branch; any other exception from startActivity propagates and skips
        // it.
        onDone()
    }
}
