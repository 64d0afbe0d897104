/*
 * Converts between the stored profile record, remote user data, friend data and the domain
 * Profile, Friend and sign-in models, handing mood color, mood type and badge conversion to the
 * injected MoodMapper. Stored color ids are matched against MoodColor entries and fall back to
 * SUNNY. Birthdays are epoch-second strings read as a date in the system time zone. toEntity
 * builds the stored record from a remote user plus optional periods data, and toProfile later
 * reads that record back into the domain model.
 */
package app.mapper

import app.auth.model.SignInModel
import app.model.FriendEntity
import app.model.PeriodsEntity
import app.user.RemoteUserEntity
import app.vibe.MoodColor
import app.vibe.Mood as MoodType
import app.vibe.SenseRequest
import com.mivelio.domain.models.Bpm
import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.FriendChatInfo
import com.mivelio.domain.models.Gender
import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.Profile
import com.mivelio.domain.models.Steps
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import profile2.ProfileEntity

internal class ProfileMapper2 constructor(private val moodMapper: MoodMapper) : ProfileMapper {

  override fun toProfile(entity: ProfileEntity, isDark: Boolean): Profile {
    // Fails fast with IllegalStateException when the stored record has no id.
    checkNotNull(entity.id)

    // A null or unknown color id gives SUNNY instead of failing.
    val moodColor = MoodColor.values().firstOrNull { color -> color.moodId == entity.moodColor }
        ?: MoodColor.SUNNY

    // A missing, empty or non-numeric birthday becomes today's date, so "abc" and a real birthday
    // of today look the same. Gender matches only the exact lowercase strings; null, "Male" or
    // anything else becomes OTHER. A null mood type is read as MoodType.NONE.
    return Profile(
        id = entity.id,
        nickname = entity.nickname.orEmpty(),
        firstname = entity.firstname.orEmpty(),
        email = entity.email.orEmpty(),
        mood = Mood(
            color = moodMapper.toPalette(moodColor, isDark),
            type = moodMapper.toMood(entity.moodType ?: MoodType.NONE),
            animation = null,
            moodMessage = entity.moodMessage
        ),
        birthday = entity.birthday?.let { parseBirthday(it) } ?: LocalDate.now(),
        gender = when (entity.gender) {
          "male" -> Gender.MALE
          "female" -> Gender.FEMALE
          else -> Gender.OTHER
        },
        steps = entity.steps,
        bpm = entity.bpm,
        bio = entity.bio,
    )
  }

  // The birthday is stored as epoch seconds in a string
  private fun parseBirthday(birthdayTimestamp: String) = birthdayTimestamp.takeIf { it.isNotEmpty() }
      ?.toLongOrNull()
      ?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault()).toLocalDate() }

  /**
   * A null entity gives a model whose fields are all null. Unlike toProfile, a bad birthday stays
   * null here. A null or empty gender also stays null rather than becoming OTHER.
   */
  override fun toCard(entity: app.user.RemoteUserEntity?) = SignInModel(
      name = entity?.firstname,
      birth = entity?.birthday?.let(::parseBirthday),
      email = entity?.email,
      gender = entity?.gender?.takeIf { it.isNotEmpty() }?.let { gender ->
        when (gender) {
          "male" -> Gender.MALE
          "female" -> Gender.FEMALE
          else -> Gender.OTHER
        }
      },
      isNew = null
  )

  /**
   * Throws IllegalStateException when id is null, or when nickname and firstname are both null. A
   * nickname takes priority over firstname. The badge becomes an animation only when one is given.
   * Steps and bpm are converted to Long and wrapped, or left null.
   */
  override fun toAchievement(
      entity: FriendEntity,
      badge: SenseRequest?,
      chatInfo: FriendChatInfo?,
      isDark: Boolean
  ): Friend {
    val moodColor = MoodColor.values().firstOrNull { color -> color.moodId == entity.moodColor }
        ?: MoodColor.SUNNY

    return Friend(
        id = checkNotNull(entity.id),
        username = entity.nickname ?: checkNotNull(entity.firstname),
        mood = Mood(
            color = moodMapper.toPalette(moodColor, isDark),
            type = moodMapper.toMood(entity.moodType),
            animation = badge?.let { moodMapper.toBadge(it) },
            moodMessage = entity.moodMessage
        ),
        steps = entity.steps?.let { Steps(it.toLong()) },
        bpm = entity.bpm?.let { Bpm(it.toLong()) },
        bio = entity.bio,
        chatInfo = chatInfo
    )
  }

  /**
   * Names are trimmed. Mood type, message, steps and bpm come only from periods, so a null periods
   * leaves them null, and toProfile then shows MoodType.NONE.
   */
  override fun toEntity(entity: RemoteUserEntity, periods: PeriodsEntity?) = ProfileEntity(
      id = entity.profileId,
      nickname = entity.nickname?.trim(),
      firstname = entity.firstname?.trim(),
      moodColor = entity.moodColor,
      phoneNumber = entity.phoneNumber,
      gender = entity.gender,
      birthday = entity.birthday,
      email = entity.email,
      relations = entity.relations,
      moodType = periods?.moodType,
      moodMessage = periods?.moodMessage,
      steps = periods?.steps,
      bpm = periods?.bpm,
      bio = entity.bio,
  )
}
