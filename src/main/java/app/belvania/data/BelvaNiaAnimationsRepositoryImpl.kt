/*
 * Builds animation data for custom senses. It waits for the stored profile and maps it and its
 * relations to friends. Then, for each non-exclusive sense, it loads the animation source and
 * builds colored layers from the friend's and the user's mood colors. It also picks which layers
 * to hide based on the friend's mood.
 */
package app.belvania.data

import animations.AnimationResultMapper
import app.chat.senses.AnimationSource
import app.chat.senses.SenseAnimationLoader
import app.chat.senses.SenseAnimationService
import app.mapper.EntityMapper
import app.mapper.ProfileMapper
import app.mapper.SenseMapping
import app.mood.SenseRemoteSource
import app.vibe.Mood
import app.vibe.Sense
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.Profile
import belvania.BelvaNiaAnimationsRepository
import cynotor.BelvaNiaAnimation
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.common.MoodEntityMapper as MoodTypeMapper
import profile.ProfileDataSource

class BelvaNiaAnimationsRepositoryImpl(
    private val animationSource: AnimationSource,
    private val senseAnimationSource: SenseAnimationService,
    private val delayer: AnimationResultMapper,
    private val animationCache: SenseAnimationLoader,
    private val senseMapper: SenseMapping,
    private val profileData: ProfileDataSource,
    private val effectSource: SenseRemoteSource,
    private val mapper: ProfileMapper,
    private val preferences: MoodTypeMapper,
    private val effectMapper: EntityMapper
) : BelvaNiaAnimationsRepository {

    /**
     * Returns one BelvaNiaAnimation per non-exclusive sense, in enum order. The profile and
     * friends are mapped once and reused for every sense.
     */
    override suspend fun getCustomSensesAnimations(token: String): List<BelvaNiaAnimation> {
        // Exclusive senses are skipped, so the isLong flag set later is always false on this path.
        val senses = Sense.values().filterNot { it.exclusive }
        // Suspends until the profile flow emits its first non-null entity, then stops collecting.
        val profileEntity = profileData.profileEntity.filterNotNull().first()
        val profile = mapper.toProfile(profileEntity, false)
        // A null relations list gives no friends, so every sense falls back to the default color
        // and Mood.NONE.
        val friends = profileEntity.relations?.map { relation ->
            mapper.toAchievement(relation, null, null, false)
        } ?: emptyList()

        // Senses are processed one after another, because each getSenseAnimation call suspends.
        return senses.map { sense ->
            BelvaNiaAnimation(
                sense = senseMapper.toSenseModel(sense),
                animationInfo = getSenseAnimation(
                    sense = sense,
                    token = token,
                    profile = profile,
                    friends = friends
                )
            )
        }
    }

    /**
     * Combines the sense's loaded animation with layers colored by the friend matching token and
     * by the user's own mood.
     */
    suspend fun getSenseAnimation(
        sense: Sense,
        token: String,
        profile: Profile,
        friends: List<Friend>
    ): AnimationInfo {
        // Matches a friend whose id equals token; null when none matches.
        val friend = friends.find { it.id == token }

        // Uses the friend's mood color when present; otherwise it asks the remote source for the
        // default mood color.
        val friendColor = friend?.mood?.color ?: effectSource.getDefaultMoodColor(false)

        // Mood.NONE is used when there is no friend or the friend's mood has no type. The same
        // value drives layer hiding below.
        val moodType = friend?.mood?.type?.let { preferences.mapMood(it) } ?: Mood.NONE

        val friendAnimationResult = animationSource.loadSense(sense)
        val friendAnimationSource = delayer.toAnimationSource(friendAnimationResult)

        // The friend's color pair fills the focus and shadow slots, and the user's own color pair
        // fills the face slots.
        val layers = senseAnimationSource.buildSenseLayers(
            sense = sense,
            focusColor = friendColor.color,
            shadowColor = friendColor.eyesColor,
            mood = moodType,
            hiddenFaceColor = profile.mood.color.color,
            faceColor = profile.mood.color.eyesColor
        )

        val animationLayersToHide = animationCache.getLayersToHide(moodType)

        return AnimationInfo(
            source = friendAnimationSource,
            effects = effectMapper.toDomainList(layers),
            isLong = sense.exclusive,
            layersToHide = animationLayersToHide
        )
    }
}
