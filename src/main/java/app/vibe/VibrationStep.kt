/*
 * Describes vibration as steps: a pause, a single pulse, or a timed pattern, all measured as Long
 * values. The factory object builds step lists from raw numbers.
 */
package app.vibe

sealed interface VibrationStep {
    data class Delay(val duration: Long): VibrationStep

    data class OneShot(val duration: Long) : VibrationStep

    data class Pattern(val pattern: List<Long>) : VibrationStep

    object VibrationFactory{
        /**
         * Returns the factory object itself.
         */
        val instance: VibrationFactory get() = this

        /**
         * For example, toSteps(100, 50) gives [Delay(100), OneShot(50)]: the pause always comes
         * before the pulse.
         */
        fun toSteps(delay: Long, duration: Long): List<VibrationStep> = listOf(
            Delay(delay),
            OneShot(duration)
        )

        /**
         * Always returns a one-element list. Every size branch copies the array into the pattern,
         * so an empty array yields a Pattern holding an empty list.
         */
        fun toPatterns(identifiers: LongArray): List<Pattern> = listOf(
            Pattern(
                when (identifiers.size) {
                    0 -> emptyList()
                    1 -> listOf(identifiers[0])
                    else -> identifiers.toList()
                }
            )
        )
    }

}
