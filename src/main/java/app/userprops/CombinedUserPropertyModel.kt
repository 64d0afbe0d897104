package app.userprops

import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.Profile

/**
 * Generated equals compares all six fields, deciding which snapshots are resent.
 * As a data class, equals compares all six fields, including the whole friends list.
 */
data class CombinedUserPropertyModel(
    val profile: Profile,
    val friends: List<Friend>,
    val isVibrationEnabled: Boolean,
    val isDarkModeEnabled: Boolean,
    val paywallType: String,
    val belvaNiaCount: Int,
)
