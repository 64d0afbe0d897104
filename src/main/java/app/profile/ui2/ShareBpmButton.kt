/*
 * Shows the share-bpm permission widget at the shared left offset. On click, it calls request on
 * the hosting activity's biometryPermission.
 */
package app.profile.ui2

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.mivelio.wory.MainActivity
import com.mivelio.wory.R
import app.profile.ui.OffsetConstants

@Composable
fun ShareBpmButton() {
    var context = LocalContext.current
    var activity: MainActivity? = null
    // Unwrap the context until the hosting activity is reached
    while (context is ContextWrapper) {
        // The loop follows baseContext links from the composition's context. If it finds no
        // Activity, activity stays null and a click does nothing.
        if (context is Activity) {
            activity = context as MainActivity
            break
        }
        context = context.baseContext
    }
    ActivityDataPermissionWidget(
        size = OffsetConstants.leftOffset,
        iconRes = R.drawable.ic_share_bpm,
        stringRes = R.string.profile_share_bpm,
        onClick = {
            activity?.let { it.biometryPermission.request() }
        }
    )
}
