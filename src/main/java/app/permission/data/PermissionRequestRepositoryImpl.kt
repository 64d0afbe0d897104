/*
 * Reads the push-requested flag once by taking the first value the data source's flow emits, with
 * false for an empty flow.
 */
package app.permission.data

import app.permission.PermissionRequestRepository
import kotlinx.coroutines.flow.firstOrNull

class PermissionRequestRepositoryImpl(
    val dataSource: PushRequestDataSource
): PermissionRequestRepository {
    override suspend fun getPushRequested(): Boolean {
        return dataSource.getPushRequested().firstOrNull() ?: false
    }
}
