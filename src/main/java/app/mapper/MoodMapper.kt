/*
 * Contract for turning mood values, color themes, animation requests and mood entities into domain
 * mood models. The isDark flag on toPalette chooses which variant of the theme is produced.
 */
package app.mapper

import app.vibe.Mood
import app.vibe.MoodColor
import app.vibe.MoodEntity
import app.vibe.SenseRequest
import com.mivelio.domain.models.MoodAnimationInfo
import com.mivelio.domain.models.MoodColor as MoodPalette
import com.mivelio.domain.models.MoodType

interface MoodMapper {
    fun toPalette(theme: MoodColor, isDark: Boolean): MoodPalette
    fun toMood(mood: Mood): MoodType
    fun toBadge(badge: SenseRequest): MoodAnimationInfo
    fun toMoodEntry(entity: MoodEntity): com.mivelio.domain.models.Mood

    fun toMoodEntries(moods: List<MoodEntity>): List<com.mivelio.domain.models.Mood>
}
