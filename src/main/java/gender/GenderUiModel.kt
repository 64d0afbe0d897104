/*
 * Pairs a gender with its title string resource and an optional icon drawable.
 */
package gender

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivelio.domain.models.Gender2

data class GenderUiModel (val gender: Gender2, @StringRes val title: Int, @DrawableRes val icon: Int?)
