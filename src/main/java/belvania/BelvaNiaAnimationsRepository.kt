/*
 * Fetches the custom senses' animations with the given token.
 */
package belvania

import cynotor.BelvaNiaAnimation

interface BelvaNiaAnimationsRepository {
    suspend fun getCustomSensesAnimations(token: String): List<BelvaNiaAnimation>
}
