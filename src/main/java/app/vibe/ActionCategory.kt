/*
 * Groups Sense values into seven named categories, each a singleton holding its own action list,
 * an intensity and a default flag. Intensity is 1 unless a category overrides it: Dynamic, Fluffy
 * and Fresh set it to 3. Friendly is the only category marked as the default. The companion list
 * exposes every category in a fixed order for iteration.
 */
package app.vibe

/**
 * A subclass that omits them gets an intensity of 1 and isDefault set to false.
 */
sealed class ActionCategory(
    val name: String,
    val actions: List<Sense>,
    val intensity: Int = 1,
    val isDefault: Boolean = false,
) {

    companion object {

        /**
         * Holds all seven objects in display order; a new category is left out of this list unless
         * it is added here by hand.
         */
        val categories = listOf(
            DynamicCategory,
            FluffyCategory,
            WarmCategory,
            PassionateCategory,
            HotCategory,
            FreshCategory,
            FriendlyCategory
        )
    }

    object DynamicCategory : ActionCategory(
        name = "Dynamic",
        actions = listOf(
            Sense.CUPID_LOVE,
            Sense.SHOWER_WITH_KISSES,
            Sense.SORRY,
            Sense.BOOP_NOSE,
        ),
        intensity = 3,
    )

    object FluffyCategory : ActionCategory(
        name = "Fluffy",
        actions = listOf(
            Sense.CROCO_BITE,
            Sense.PANDA_JUMP,
            Sense.PUPPY_LICK,
            Sense.MEOW_MASSAGE,
            Sense.CATTY_TOUCH,
        ),
        intensity = 3,
    )

    object WarmCategory : ActionCategory(
        name = "Warm",
        actions = listOf(
            Sense.HUG,
            Sense.KISS,
            Sense.CARESS,
            Sense.TOUCH,
            Sense.HOLDING_HANDS,
        )
    )

    object PassionateCategory : ActionCategory(
        name = "Passionate",
        actions = listOf(
            Sense.MASSAGE,
            Sense.LICK,
            Sense.FRENCH_KISS,
            Sense.CHEEKS,
            Sense.TICKLE
        )
    )

    object HotCategory : ActionCategory(
        name = "Hot",
        actions = listOf(
            Sense.SLAP,
            Sense.PUNCH,
            Sense.PUSH,
            Sense.BITE
        )
    )

    object FreshCategory : ActionCategory(
        name = "Fresh",
        actions = listOf(
            Sense.COVER,
            Sense.FLIRT,
            Sense.SHIBARI,
            Sense.SLAP_ASS,
            Sense.SPLASH
        ),
        intensity = 3
    )

    /**
     * Friendly is the only category with isDefault set, and it keeps the default intensity of 1.
     */
    object FriendlyCategory : ActionCategory(
        name = "Friendly",
        actions = listOf(
            Sense.BRO_MOVE,
            Sense.BLESS,
            Sense.WARM,
            Sense.BRIVIDI,
            Sense.SHOCK,
        ),
        isDefault = true,
    )
}
