/*
 * Updates profile data: callers bundle five fields into ProfileParams, and execute unpacks them
 * into one repository updateProfile call.
 */
package app.profile

import com.mivelio.domain.models.Gender2
import domain.base.BaseUseCase
import java.time.LocalDate
import profile.ProfileRepositoryImpl

class UpdateProfileUseCase(
    private val repository: ProfileRepository
) : BaseUseCase<UpdateProfileUseCase.ProfileParams, Unit>() {
    
    /**
     * All fields are non-null with no defaults, so every update must supply all five values.
     */
    class ProfileParams(
        val nickname: String,
        val name: String,
        val email: String,
        val birthday: LocalDate,
        val gender: Gender2
    )

    override suspend fun execute(params: ProfileParams) {
        /**
         * Arguments keep the declaration order; the cast requires a ProfileRepositoryImpl.
         */
        return (repository as ProfileRepositoryImpl).updateProfile(
            params.nickname,
            params.name,
            params.email,
            params.birthday,
            params.gender
        )
    }
}
