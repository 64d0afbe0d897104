/*
 * Builds a flow that emits Unit once the rating flag is on, a profile is present, the session
 * count exceeds two, an API token exists and the notifications fetched with that token include one
 * of type feedback. Stages are chained with flatMapLatest or flatMapConcat, so upstream emissions
 * restart or queue downstream work.
 */
package app.rating

import app.auth.AuthDataSource
import app.data.notification.NotificationsDataSource
import app.remoteconfig.data.FlagProvider
import app.util.DependencyHolder as SessionRepository
import data.sessions.SessionsCountSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import profile.ProfileDataSource
import rating.RatingNotificationSource

class RatingRepository(
    private val authDataSource: AuthDataSource,
    private val profileDataSource: ProfileDataSource,
    private val notificationsDataSource: NotificationsDataSource,
    private val remoteConfig: SessionRepository,
    private val sessionsCountDataSource: SessionsCountSource,
) : RatingNotificationSource {

    override suspend fun getRatingsNotification(): Flow<Unit> {
        // Only true values pass, so turning the flag off later does not cancel a chain already
        // running downstream.
        val ratingEnabled = (remoteConfig.flagProvider as FlagProvider).observeBoolean("android_rating_dialog")
            .filter { it }
        // Upstream flows are obtained once, before the chain is built
        val profile = profileDataSource.profileEntity.filterNotNull()
        val sessionsCount = sessionsCountDataSource.getSessionsCount()
        // Profile values are ignored: each profile emission restarts the session count flow and
        // cancels the previous one. Counts of 3 or more go on, and a null token skips that
        // emission.
        return ratingEnabled
            .flatMapLatest { profile }
            .flatMapLatest { sessionsCount }
            .filter { it > 2 }
            .mapNotNull { authDataSource.getApiToken() }
            .flatMapConcat { token -> notificationsDataSource.getNotifications(token.value) }
            .filter { notifications -> notifications.any { notification -> notification.type == "feedback"} }
            .map { Unit }
    }
}
