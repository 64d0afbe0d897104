/*
 * Keeps the profile in memory as two state flows, the remote user and a PeriodsEntity, and maps
 * them together into profileEntity. Each setter replaces one flow's value with a modified copy,
 * which re-runs the mapping. The same user state also feeds the product and special-event streams
 * through BuyingsFlow and SpecialEventFlow, so all three emit null until setProfile is called.
 */
package profile

import app.mapper.CompositeMapper
import app.model.FriendEntity
import app.model.PeriodsEntity
import app.user.RemoteUserEntity
import app.vibe.Mood
import app.vibe.MoodColor
import billing.ProductSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import profile2.ProfileEntity
import profile3.UserProfile
import promo.EventDto
import specialevents.data.SpecialEventsDataSource

class ProfileDataSourceImpl(
    private val mapper: CompositeMapper,
) : ProfileDataSource, ProductSource, SpecialEventsDataSource {
    private val profileState: MutableStateFlow<RemoteUserEntity?> = MutableStateFlow(null)
    private val periodsState: MutableStateFlow<PeriodsEntity> = MutableStateFlow(
        PeriodsEntity(
            bpm = null,
            moodMessage = null,
            moodType = null,
            steps = null
        )
    )

    /**
     * Both inputs are StateFlows, so a value is emitted as soon as collection starts. While no
     * remote user is set, the result is null whatever the periods hold. For example, calling
     * setPeriodLabel before setProfile emits null, and the label shows up once setProfile runs.
     */
    private val profileFlow: Flow<ProfileEntity?> = profileState.combine(periodsState) { remote, periods ->
        if (remote == null) null
        else mapper.profileMapper.toEntity(
            source = remote,
            cloud = periods
        )
    }

    override val profileEntity: Flow<ProfileEntity?> = profileFlow

    override suspend fun setSubscription(mood: Mood) {
        periodsState.value = periodsState.value.copy(moodType = mood)
    }

    override suspend fun setPeriods(periods: PeriodsEntity) {
        periodsState.value = periods
    }

    /**
     * The period setters write into fields with other names: start goes to steps, end to bpm,
     * label to moodMessage, and a mood to moodType.
     */
    override suspend fun setPeriodStart(start: Long) {
        periodsState.value = periodsState.value.copy(steps = start)
    }

    override suspend fun setNickname(nickname: String) {
        // Throws IllegalStateException if no profile is set, as setSpecialEvent does.
        // addPeriodItem instead does nothing in that case.
        val copy = checkNotNull(profileState.value).copy(nickname = nickname)
        profileState.value = copy
    }

    override fun fetchProducts(): Flow<UserProfile?> {
        return BuyingsFlow(profileState)
    }

    override suspend fun setProfile(profile: RemoteUserEntity) {
        profileState.value = profile
    }

    override suspend fun observeEvents(): Flow<EventDto?> {
        return SpecialEventFlow(profileState)
    }

    override suspend fun setSpecialEvent(moodColor: MoodColor) {
        val value = checkNotNull(profileState.value)
        profileState.value = value.copy(moodColor = moodColor.moodId)
    }

    override suspend fun setPeriodEnd(end: Long) {
        periodsState.value = periodsState.value.copy(bpm = end)
    }

    override suspend fun setPeriodLabel(label: String) {
        periodsState.value = periodsState.value.copy(moodMessage = label)
    }

    override suspend fun clear() {
        profileState.value = null
        periodsState.value = PeriodsEntity()
    }

    override suspend fun addPeriodItem(friend: FriendEntity) {
        val value = profileState.value ?: return
        // A null relations list counts as empty, so adding the first friend yields a one-item
        // list.
        val relations = value.relations.orEmpty()
        profileState.value = value.copy(relations = relations + friend)
    }
}
