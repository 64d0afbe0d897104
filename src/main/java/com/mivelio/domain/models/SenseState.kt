/*
 * Seven states that all carry the same sense list and two flags and differ only by type; being
 * sealed, a when over them can be exhaustive.
 */
package com.mivelio.domain.models

sealed interface SenseState {

    /**
     * Declared on the interface, so code can read these without checking which variant it holds.
     */
    val senses: List<Sense>
    val isFlagOne: Boolean
    val isFlagTwo: Boolean

    /**
     * Plain classes, not data classes: equals and hashCode compare references, so two states with
     * equal fields are not equal.
     */
    class SenseStateOne(
        override val senses: List<Sense>,
        override val isFlagOne: Boolean,
        override val isFlagTwo: Boolean
    ) : SenseState

    class SenseStateTwo(
        override val senses: List<Sense>,
        override val isFlagOne: Boolean,
        override val isFlagTwo: Boolean
    ) : SenseState

    class SenseStateThree(
        override val senses: List<Sense>,
        override val isFlagOne: Boolean,
        override val isFlagTwo: Boolean
    ) : SenseState

    class SenseStateFour(
        override val senses: List<Sense>,
        override val isFlagOne: Boolean,
        override val isFlagTwo: Boolean
    ) : SenseState

    class SenseStateFive(
        override val senses: List<Sense>,
        override val isFlagOne: Boolean,
        override val isFlagTwo: Boolean
    ) : SenseState

    class SenseStateSix(
        override val senses: List<Sense>,
        override val isFlagOne: Boolean,
        override val isFlagTwo: Boolean
    ) : SenseState

    class SenseStateSeven(
        override val senses: List<Sense>,
        override val isFlagOne: Boolean,
        override val isFlagTwo: Boolean
    ) : SenseState


}
