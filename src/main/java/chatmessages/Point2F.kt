/*
 * Holds immutable float x and y offsets; as a plain class, equality is by reference.
 */
package chatmessages

class Point2F(val offsetX: Float, val offsetY: Float)
