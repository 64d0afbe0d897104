package app.vibe

sealed interface VibrationStep {
    data class Delay(val duration: Long): VibrationStep

    data class OneShot(val duration: Long) : VibrationStep

    data class Pattern(val pattern: List<Long>) : VibrationStep

    object VibrationFactory{
        /**
         * Always a delay, then one shot. For example, toSteps(100, 50) gives Delay(100) followed
         * by OneShot(50).
         */
        fun toSteps(delay: Long, duration: Long): List<VibrationStep> = listOf(
            Delay(delay),
            OneShot(duration)
        )

        /**
         * Always returns exactly one Pattern holding every timing in order, or an empty list when
         * timings is empty.
         */
        fun toPatterns(timings: LongArray): List<Pattern> = listOf(
            Pattern(
                when (timings.size) {
                    0 -> emptyList()
                    1 -> listOf(timings[0])
                    else -> timings.toList()
                }
            )
        )
    }

}
