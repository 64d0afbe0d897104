/*
 * Lists every sense with its numeric code, display string resource, long-sense flag, vibration
 * delay and vibration duration. The companion converts a code back to a constant and builds the
 * subsets used for selection lists.
 */
package com.mivelio.wory.ui.main.home.sens.senses

import androidx.annotation.StringRes
import com.mivelio.wory.R

enum class Senses(
    val value: Int,
    @StringRes val text: Int,
    val isLongSense: Boolean,
    val vibrationDelay: Long,
    val vibrationDuration: Long
) {

    LOVE_PINCH(0, R.string.love_pinch, false, 680, 200),
    KISS(1, R.string.kiss, false, 650, 400),
    HUG(2, R.string.hug, false, 660, 840),
    TOUCH(3, R.string.touch, true, 730, 350),
    LICK(4, R.string.lick, false, 680, 420),
    BITE(5, R.string.bite, false, 720, 400),
    PUSH(6, R.string.push, false, 1050, 400),
    SLAP(7, R.string.slap, false, 950, 250),
    CARESS(8, R.string.caress, false, 800, 370),
    TICKLE(9, R.string.tickle, true, 620, 700),
    PUNCH(10, R.string.punch, false, 300, 300),
    FRENCH_KISS(11, R.string.french_kiss, true, 300, 300),
    MASSAGE(12, R.string.massage, true, 300, 300),
    CHEEKS(13, R.string.cheeks, true, 300, 300),
    /**
     * KALUSH and BRIVIDI carry placeholder timings of 1 and are left out of getCommonSenses.
     */
    KALUSH(14, R.string.kalush, false, 1, 1),
    BRIVIDI(15, R.string.brividi, false, 1, 1),
    COVER(16, R.string.cover, false, 1200, 420),
    BLESS(17, R.string.bless, false, 750, 1430),
    SPLASH(18, R.string.splash, false, 800, 100),
    HOLDING_HANDS(19, R.string.holding_hands, false, 1350, 950),
    SLAP_ASS(20, R.string.slap_ass, false, 650, 100),
    WARM(21, R.string.warm, false, 1570, 970),
    SHOCK(22, R.string.shock, false, 900, 1200),
    SHIBARI(23, R.string.shibari, false, 1, 1),
    FLIRT(24, R.string.flirt, false, 1, 1),
    BRO_MOVE(25, R.string.bro_move, false, 1, 1),
    /**
     * NONE uses -1 as its text, which is not a real string resource, so its text must not be
     * resolved.
     */
    NONE(-1, -1, false, 1, 1);

    companion object {

        /**
         * A null or unmatched id returns NONE.
         */
        fun from(id: Int?): Senses = values().find { it.value == id } ?: NONE

        /**
         * Declaration order is kept, and dropping NONE, KALUSH and BRIVIDI leaves 24 entries.
         */
        fun getCommonSenses(): List<Senses> {
            return values().filter {
                it != NONE && it != KALUSH && it != BRIVIDI
            }
        }

        /**
         * This list is written by hand, not filtered from isLongSense. Its 18 entries are the
         * common senses without the long flag, minus CARESS, so any new sense must be added here
         * by hand.
         */
        fun getCommonNonHoldSenses(): List<Senses> {
            return listOf(LOVE_PINCH, KISS, HUG, LICK, BITE, PUSH, SLAP, PUNCH, COVER, BLESS, SPLASH,
                HOLDING_HANDS, SLAP_ASS, WARM, SHOCK, SHIBARI, FLIRT, BRO_MOVE)
        }
    }
}
