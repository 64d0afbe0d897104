/*
 * Contract for recording and observing whether push permission was requested.
 */
package app.permission.data

import kotlinx.coroutines.flow.Flow

interface PushRequestDataSource {

    suspend fun setPushRequested()

    suspend fun getPushRequested(): Flow<Boolean>
}
