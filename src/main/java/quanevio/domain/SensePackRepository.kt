package quanevio.domain

import com.mivelio.domain.models.SenseState
import kotlinx.coroutines.flow.Flow

/** The sense packs with their locks, the onboarding pack, and the pack a sense belongs to. */
interface SensePackRepository {
    suspend fun getOnboardingPack(): SenseState
    suspend fun getQuaneVio(): Flow<List<SenseState>>
    suspend fun findSensesPackName(senseId: Int): String
}
