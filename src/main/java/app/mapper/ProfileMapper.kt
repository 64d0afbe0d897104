/*
 * Contract for converting user, profile and friend data between entity and domain forms. Nullable
 * parameters mark optional inputs: the periods entity, the remote user for toCard, and the request
 * and chat info for toAchievement.
 */
package app.mapper

import app.auth.model.SignInModel
import app.model.FriendEntity
import app.model.PeriodsEntity
import app.user.RemoteUserEntity
import app.vibe.SenseRequest
import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.FriendChatInfo
import com.mivelio.domain.models.Profile
import profile2.ProfileEntity

interface ProfileMapper {
    fun toEntity(source: RemoteUserEntity, cloud: PeriodsEntity?): ProfileEntity

    fun toProfile(entity: ProfileEntity,  self: Boolean): Profile

    fun toCard(entity: RemoteUserEntity?): SignInModel

    fun toAchievement(
        entity: FriendEntity,
        request: SenseRequest?,
        badge: FriendChatInfo?,
        self: Boolean
    ): Friend
}
