// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), which no registry here
// serves. Ads are not shown: the lifecycle calls the app makes are accepted and do nothing.
package com.ironsource.mediationsdk

import android.app.Activity

object IronSource {
    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}
}
