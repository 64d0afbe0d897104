/*
 * Pairs a friend with a drawable mood icon and a selection state.
 */
package app.mood.ui

import androidx.annotation.DrawableRes
import com.mivelio.domain.models.Friend

data class FriendUiModel(
    val friend: Friend,
    @DrawableRes val moodRes: Int,
    val selected: Boolean
)
