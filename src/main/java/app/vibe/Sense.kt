/*
 * Catalogue of senses, each with a numeric senseId, a name string, an exclusive flag and a list of
 * VibrationStep actions built once when the enum is first loaded, plus optional hidden flag and
 * tags. Actions come either from toSteps with two Long arguments or from toPatterns with a named
 * pattern set; SHIBARI alone has none. Ids run 0 to 13, 15 to 25 and 31 to 48, each used once, and
 * findById maps any other id to HUG.
 */
package app.vibe

import androidx.annotation.StringRes
import app.vibe.VibrationStep.VibrationFactory
import com.mivelio.wory.R
import timber.log.Timber

enum class Sense(
        val senseId: Int,
        @StringRes val nameRes: Int,
        val exclusive: Boolean,
        val actions: List<VibrationStep>,
        val hidden: Boolean = false,
        val tags: List<String> = emptyList()
) {
    /**
     * senseId 0 matches its ordinal; it is not exclusive, not hidden and has no tags.
     */
    LOVE_PINCH(
            senseId = 0,
            nameRes = R.string.sense_love_pinch,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(680L, 200L)
    ),
    /**
     * KISS_TO_DEATH repeats toSteps(650L, 400L) unchanged.
     */
    KISS(
            senseId = 1,
            nameRes = R.string.sense_kiss,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(650L, 400L)
    ),
    /**
     * findById also returns this entry for any unknown senseId, for example 14.
     */
    HUG(
            senseId = 2,
            nameRes = R.string.sense_hug,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(660L, 840L)
    ),
    /**
     * This is the first of five exclusive entries; the others are TICKLE, FRENCH_KISS, MASSAGE and
     * CHEEKS.
     */
    TOUCH(
            senseId = 3,
            nameRes = R.string.sense_touch,
            exclusive = true,
            actions = VibrationFactory.instance.toSteps(730L, 350L)
    ),
    LICK(
            senseId = 4,
            nameRes = R.string.sense_lick,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(680L, 420L)
    ),
    /**
     * VAMP_BITE repeats these toSteps arguments.
     */
    BITE(
            senseId = 5,
            nameRes = R.string.sense_bite,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(720L, 400L)
    ),
    PUSH(
            senseId = 6,
            nameRes = R.string.sense_push,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(1050L, 400L)
    ),
    /**
     * senseId 7 is distinct from SLAP_ASS (20), which uses a pattern set instead.
     */
    SLAP(
            senseId = 7,
            nameRes = R.string.sense_slap,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(950L, 250L)
    ),
    /**
     * This is the first entry built by toPatterns rather than from two Long values.
     */
    CARESS(
            senseId = 8,
            nameRes = R.string.sense_caress,
            exclusive = false,
            actions = VibrationFactory.instance.toPatterns(
                    identifiers = Sense_Caress_patterns
            )
    ),
    /**
     * It is exclusive, but unlike FRENCH_KISS, MASSAGE and CHEEKS, it carries no tags.
     */
    TICKLE(
            senseId = 9,
            nameRes = R.string.sense_tickle,
            exclusive = true,
            actions = VibrationFactory.instance.toSteps(620L, 700L)
    ),
    /**
     * FRENCH_KISS, MASSAGE and CHEEKS share toSteps(300L, 300L).
     */
    PUNCH(
            senseId = 10,
            nameRes = R.string.sense_punch,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(300L, 300L)
    ),
    FRENCH_KISS(
            senseId = 11,
            nameRes = R.string.sense_french_kiss,
            exclusive = true,
            actions = VibrationFactory.instance.toSteps(300L, 300L),
            tags = listOf("hand")
    ),
    /**
     * It has the same arguments, flags and tags as FRENCH_KISS; only senseId and nameRes differ.
     */
    MASSAGE(
            senseId = 12,
            nameRes = R.string.sense_massage,
            exclusive = true,
            actions = VibrationFactory.instance.toSteps(300L, 300L),
            tags = listOf("hand")
    ),
    /**
     * This is the only entry with three tags; all three tagged entries include "hand".
     */
    CHEEKS(
        senseId = 13,
        nameRes = R.string.sense_cheeks,
        exclusive = true,
        actions = VibrationFactory.instance.toSteps(300L, 300L),
        tags = listOf(
            "hand",
            "Shape Layer 1",
            "Shape Layer 2"
        )
    ),
    /**
     * senseId and nameRes are passed by position and the rest by name, which the trailing comma
     * allows; id 14 is skipped before it.
     */
    BRIVIDI(
            15,
            R.string.sense_make_shiver,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Brivid_patterns
        ),

    ),
    /**
     * Named arguments let actions precede exclusive; hidden is true, as for CUPID_LOVE and
     * BOOP_NOSE.
     */
    COVER(
            senseId = 16,
            nameRes = R.string.sense_cover,
            actions = VibrationFactory.instance.toSteps(1200L, 420L),
            exclusive = false,
            hidden = true
    ),
    /**
     * FREEZE repeats toSteps(750L, 1430L).
     */
    BLESS(
            senseId = 17,
            nameRes = R.string.sense_wish_a_luck,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(750L, 1430L)
    ),
    /**
     * Its second argument, 100L, is the smallest given to toSteps.
     */
    SPLASH(
            senseId = 18,
            nameRes = R.string.sense_splash,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(700L, 100L)
    ),
    HOLDING_HANDS(
            senseId = 19,
            nameRes = R.string.sense_holding_hands,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(1250L, 950L)
    ),
    /**
     * It is pattern-based like CARESS.
     */
    SLAP_ASS(
            senseId = 20,
            nameRes = R.string.sense_slap_ass,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Slap_ass_patterns
        )
    ),
    WARM(
            senseId = 21,
            nameRes = R.string.sense_warm_up,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(1570L, 970L)
    ),
    SHOCK(
            senseId = 22,
            nameRes = R.string.sense_shock,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(700L, 1200L)
    ),
    /**
     * This is the only entry with an empty actions list.
     */
    SHIBARI(
            senseId = 23,
            nameRes = R.string.sense_shibari,
            exclusive = false,
            actions = emptyList()
    ),
    FLIRT(
            senseId = 24,
            nameRes = R.string.sense_flirt,
            exclusive = false,
            actions = VibrationFactory.instance.toPatterns(
                identifiers = Sense_Flirt_with_your_eyes_patterns
            )
    ),
    /**
     * This is the last id before a gap, because 26 to 30 are unused and resolve to HUG.
     */
    BRO_MOVE(
            senseId = 25,
            nameRes = R.string.sense_fist_bump,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Punch_fist_bump_patterns
        )
    ),
    ABDUCT_AS_ALIEN(
            senseId = 31,
            nameRes = R.string.sense_abduct_as_alien,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(750L, 1630L)
    ),
    /**
     * It copies BITE's toSteps arguments under its own id, 32.
     */
    VAMP_BITE(
            senseId = 32,
            nameRes = R.string.sense_vamp_bite,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(720L, 400L)
    ),
    /**
     * It copies KISS's toSteps arguments under id 33.
     */
    KISS_TO_DEATH(
            senseId = 33,
            nameRes = R.string.sense_kiss_to_death,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(650L, 400L)
    ),
    /**
     * senseIds 34 to 39 all use toPatterns.
     */
    DRAG_UNDER_THE_BED(
            senseId = 34,
            nameRes = R.string.sense_drag_under_the_bed,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Drag_under_the_bed_patterns
        )
    ),
    CATTY_TOUCH(
            senseId = 35,
            nameRes = R.string.sense_catty_touch,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Catty_touch_patterns
        )
    ),
    /**
     * Unlike MASSAGE, it is not exclusive.
     */
    MEOW_MASSAGE(
            senseId = 36,
            nameRes = R.string.sense_meow_massage,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Meow_massage_patterns
        )
    ),
    /**
     * LICK (4) uses toSteps, whereas this entry uses a pattern set.
     */
    PUPPY_LICK(
            senseId = 37,
            nameRes = R.string.sense_puppy_lick,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Puppy_lick_patterns
        )
    ),
    PANDA_JUMP(
            senseId = 38,
            nameRes = R.string.sense_panda_jump,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Panda_jump_patterns
        )
    ),
    /**
     * This is the last of the pattern run from 34 to 39.
     */
    CROCO_BITE(
            senseId = 39,
            nameRes = R.string.sense_croco_bite,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Croco_bite_patterns
        )
    ),
    THROW_A_SNOWBALL(
            senseId = 40,
            nameRes = R.string.sense_throw_a_snowball,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(600L, 300L)
    ),
    /**
     * It has the same toSteps arguments as BLESS.
     */
    FREEZE(
            senseId = 41,
            nameRes = R.string.sense_freeze,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(750L, 1430L)
    ),
    TRAMPLE_LIKE_A_DEER(
            senseId = 42,
            nameRes = R.string.sense_trample_like_a_deer,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Trample_like_a_deer_patterns
        )
    ),
    /**
     * It shares the first argument 750L with BLESS, FREEZE and ABDUCT_AS_ALIEN, but not the
     * second.
     */
    GIFT_PART_OF_HEART(
            senseId = 43,
            nameRes = R.string.sense_gift_part_of_heart,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(750L, 800L)
    ),
    /**
     * This is the last pattern-based entry.
     */
    DRAG_UNDER_THE_MISTLETOE(
            senseId = 44,
            nameRes = R.string.sense_drag_under_the_mistletoe,
            exclusive = false,
        actions = VibrationFactory.instance.toPatterns(
            identifiers = Sense_Drag_under_the_mistletoe_patterns
        )
    ),
    /**
     * Its first argument, 2400L, is the largest first value given to toSteps.
     */
    CUPID_LOVE(
            senseId = 45,
            nameRes = R.string.sense_cupid_love,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(2400L, 150L),
            hidden = true
    ),
    /**
     * Its second argument, 1830L, is the largest second value given to toSteps.
     */
    SHOWER_WITH_KISSES(
            senseId = 46,
            nameRes = R.string.sense_shower_with_kisses,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(550L, 1830L)
    ),
    SORRY(
            senseId = 47,
            nameRes = R.string.sense_sorry,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(1750L, 400L)
    ),
    /**
     * This is the highest senseId, 48, and it is hidden.
     */
    BOOP_NOSE(
            senseId = 48,
            nameRes = R.string.sense_boop_nose,
            exclusive = false,
            actions = VibrationFactory.instance.toSteps(2350L, 200L),
            hidden = true
    );

    /**
     * Because the companion is named, findById is reachable as Sense.findById or
     * Sense.SenseLookup.findById.
     */
    companion object SenseLookup {
        /**
         * It scans a fresh values() array on each call and returns the first match. An unknown id,
         * for example 30, is logged at debug level under HardCodedSense and answered with HUG, so
         * a miss looks the same as a real HUG (id 2).
         */
        fun findById(senseId: Int): Sense {
            return Sense.values().firstOrNull { it.senseId == senseId } ?: run {
                Timber.tag("HardCodedSense").d("can't find sense with id $senseId")
                HUG
            }
        }
    }
}
