package app.mood

/** The values of [app.vibe.MoodColor.tier]; any other tier is sold by subscription. */
object TierType {
    const val FREE = 1
    const val INAPP = 2
}
