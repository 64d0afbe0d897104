package sense

import com.mivelio.domain.models.AnimationInfo

interface SenseRepository {
    suspend fun getOnboardingSenseAnimation(): AnimationInfo
}
