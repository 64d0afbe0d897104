// Stand-in for Google Fit's history API (play-services-fitness, which no registry serves): a plain
// in-memory history with only the members the app calls. HistoryClient.recorded holds what the
// device has recorded; nothing is read from sensors or fetched.
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object Fitness {
    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount): HistoryClient = HistoryClient()
}
