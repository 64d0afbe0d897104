/*
 * Stores, lists and deletes senses by integer id; listing yields a Flow of lists.
 */
package belvania

import cynotor.BelvaNia
import kotlinx.coroutines.flow.Flow

interface BelvaNiaRepository {
  suspend fun addSense(senseId: Int, name: String, description: String)
  suspend fun getSenses(): Flow<List<BelvaNia>>
  suspend fun deleteSense(senseId : Int)
}
