package usecases

import app.profile.ProfileRepository
import com.mivelio.domain.models.Profile
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow

/** The signed-in user's profile as it changes; null until it is loaded. */
class ObserveProfileUseCase(private val repository: ProfileRepository) : BaseFlowUseCase<Unit, Profile?>() {
    override suspend fun execute(parameters: Unit): Flow<Profile?> = repository.getProfile()
}
