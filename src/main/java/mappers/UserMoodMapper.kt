/*
 * Pairs a profile with zoneProvider's value for its mood type, in a UserMoodUiModel.
 */
package mappers

import app.friends.model.UserMoodUiModel
import com.mivelio.domain.models.Profile
import zone.ZoneProvider

fun Profile.toUserMoodUiModel(zoneProvider: ZoneProvider) = UserMoodUiModel(this, zoneProvider.valueFor(mood.type))
