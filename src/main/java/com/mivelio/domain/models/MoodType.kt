/*
 * A closed set of fourteen mood kinds. Each subclass fixes its typeId from 0 to 13, and the caller
 * supplies the body and eye colors. Equality depends on the concrete class and both colors, while
 * hashing uses the colors only.
 */
package com.mivelio.domain.models

sealed class MoodType(
    val typeId: Int,
    val bodyColor: Int,
    val eyesColor: Int
) {
    /**
     * Requires the same concrete subclass and equal colors. typeId is not compared, but the class
     * check covers it because each subclass fixes its own id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MoodType

        if (bodyColor != other.bodyColor) return false
        if (eyesColor != other.eyesColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two colors with a multiplier of 31: bodyColor 2 and eyesColor 3 give 2*31+3
        // = 65. The class is not hashed, so Variant0(2,3) and Variant1(2,3) share hash 65 but are
        // not equal.
        var result = bodyColor
        result = 31 * result + eyesColor
        return result
    }

    /**
     * Each variant only passes its own distinct typeId up to MoodType, so the typeId identifies
     * the subclass.
     */
    class Variant0(bodyColor: Int, eyesColor: Int) : MoodType(0, bodyColor, eyesColor)
    class Variant1(bodyColor: Int, eyesColor: Int) : MoodType(1, bodyColor, eyesColor)
    class Variant2(bodyColor: Int, eyesColor: Int) : MoodType(2, bodyColor, eyesColor)
    class Variant3(bodyColor: Int, eyesColor: Int) : MoodType(3, bodyColor, eyesColor)
    class Variant4(bodyColor: Int, eyesColor: Int) : MoodType(4, bodyColor, eyesColor)
    class Variant5(bodyColor: Int, eyesColor: Int) : MoodType(5, bodyColor, eyesColor)
    class Variant6(bodyColor: Int, eyesColor: Int) : MoodType(6, bodyColor, eyesColor)
    class Variant7(bodyColor: Int, eyesColor: Int) : MoodType(7, bodyColor, eyesColor)
    class Variant8(bodyColor: Int, eyesColor: Int) : MoodType(8, bodyColor, eyesColor)
    class Variant9(bodyColor: Int, eyesColor: Int) : MoodType(9, bodyColor, eyesColor)
    class Variant10(bodyColor: Int, eyesColor: Int) : MoodType(10, bodyColor, eyesColor)
    class Variant11(bodyColor: Int, eyesColor: Int) : MoodType(11, bodyColor, eyesColor)
    class Variant12(bodyColor: Int, eyesColor: Int) : MoodType(12, bodyColor, eyesColor)
    class Variant13(bodyColor: Int, eyesColor: Int) : MoodType(13, bodyColor, eyesColor)
}
