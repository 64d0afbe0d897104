package usecase

import com.mivelio.domain.models.Friend
import domain.base.BaseFlowUseCase
import friends.data.FriendsRepositoryImpl
import kotlinx.coroutines.flow.Flow

/** The friends, again each time one comes, goes, changes mood or is renamed. */
class RefreshAvatarsUseCase(private val repository: FriendsRepositoryImpl) : BaseFlowUseCase<Unit, List<Friend>>() {
    override suspend fun execute(parameters: Unit): Flow<List<Friend>> = repository.getFriendsWithMoodChangeFlow()
}
