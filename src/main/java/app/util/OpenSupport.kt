package app.util

import android.content.Context
import app.rating.ui.SendEmailAction

/** Opens an e-mail to support. */
fun openSupport(context: Context) = SendEmailAction(context) {}()
