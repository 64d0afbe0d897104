/*
 * Contract for observing a stream of nullable Price values and for loading a Contact by wallet
 * string.
 */
package analytics.userproperty.api

import app.model2.Contact
import app.model2.Price
import kotlinx.coroutines.flow.Flow

interface UserPropertyProvider {
    suspend fun observeProfile(): Flow<Price?>
    suspend fun loadUser(wallet: String): Contact
}
