/*
 * Reads a sense's animation JSON from the app's assets and wraps it as a cache source. Two
 * exhaustive lookups give each sense a themed asset folder and a base file name, and that name
 * also serves as the cache key. Exclusive senses read three files, while the rest read one. All
 * reads run synchronously inside suspendCoroutine before it resumes, so the call finishes on the
 * caller's thread.
 */
package app.chat.senses

import android.content.Context
import app.vibe.CacheSource
import app.vibe.Sense
import app.util.readAsset
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The context is used only for asset reads through readAsset.
 */
class SenseAssetLoader(val context: Context) :
    AnimationSource {
    /**
     * The continuation resumes once, after every read has finished. If readAsset throws, the
     * exception leaves the block before resume and reaches the caller.
     */
    override suspend fun loadSense(sense: Sense): CacheSource = suspendCoroutine { continuation ->
        // Asset folder the sense's animation lives in
        val folder = when (sense) {
            // Both lookups are when expressions without an else branch. A new Sense value will not
            // compile until it has a folder here and a file name below.
            Sense.LOVE_PINCH, Sense.BITE, Sense.PUSH, Sense.SLAP, Sense.PUNCH -> "hot"
            Sense.KISS, Sense.HUG, Sense.TOUCH, Sense.CARESS, Sense.HOLDING_HANDS -> "warm"
            Sense.LICK, Sense.TICKLE, Sense.FRENCH_KISS, Sense.MASSAGE, Sense.CHEEKS -> "passionate"
            Sense.BRIVIDI, Sense.BLESS, Sense.WARM, Sense.SHOCK, Sense.BRO_MOVE -> "friendly"
            Sense.COVER, Sense.SPLASH, Sense.SLAP_ASS, Sense.SHIBARI, Sense.FLIRT -> "fresh"
            Sense.ABDUCT_AS_ALIEN, Sense.VAMP_BITE, Sense.KISS_TO_DEATH, Sense.DRAG_UNDER_THE_BED -> "halloween"
            Sense.CATTY_TOUCH, Sense.MEOW_MASSAGE, Sense.PUPPY_LICK, Sense.PANDA_JUMP, Sense.CROCO_BITE -> "fluffy"
            Sense.THROW_A_SNOWBALL, Sense.FREEZE, Sense.TRAMPLE_LIKE_A_DEER, Sense.GIFT_PART_OF_HEART, Sense.DRAG_UNDER_THE_MISTLETOE -> "christmas"
            Sense.CUPID_LOVE, Sense.SHOWER_WITH_KISSES, Sense.SORRY, Sense.BOOP_NOSE -> "sweet"
        }

        // Base file name, also used as the cache key
        val fileName = when (sense) {
            // The _vN suffixes belong to the asset file names. Renaming one changes both the asset
            // path and the cache key, so older cached entries stop matching.
            Sense.LOVE_PINCH -> "pinch_v1"
            Sense.KISS -> "kiss"
            Sense.HUG -> "hug"
            Sense.TOUCH -> "touch"
            Sense.LICK -> "lick"
            Sense.BITE -> "bite_v4"
            Sense.PUSH -> "push_v4"
            // Names with spaces are used unchanged in paths and keys, as in "senses/hot/slap in
            // the face_v1.json".
            Sense.SLAP -> "slap in the face_v1"
            Sense.CARESS -> "pat"
            Sense.TICKLE -> "tickle"
            Sense.PUNCH -> "hit_v2"
            Sense.FRENCH_KISS -> "french_kiss"
            Sense.MASSAGE -> "massage"
            Sense.CHEEKS -> "pinch_the_cheeks"
            Sense.BRIVIDI -> "make shiver_v1"
            Sense.COVER -> "rustle under the blanket"
            Sense.BLESS -> "wish a luck_v1"
            Sense.SPLASH -> "pour water over"
            Sense.HOLDING_HANDS -> "holding_hands"
            Sense.SLAP_ASS -> "slap the butt"
            Sense.WARM -> "warm up_v1"
            Sense.SHOCK -> "shock_v1"
            Sense.SHIBARI -> "tie"
            Sense.FLIRT -> "flirt"
            Sense.BRO_MOVE -> "fist bump_v1"
            Sense.ABDUCT_AS_ALIEN -> "abduct as alien_v2"
            Sense.VAMP_BITE -> "vamp bite_v1"
            Sense.KISS_TO_DEATH -> "kiss 2 death_v2"
            Sense.DRAG_UNDER_THE_BED -> "drag_under_the_bed"
            Sense.CATTY_TOUCH -> "cat lick_v1"
            Sense.MEOW_MASSAGE -> "cat massage_v1"
            Sense.PUPPY_LICK -> "dogs_v1"
            Sense.PANDA_JUMP -> "panda_v1"
            Sense.CROCO_BITE -> "croco_v1"
            Sense.THROW_A_SNOWBALL -> "throw a snowball_v1"
            Sense.FREEZE -> "freeze_v1"
            Sense.TRAMPLE_LIKE_A_DEER -> "trample like a deer_v1"
            Sense.GIFT_PART_OF_HEART -> "gift part of heart_v1"
            Sense.DRAG_UNDER_THE_MISTLETOE -> "drag under the mistletoe_v3"
            Sense.CUPID_LOVE -> "cupid love_v1"
            Sense.SHOWER_WITH_KISSES -> "shower with kisses_v1"
            Sense.SORRY -> "sorry_v1"
            Sense.BOOP_NOSE -> "boop nose_v1"
        }

        // Example: a non-exclusive PUNCH loads "senses/hot/hit_v2.json" under cache key "hit_v2". An
        // exclusive sense keeps the same key but loads three files, such as "kiss_start.json",
        // "kiss_loop.json" and "kiss_end.json" from its folder, in that order.
        val source: CacheSource = if (!sense.exclusive) {
            "senses/$folder/$fileName.json".let { CacheSource.KeyedSource(cacheKey = fileName, context.readAsset(it)) }
        } else {
            // Exclusive senses play in three parts: start, loop and end
            CacheSource.DerivedSource(
                cacheKey = fileName,
                context.readAsset("senses/$folder/${fileName}_start.json"),
                context.readAsset("senses/$folder/${fileName}_loop.json"),
                context.readAsset("senses/$folder/${fileName}_end.json")
            )
        }
        // Reaching this line means every asset read for this sense returned a value.
        continuation.resume(source)
    }
}
