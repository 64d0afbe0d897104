/*
 * Pairs a Sense with an AnimationInfo as one immutable value.
 */
package cynotor

import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Sense

data class BelvaNiaAnimation(
    val sense: Sense,
    val animationInfo: AnimationInfo,
)
