/*
 * Maps sense and mood values to animation asset paths and string resources. A path is the sense
 * name, a slash, the sense name again, a mood suffix and, for long senses, a part suffix. Names
 * are lowercased with an English locale so they do not change with the device language. The
 * integer lookups cover values 0 to 25 and return -1 for any other value.
 */
package com.mivelio.wory.core.utils

import androidx.annotation.StringRes
import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import timber.log.Timber
import java.util.Locale

object SensesUtils {

    fun getSenseAnimation(sense: Senses, moodType: MoodType): String {
        // Logs every call at error level.
        Timber.e("sense: $sense, moodType: $moodType")
        // Example: Senses.COVER with MoodType.SAD gives "cover/cover_sad.json". With MoodType.NONE
        // the mood suffix is empty, giving "cover/cover.json".
        return "${sense.name.lowercase(Locale.ENGLISH)}/${sense.name.lowercase(Locale.ENGLISH)}${getMoodPart(moodType)}" +
                ".json"
    }

    /**
     * Same path as getSenseAnimation with a part suffix before .json. For example, COVER, OK and
     * LOOP give "cover/cover_ok_loop.json".
     */
    fun getLongAnimationPart(
        moodType: MoodType,
        sense: Senses,
        type: LongSensesParts,
    ) = "${sense.name.lowercase(Locale.ENGLISH)}/${sense.name.lowercase(Locale.ENGLISH)}${getMoodPart(moodType = moodType)}${
        getLongSensesParts(type)
    }" +
            ".json"

    fun shouldEyesBeColored(moodColor: Int) = moodColor == MoodColors.BASIC_BLACK.colorID

    /**
     * PRETTY_GOOD maps to "_happy", so asset names do not follow the enum names.
     */
    private fun getMoodPart(moodType: MoodType) = when (moodType) {
        MoodType.OK -> "_ok"
        MoodType.SAD -> "_sad"
        MoodType.PRETTY_GOOD -> "_happy"
        MoodType.NONE -> ""
    }

    /**
     * True only for COVER and FLIRT.
     */
    fun isTwoFacesAnimation(sense: Senses) = sense == Senses.COVER || sense == Senses.FLIRT

    private fun getLongSensesParts(type: LongSensesParts) = when (type) {
        LongSensesParts.START -> "_start"
        LongSensesParts.LOOP -> "_loop"
        LongSensesParts.END -> "_end"
    }

    enum class LongSensesParts {
        START,
        LOOP,
        END
    }

    /**
     * Values 0 to 4 give pack 1 and 5 to 9 give pack 2. Every other value, negatives included,
     * gives pack 3.
     */
    fun getLastSelectedSensePackId(sense: Int) = when (sense) {
        0, 1, 2, 3, 4 -> 1
        5, 6, 7, 8, 9 -> 2
        else -> 3
    }

    /**
     * Returns -1 for values outside 0 to 25, and -1 is not a valid resource id, so callers must
     * check it before resolving. Several values share a resource with getLocalizedSenseNameId.
     */
    @StringRes
    fun getLocalizedReceivedSenseName(value: Int) =
        when (value) {
            0 -> R.string.love_pinch_received
            1 -> R.string.kiss_received
            2 -> R.string.hug_received
            3 -> R.string.touch_received
            4 -> R.string.lick_received
            5 -> R.string.bite_received
            6 -> R.string.push_received
            7 -> R.string.slap_received
            8 -> R.string.caress_received
            9 -> R.string.tickle_received
            10 -> R.string.punch_received
            11 -> R.string.french_kiss_received
            12 -> R.string.massage_received
            13 -> R.string.cheeks_received
            14 -> R.string.kalush
            15 -> R.string.brividi
            16 -> R.string.cover_received
            17 -> R.string.bless
            18 -> R.string.splash
            19 -> R.string.holding_hands_received
            20 -> R.string.slap_ass
            21 -> R.string.warm
            22 -> R.string.shock
            23 -> R.string.shibari
            24 -> R.string.flirt
            25 -> R.string.bro_move
            else -> -1
        }

    /**
     * Same range and -1 fallback as getLocalizedReceivedSenseName.
     */
    @StringRes
    fun getLocalizedSenseNameId(value: Int) =
        when (value) {
            0 -> R.string.love_pinch
            1 -> R.string.kiss
            2 -> R.string.hug
            3 -> R.string.touch
            4 -> R.string.lick
            5 -> R.string.bite
            6 -> R.string.push
            7 -> R.string.slap
            8 -> R.string.caress
            9 -> R.string.tickle
            10 -> R.string.punch
            11 -> R.string.french_kiss
            12 -> R.string.massage
            13 -> R.string.cheeks
            14 -> R.string.kalush
            15 -> R.string.brividi
            16 -> R.string.cover
            17 -> R.string.bless
            18 -> R.string.splash
            19 -> R.string.holding_hands
            20 -> R.string.slap_ass
            21 -> R.string.warm
            22 -> R.string.shock
            23 -> R.string.shibari
            24 -> R.string.flirt
            25 -> R.string.bro_move
            else -> -1
        }

    fun isAnimationGradient(color: Int): Boolean {
        // True only for 8, 10 and 11.
        return color == 8 || color == 10 || color == 11
    }
}
