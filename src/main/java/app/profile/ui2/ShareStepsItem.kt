/*
 * Shows the share-steps permission widget at the right offset. Tapping it asks the hosting
 * MainActivity's biometryPermission to request access. The activity is found from the
 * composition's context, which may be wrapped.
 */
package app.profile.ui2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.mivelio.wory.MainActivity
import com.mivelio.wory.R
import app.profile.ui.OffsetConstants as Dimens

@Composable
fun ShareStepsItem() {
    val context = LocalContext.current
    // Walk up the context wrappers to find the hosting activity
    val activity = when (context) {
        is Activity -> context as MainActivity
        is ContextWrapper -> {
            // The loop stops at the first Activity in the chain, and it also stops when it reaches
            // a context that is not a wrapper.
            var c: Context = context.baseContext
            while (c is ContextWrapper) {
                if (c is Activity) break
                c = c.baseContext
            }

            if (c is Activity) c as MainActivity else null
        }
        else -> null
    }

    // If no activity was found, or its biometryPermission is null, the click does nothing.
    ActivityDataPermissionWidget(
        Dimens.rightOffset,
        stringRes = R.string.profile_share_steps,
        iconRes = R.drawable.ic_share_bpm,

        onClick = {
            activity?.biometryPermission?.request()
        }
    )
}
