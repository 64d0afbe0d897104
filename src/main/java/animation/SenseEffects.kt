/*
 * Holds filter effects to colour and a list of string lists to hide.
 */
package animation

import com.mivelio.domain.models.AnimationFilterEffect

data class SenseEffects(
    val toColor: List<AnimationFilterEffect>,
    val toHide: List<List<String>>,
)
