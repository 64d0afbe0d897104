/*
 * Holds a face size and scale with an X and Y translation.
 */
package animation

data class SenseTransformation(
    val faceSize: Int,
    val faceScale: Float,
    val translationX: Int,
    val translationY: Int
)
