package widgetusecase

import app.auth.AuthDataSource
import com.mivelio.feature.widget.ui.uiModel.ViewData
import domain.base.BaseUseCase
import profile.ProfileRemoteDataSource

/** The friend's mood as the server has it now; null when they are no longer a friend. */
class GetFriendForWidgetUseCase(
    private val authDataSource: AuthDataSource,
    private val profileSource: ProfileRemoteDataSource,
) : BaseUseCase<String, ViewData?>() {

    override suspend fun execute(parameters: String): ViewData? {
        val token = checkNotNull(authDataSource.getApiToken()).value
        val friend = profileSource.fetchProfile(token).relations.orEmpty().firstOrNull { it.id == parameters } ?: return null
        return widgetViewData(parameters, friend.moodType, friend.moodColor, friend.firstname ?: friend.nickname.orEmpty(), friend.moodMessage)
    }
}
