package billing

import kotlinx.coroutines.flow.Flow
import profile3.UserProfile

/**
 * fetchProducts emits the stored buyings: the purchased colours and the subscription period.
 */
interface ProductSource {
    fun fetchProducts(): Flow<UserProfile?>
}
