/*
 * Passes SMS Retriever broadcasts to a single listener. A success status delivers the message
 * text, and any other status, or a missing one, delivers the status message.
 */
package com.mivelio.wory.core.interactor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the message text, or the failure, to the listener.
 */
class SmsReceiver : BroadcastReceiver() {

    /**
     * Only the last listener set gets calls. If none is set, results are dropped.
     */
    private var listener: SmsBroadcastReceiverListener? = null

    fun setSmsBroadcastReceiverListener(listener: SmsBroadcastReceiverListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action are ignored, with no listener call.
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
        // A missing extra, or one that is not a Status, gives a null code, so the failure branch
        // runs with a null message.
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS ->
                listener?.onSuccess(intent.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE))
            else -> listener?.onFailure(status?.statusMessage)
        }
    }

    interface SmsBroadcastReceiverListener {
        fun onSuccess(massage: String?)

        fun onFailure(error: String?)
    }
}
