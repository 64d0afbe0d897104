/*
 * An immutable pair of float coordinates, x and y.
 */
package app.chat.model

class PointF(
    val x: Float,
    val y: Float
)
