/*
 * Builds chat sense animations and mood colors, and sends senses to the server. Mood colors come
 * from the current dark-mode flag and the stored profile: the user's own mood, a related profile's
 * mood, or a theme default. An animation is built in three steps: the sense source is loaded and
 * mapped, its layers are recolored, and the result is bundled with the layers to hide for the
 * mood. getSenseAnimation calls getMood to get the recipient's colors. Sending reads the API token
 * and a remote flag before it calls the remote source.
 */
package app.chat.senses

import animations.AnimationResultMapper
import app.auth.AuthDataSource
import app.mapper.CompositeMapper
import app.mapper.EntityMapper
import app.mood.DefaultMoodColorSource
import app.util.DependencyHolder as RemoteConfigWrapper
import app.common.MoodEntityMapper as SenseModelMapper
import app.theme.ThemeDataSource
import app.vibe.Mood as VibeMood
import app.vibe.MoodColor as VibeMoodColor
import app.vibe.Sense as VibeSense
import app.vibe.SenseEffect
import auth.AuthToken
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.MoodColor
import com.mivelio.domain.models.Sense
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import profile.ProfileDataSource
import sense.SenseRepository

/**
 * Implementation of [SenseRepository].
 * Handles communication with the sense API and local sense/mood management.
 */
class SenseRepositoryImpl(
    private val senseApi: DefaultMoodColorSource,
    private val animationDataSource: AnimationSource,
    private val senseAnimationApi: SenseAnimationService,
    private val stringProvider: SenseAnimationLoader,
    private val animationMapper: AnimationResultMapper,
    private val authDataSource: AuthDataSource,
    private val remoteSource: SenseApi,
    private val profileDataSource: ProfileDataSource,
    private val themeDataSource: ThemeDataSource,
    private val remoteConfig: RemoteConfigWrapper,
    private val entityMapper: CompositeMapper,
    private val dispatcher: SenseModelMapper,
    private val animationEffectMapper: EntityMapper
) : SenseRepository {

    override suspend fun getMood(profileId: String): MoodColor {
        // The dark-mode flag is read first because the default color and every palette below
        // depend on it.
        val isDarkMode = themeDataSource.observeDarkTheme().first()
        val defaultMood = senseApi.getDefaultMoodColor(isDarkMode)
        // Suspends until the profile flow emits a non-null entity, so this call does not return
        // while no profile is stored.
        val profile = profileDataSource.profileEntity.filterNotNull().first()
        val profileModel = entityMapper.toProfile(profile, isDarkMode)
        val mood = if (profileId == profileModel.id) {
            profileModel.mood.color
        } else {
            // Unknown relations fall back to the default mood color
            val friend = profile.relations?.find { it.id == profileId }
            if (friend == null) {
                defaultMood
            } else {
                val friendMood = friend.moodColor
                // A friend whose moodColor is null, or matches no VibeMoodColor moodId, falls back
                // to SUNNY. A null palette from the mapper falls back to the theme default.
                val moodType = VibeMoodColor.values().find { friendMood != null && it.moodId == friendMood }
                entityMapper.toPalette(moodType ?: VibeMoodColor.SUNNY, isDarkMode) ?: defaultMood
            }
        }
        return mood
    }

    override suspend fun getOnboardingSenseAnimation(): AnimationInfo {
        val sense = VibeSense.HUG
        val mood = VibeMood.PRETTY_GOOD

        val source = animationDataSource.loadSense(sense = sense)
        val animationSource = animationMapper.map(source)

        // Onboarding uses a fixed sense, a fixed mood and constant colors, so the result does not
        // depend on any profile or theme.
        val recolor = senseAnimationApi.buildSenseLayers(
            sense = sense,
            focusColor = 0xFF7F7BDB.toInt(),
            shadowColor = 0xFF000000.toInt(),
            mood = mood,
            hiddenFaceColor = 0xFF000000.toInt(),
            faceColor = 0xFF000000.toInt()
        ).map { effect: SenseEffect ->
            animationEffectMapper.toDomain(effect)
        }

        return AnimationInfo(
            source = animationSource,
            effects = recolor,
            isLong = sense.exclusive,
            layersToHide = stringProvider.getLayersToHide(mood = mood)
        )
    }

    override suspend fun getSenseAnimation(
        sense: Sense,
        mood: Mood,
        profileId: String
    ): AnimationInfo {
        val moodColor = mood.color
        val senseId = VibeSense.findById(sense.value)
        val moodId = dispatcher.mapMood(mood.type)
        // The sender's mood color drives the focus and shadow layers, and the recipient's color
        // drives the face layers. For example, a profileId that matches neither the user nor any
        // relation gives the default mood color for the face.
        val recipientMoodColor = getMood(profileId)

        val source = animationDataSource.loadSense(sense = senseId)
        val animationSource = animationMapper.map(source)

        val recolor = senseAnimationApi.buildSenseLayers(
            sense = senseId,
            focusColor = moodColor.color,
            shadowColor = moodColor.eyesColor,
            mood = moodId,
            hiddenFaceColor = recipientMoodColor.color,
            faceColor = recipientMoodColor.eyesColor,
        ).map { animationEffectMapper.toDomain(it) }

        return AnimationInfo(
            source = animationSource,
            effects = recolor,
            isLong = senseId.exclusive,
            layersToHide = stringProvider.getLayersToHide(mood = moodId)
        )
    }

    override suspend fun sendSense(senseId: String, senseCount: Int, socketId: String, isPrivate: Boolean, profileId: Long?) {
        // checkNotNull throws IllegalStateException when no API token is stored, before any
        // request is made.
        val accessToken = checkNotNull(authDataSource.getApiToken())
        val socketIdStorage = AuthToken.toStorageKey(accessToken.value)
        // Only the flag's first emitted value is used, read at call time.
        val chatEnabled = remoteConfig.flagProvider.observeBoolean("android_chat_enabled").first()

        remoteSource.sendSenses(
            token = accessToken.value,
            hash = socketIdStorage,
            sense = senseCount,
            parentId = senseId,
            message = socketId,
            reply = if (isPrivate) 1 else 0,
            vibrationLength = profileId,
            chatEnabled = if (chatEnabled) true else null,
        )
    }
}
