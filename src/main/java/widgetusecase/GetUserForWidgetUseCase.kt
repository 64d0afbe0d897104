/*
 * Fetches the profile and today's period data with the stored API token, then maps mood, colour,
 * name and message into widget view data through a mapper that the friend use case also uses.
 */
package widgetusecase

import android.graphics.Color
import app.auth.AuthDataSource
import app.periods.HealthDataSource
import app.vibe.Mood
import app.vibe.MoodColor
import com.mivelio.feature.widget.ui.uiModel.ViewData
import domain.base.BaseUseCase
import profile.ProfileRemoteDataSource
import widgetimage.WidgetImage

/** The user's own mood today, with their colour, as the server has them now. */
class GetUserForWidgetUseCase(
    private val authDataSource: AuthDataSource,
    private val profileSource: ProfileRemoteDataSource,
    private val healthDataSource: HealthDataSource,
) : BaseUseCase<Unit, ViewData?>() {

    override suspend fun execute(parameters: Unit): ViewData? {
        // Without a token, the use case returns null and makes no server call.
        val token = authDataSource.getApiToken()?.value ?: return null
        val profile = profileSource.fetchProfile(token)
        val today = healthDataSource.getPeriods(token)
        // Uses the nickname when the first name is missing, and an empty string when both are
        // missing.
        val name = profile.firstname ?: profile.nickname.orEmpty()
        return widgetViewData(profile.profileId.orEmpty(), today.moodType ?: Mood.NONE, profile.moodColor, name, today.moodMessage)
    }
}

/** The mood figure in the mood colour's hues, its message on the colour's cloud. */
internal fun widgetViewData(userId: String, mood: Mood, colorId: Int?, name: String, message: String?): ViewData {
    // An unknown or null colour id falls back to SUNNY; for example, colorId null yields SUNNY's
    // hex, shadow, accent, text and cloud.
    val color = MoodColor.values().find { it.moodId == colorId } ?: MoodColor.SUNNY
    return ViewData(
        userId = userId,
        moodImage = mood.iconRes,
        moodColor = Color.parseColor(color.hex),
        eyesColor = Color.parseColor(color.shadowHex),
        name = name,
        message = message,
        messageCloudColor = Color.parseColor(color.accentColor),
        messageColor = Color.parseColor(color.textColor),
        images = listOf(WidgetImage(color.cloudRes))
    )
}
