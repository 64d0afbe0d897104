/*
 * Opens an email-app chooser for the support address, then calls onDone.
 */
package app.rating.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

class SendEmailAction(
    private val context: Context,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mailbox.example", null)),
                "email"
            )
        )
        // Runs right after the chooser is started, not after an email is sent.
        onDone()
    }
}
