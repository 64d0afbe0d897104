/*
 * Requests Health Connect read permissions for heart rate and steps, then schedules a background
 * worker for each data kind it can read. A request first reads the granted permissions and shows
 * the system dialog only if something is missing. When the dialog closes, checkPermissionsAndStart
 * reads the grants again and starts each worker whose permission is held. The launchers are
 * registered when the object is built, which AndroidX requires before the activity reaches
 * STARTED.
 */
package biometry.health

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import com.mivelio.feature.biometry.BaseBiometryPermissions
import com.mivelio.feature.biometry.worker.BpmWorker
import com.mivelio.feature.biometry.worker.StepsWorker
import feature.biometry.domain.RefreshPermissionsUseCase
import kotlinx.coroutines.launch
import work.startUniqueWork

class HealthBiometryPermissions(
    context: Context,
    biometryUseCase: RefreshPermissionsUseCase
) : BaseBiometryPermissions(context, biometryUseCase) {

    /**
     * One client serves both the pre-request check and the post-dialog check.
     */
    private val client = HealthConnectClient.getOrCreate(activity)

    /**
     * The callback ignores the returned set and checks the grants again, so a partial or denied
     * answer starts nothing extra.
     */
    private val stepsPermissionLauncher =
        activity.registerForActivityResult(
            PermissionController.createRequestPermissionResultContract()
        ) { checkPermissionsAndStart() }

    private val heartRatePermissionLauncher =
        activity.registerForActivityResult(
            PermissionController.createRequestPermissionResultContract()
        ) { checkPermissionsAndStart() }

    override fun requestBpmPermission() {
        scope.launch {
            val permission = setOf(HealthPermission.getReadPermission(HeartRateRecord::class))
            requestPermission(permission, heartRatePermissionLauncher)
        }
    }

    override fun requestStepsPermission() {
        scope.launch {
            val permission = setOf(HealthPermission.getReadPermission(StepsRecord::class))
            requestPermission(permission, stepsPermissionLauncher)
        }
    }

    /**
     * Each check runs in its own coroutine, so steps and heart rate are decided independently. For
     * example, steps granted and heart rate denied starts only the steps worker.
     */
    fun checkPermissionsAndStart() {
        scope.launch {
            if (checkPermission(setOf(HealthPermission.getReadPermission(StepsRecord::class)))) {
                startUniqueWork(activity, StepsWorker::class.java, "com.mivelio.wory.workmanager.StepsWorker")
            }
        }
        scope.launch {
            if (checkPermission(setOf(HealthPermission.getReadPermission(HeartRateRecord::class)))) {
                startUniqueWork(activity, BpmWorker::class.java, "com.mivelio.wory.workmanager.HeartBeatWorker")
            }
        }
    }

    /**
     * Uses containsAll, so an empty set counts as granted.
     */
    private suspend fun checkPermission(permissions: Set<String>): Boolean {
        val granted = client.permissionController.getGrantedPermissions()
        return granted.containsAll(permissions)
    }

    private suspend fun requestPermission(
        permissions: Set<String>,
        launcher: ActivityResultLauncher<Set<String>>?
    ) {
        val granted: Set<String> =
            client.permissionController
                .getGrantedPermissions()

        // When everything is already granted, no dialog opens and this path does not reach
        // checkPermissionsAndStart.
        if (!granted.containsAll(permissions)) {
            launcher?.launch(permissions)
        }
    }
}
