/*
 * Serves the cached user profile as a Flow and keeps that cache in step with the remote service.
 * Reads come from profileDataSource, which holds both the profile and the periods, combined with
 * the dark-theme setting. Writes and refreshes read the token from authDataSource on each call,
 * call the remote source, then store the result locally. With no token, most operations return
 * without doing anything, but validateNickname throws instead.
 */
package profile

import app.auth.AuthDataSource
import app.mapper.CompositeMapper
import app.model.PeriodsEntity
import app.periods.HealthDataSource
import app.profile.ProfileRepository
import app.theme.ThemeDataSource
import com.mivelio.data.api.ApiException
import com.mivelio.domain.models.Gender
import com.mivelio.domain.models.Profile
import com.mivelio.wory.R
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Implementation of the [ProfileRepository] interface.
 * Manages user profile data including personal info, gender, and other details.
 */
class ProfileRepositoryImpl(
    private val mapper: CompositeMapper,
    private val authDataSource: AuthDataSource,
    private val profileDataSource: ProfileDataSource,
    private val profileUpdateDataSource: ProfileRemoteDataSource,
    private val healthDataSource: HealthDataSource,
    private val themeDataSource: ThemeDataSource,
) : ProfileRepository {
    /**
     * Retrieves the user's profile as a Flow, combined with the dark theme setting.
     */
    override suspend fun getProfile(): Flow<Profile?> =
        combine(
            profileDataSource.profileEntity,
            themeDataSource.observeDarkTheme(),
        ) { entity, isDark ->
            entity?.let { mapper.toProfile(it, isDark) }
        }

    /**
     * The profile is fetched first, so if fetchProfile throws, nothing is stored. A failure
     * loading periods only substitutes empty periods, and the profile is still saved.
     */
    override suspend fun refreshProfile() {
        val token = authDataSource.getApiToken()?.value ?: return
        profileUpdateDataSource.fetchProfile(token).also {
            // Falls back to empty periods when they cannot be loaded
            val periods = runCatching {
                healthDataSource.getPeriods(token)
            }.getOrDefault(
                PeriodsEntity(
                    steps = null,
                    bpm = null,
                    moodMessage = null,
                    moodType = null,
                ),
            )
            // The profile is stored before the periods, so an observer can briefly see the new
            // profile beside the old periods.
            profileDataSource.setProfile(it)
            profileDataSource.setPeriods(periods)
        }
    }

    override suspend fun clearProfile() {
        // Only local data is cleared, and no remote call is made.
        profileDataSource.clear()
    }

    override suspend fun setBio(bio: String) {
        val token = authDataSource.getApiToken()?.value ?: return
        profileUpdateDataSource.setBio(
            accessToken = token,
            bio = bio,
        )
        // The local profile is reloaded only after the remote call returns, so a failed update
        // keeps the old local bio.
        refreshProfile()
    }

    override suspend fun updateProfile(
        nickname: String,
        firstname: String,
        email: String,
        birthday: LocalDate,
        gender: Gender,
    ) {
        // The returned entity replaces the cached profile directly without a refetch, and the
        // periods are left unchanged. Birthday 2000-01-01 becomes 946684800 seconds.
        val token = authDataSource.getApiToken()?.value ?: return
        profileDataSource.setProfile(
            profileUpdateDataSource.updateProfile(
                accessToken = token,
                nickname = nickname,
                firstname = firstname,
                birthday = birthday.atStartOfDay().toEpochSecond(ZoneOffset.ofHours(0)),
                gender = gender.name.lowercase(),
                email = email,
            ),
        )
    }

    /**
     * Returns a string resource id for an error, or null if the check passes. Only an exception
     * from checkNickname counts as a failure, and its Boolean result does not change the outcome.
     */
    override suspend fun validateNickname(nickname: String): Int? {
        checkNotNull(authDataSource.getApiToken()).value.let { accessToken ->
            runCatching {
                profileUpdateDataSource.checkNickname(
                    nickname = nickname,
                    accessToken = accessToken,
                )
            }
        }.exceptionOrNull()?.let { error ->
            if (error is ApiException && error.message == "error_nickname_duplicate") {
                // An ApiException whose message exactly equals the duplicate key maps here. Any
                // other failure falls through to the generic message.
                return R.string.error_nickname_duplicate
            } else {
                return R.string.error_unexpected
            }
        }
        return null
    }

}
