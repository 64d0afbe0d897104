package permissions

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.mivelio.wory.worker.FirebaseTokenRefreshWorker

/** Hands the device's push token to the server, through the token refresh worker once online. */
class PermissionsHelper(private val context: Context) {

    fun requestPermissions() {
        val request = OneTimeWorkRequestBuilder<FirebaseTokenRefreshWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("FirebaseTokenRefreshWorker", ExistingWorkPolicy.REPLACE, request)
    }
}
