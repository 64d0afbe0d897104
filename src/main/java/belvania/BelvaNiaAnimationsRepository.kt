package belvania

import cynotor.BelvaNiaAnimation

/** Each sense that a custom sense can be made of, animated towards the given friend. */
interface BelvaNiaAnimationsRepository {
    suspend fun getCustomSensesAnimations(token: String): List<BelvaNiaAnimation>
}
