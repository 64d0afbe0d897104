package app.chat.senses

import android.content.Context
import app.vibe.CacheSource
import app.vibe.Sense
import util.loadAsset
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SenseAssetLoader(val context: Context) :
    AnimationSource {
    /**
     * Both `when` blocks have no `else`, so a new Sense constant fails to compile until it gets a
     * folder and a file name. All assets load before the single resume.
     */
    suspend fun loadSense(sense: Sense): CacheSource = suspendCoroutine { continuation ->
        // Asset folder the sense's animation lives in
        val folder = when (sense) {
            Sense.PINCH, Sense.BITE, Sense.PUSH, Sense.SLAP_IN_THE_FACE, Sense.HIT -> "hot"
            Sense.KISS, Sense.HUG, Sense.TOUCH, Sense.PAT, Sense.HOLDING_HANDS -> "warm"
            Sense.LICK, Sense.TICKLE, Sense.TONGUE_FRENCH_KISS, Sense.MASSAGE, Sense.PINCH_THE_CHEEKS -> "passionate"
            Sense.MAKE_SHIVER, Sense.WISH_A_LUCK, Sense.WARM_UP, Sense.SHOCK, Sense.FIST_BUMP -> "friendly"
            Sense.RUSTLE_UNDER_THE_BLANKET, Sense.POUR_WATER_OVER, Sense.SLAP_THE_BUTT, Sense.TIE, Sense.FLIRT -> "fresh"
            Sense.ABDUCT, Sense.VAMP_BITE, Sense.KISS_2_DEATH, Sense.DRAG_UNDER_THE_BED -> "halloween"
            Sense.CAT_LICK, Sense.CAT_MASSAGE, Sense.DOGS, Sense.PANDA, Sense.CROCO -> "fluffy"
            Sense.THROW_A_SNOWBALL, Sense.FREEZE, Sense.TRAMPLE_LIKE_A_DEER, Sense.GIFT_PART_OF_HEART, Sense.DRAG_UNDER_THE_MISTLETOE -> "christmas"
            Sense.CUPID_LOVE, Sense.SHOWER_WITH_KISSES, Sense.SORRY, Sense.BOOP_NOSE -> "sweet"
        }

        // Base file name, also used as the cache key
        val fileName = when (sense) {
            // Names must match the asset files exactly, including spaces and version suffixes.
            // Changing a suffix also changes the cache key.
            Sense.PINCH -> "pinch_v1"
            Sense.KISS -> "kiss"
            Sense.HUG -> "hug"
            Sense.TOUCH -> "touch"
            Sense.LICK -> "lick"
            Sense.BITE -> "bite_v4"
            Sense.PUSH -> "push_v4"
            Sense.SLAP_IN_THE_FACE -> "slap in the face_v1"
            Sense.PAT -> "pat"
            Sense.TICKLE -> "tickle"
            Sense.HIT -> "hit_v2"
            Sense.TONGUE_FRENCH_KISS -> "french_kiss"
            Sense.MASSAGE -> "massage"
            Sense.PINCH_THE_CHEEKS -> "pinch_the_cheeks"
            Sense.MAKE_SHIVER -> "make shiver_v1"
            Sense.RUSTLE_UNDER_THE_BLANKET -> "rustle under the blanket"
            Sense.WISH_A_LUCK -> "wish a luck_v1"
            Sense.POUR_WATER_OVER -> "pour water over"
            Sense.HOLDING_HANDS -> "holding_hands"
            Sense.SLAP_THE_BUTT -> "slap the butt"
            Sense.WARM_UP -> "warm up_v1"
            Sense.SHOCK -> "shock_v1"
            Sense.TIE -> "tie"
            Sense.FLIRT -> "flirt"
            Sense.FIST_BUMP -> "fist bump_v1"
            Sense.ABDUCT -> "abduct as alien_v2"
            Sense.VAMP_BITE -> "vamp bite_v1"
            Sense.KISS_2_DEATH -> "kiss 2 death_v2"
            Sense.DRAG_UNDER_THE_BED -> "drag_under_the_bed"
            Sense.CAT_LICK -> "cat lick_v1"
            Sense.CAT_MASSAGE -> "cat massage_v1"
            Sense.DOGS -> "dogs_v1"
            Sense.PANDA -> "panda_v1"
            Sense.CROCO -> "croco_v1"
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

        // Example: a non-exclusive HIT loads "senses/hot/hit_v2.json" under cache key "hit_v2". An
        // exclusive sense keeps the same key but loads three files, such as "kiss_start.json",
        // "kiss_loop.json" and "kiss_end.json" from its folder, in that order.
        val source: CacheSource = if (!sense.exclusive) {
            "senses/$folder/$fileName.json".let { CacheSource.KeyedSource(cacheKey = fileName, loadAsset(context, it)) }
        } else {
            // Exclusive senses play in three parts: start, loop and end
            CacheSource.DerivedSource(
                cacheKey = fileName,
                loadAsset(context, "senses/$folder/${fileName}_start.json"),
                loadAsset(context, "senses/$folder/${fileName}_loop.json"),
                loadAsset(context, "senses/$folder/${fileName}_end.json")
            )
        }
        // Reached only when every loadAsset call returned.
        continuation.resume(source)
    }
}
