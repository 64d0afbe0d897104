/*
 * Declares the sense conversions for single senses, category keys and whole categories with their
 * two display flags.
 */
package app.mapper

import app.vibe.ActionCategory
import app.vibe.Sense
import com.mivelio.domain.models.Sense as Sense2
import com.mivelio.domain.models.SenseState

interface SenseMapping {

	fun toSenseModel(entity: Sense): Sense2

	fun normalizeKey(category: ActionCategory): String

	fun toCategory(
		category: ActionCategory,
		isBlackAndWhite: Boolean,
		isOnBoarding: Boolean
	): SenseState
}
