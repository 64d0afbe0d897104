/*
 * Immutable profile record; steps, bpm and bio are nullable, so callers must handle their absence.
 */
package com.mivelio.domain.models

import java.time.LocalDate

data class Profile(
    val id: String,
    val nickname: String,
    val firstname: String,
    val email: String,
    val mood: Mood,
    val birthday: LocalDate,
    val gender: Gender,
    val steps: Long?,
    val bpm: Long?,
    val bio: String?
)
