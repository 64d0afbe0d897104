/*
 * Turns vibration source data into domain sense models. Each Sense becomes a Sense2 whose title is
 * resolved through StringProvider and whose vibration steps are mapped one by one. Each
 * ActionCategory becomes one of seven SenseState variants. toCategory calls toSenseModel for every
 * action, and that calls toSenseItem for every step, so each conversion builds fresh lists
 * eagerly.
 */
package app.mapper

import app.strings.StringProvider
import app.vibe.ActionCategory
import app.vibe.Sense
import app.vibe.VibrationStep
import com.mivelio.domain.models.Sense as Sense2
import com.mivelio.domain.models.SenseState
import com.mivelio.domain.models.VibrationAction as VibrationAction2

internal class SenseMapper(
    private val resourceProvider: StringProvider
) : SenseMapping {

    /**
     * Delay and OneShot keep their duration, and Pattern keeps its pattern. The when has no else
     * branch, so a new VibrationStep kind will not compile until it gets a branch here.
     */
    fun toSenseItem(entity: VibrationStep): VibrationAction2 = when (entity) {
        is VibrationStep.Delay -> VibrationAction2.Delay(entity.duration)
        is VibrationStep.OneShot -> VibrationAction2.OneShot(entity.duration)
        is VibrationStep.Pattern -> VibrationAction2.Pattern(entity.pattern)
    }

    /**
     * twoFaceAnimation is taken from the entity's hidden flag, and deletable is always false. The
     * title is resolved now, so a later locale change does not update it.
     */
    override fun toSenseModel(entity: Sense): Sense2 = Sense2(
        value = entity.senseId,
        title = resourceProvider.getString(entity.nameRes),
        isLongSense = entity.exclusive,
        vibrationActions = entity.actions.map { action -> toSenseItem(action) },
        twoFaceAnimation = entity.hidden,
        handsLottieLayersName = entity.tags,
        deletable = false,
    )

    /**
     * Uses Kotlin's locale-independent lowercase, so the key does not change with the device
     * language.
     */
    override fun normalizeKey(category: ActionCategory): String = category.name.lowercase()

    /**
     * Each category picks its own SenseState variant. Both flags pass through unchanged as
     * isFlagOne and isFlagTwo, and the senses keep the category's action order. With no else
     * branch, a new category must get its own branch.
     */
    override fun toCategory(category: ActionCategory, isBlackAndWhite: Boolean, isOnBoarding: Boolean): SenseState = when (category) {
        // WarmCategory maps to the first variant. The branches below have the same shape and
        // differ only in which variant they build.
        ActionCategory.WarmCategory -> SenseState.SenseStateOne(
            senses = category.actions.map { sense -> toSenseModel(sense) },
            isFlagOne = isBlackAndWhite,
            isFlagTwo = isOnBoarding,
        )

        ActionCategory.PassionateCategory -> SenseState.SenseStateTwo(
            senses = category.actions.map { sense -> toSenseModel(sense) },
            isFlagOne = isBlackAndWhite,
            isFlagTwo = isOnBoarding,
        )

        ActionCategory.HotCategory -> SenseState.SenseStateThree(
            senses = category.actions.map { sense -> toSenseModel(sense) },
            isFlagOne = isBlackAndWhite,
            isFlagTwo = isOnBoarding,
        )

        ActionCategory.FreshCategory -> SenseState.SenseStateFour(
            senses = category.actions.map { sense -> toSenseModel(sense) },
            isFlagOne = isBlackAndWhite,
            isFlagTwo = isOnBoarding,
        )

        ActionCategory.DynamicCategory -> SenseState.SenseStateFive(
            senses = category.actions.map { sense -> toSenseModel(sense) },
            isFlagOne = isBlackAndWhite,
            isFlagTwo = isOnBoarding,
        )

        ActionCategory.FriendlyCategory -> SenseState.SenseStateSix(
            senses = category.actions.map { sense -> toSenseModel(sense) },
            isFlagOne = isBlackAndWhite,
            isFlagTwo = isOnBoarding,
        )

        ActionCategory.FluffyCategory -> SenseState.SenseStateSeven(
            senses = category.actions.map { sense -> toSenseModel(sense) },
            isFlagOne = isBlackAndWhite,
            isFlagTwo = isOnBoarding,
        )
    }
}
