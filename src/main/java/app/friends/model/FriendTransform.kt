/*
 * Describes one item's scale and x/y offsets, and supplies fixed layouts for groups of one to five
 * items.
 */
package app.friends.model

data class FriendTransform(val scale: Float, val x: Float, val y: Float) {
    /**
     * layouts has keys 1 to 5 only, so a lookup for any other count, including 0 or 6, returns
     * null, and callers must handle a missing layout. For example, layouts[3]?.get(1) gives scale
     * 0.9433962 at x -0.6, y 0.9, and layouts[6] gives null.
     */
    companion object {
        // Keyed by item count; each list holds that many transforms
        val layouts = mapOf(
            1 to listOf(FriendTransform(0.9245283f, 0.6f, 0.8f)),
            2 to listOf(
                FriendTransform(0.8490566f, 0.7f, 0.85f),
                FriendTransform(0.9433962f, -0.6f, 0.79f)
            ),
            3 to listOf(
                FriendTransform(0.8113208f, 0.6f, 0.8f),
                FriendTransform(0.9433962f, -0.6f, 0.9f),
                FriendTransform(0.8301887f, 0.63f, -0.8f)
            ),
            4 to listOf(
                FriendTransform(0.7169811f, 0.6f, 0.7f),
                FriendTransform(0.8679245f, -0.54f, 0.5f),
                FriendTransform(0.8867925f, -0.6f, -0.72f),
                FriendTransform(0.754717f, 0.57f, -0.5f)
            ),
            5 to listOf(
                FriendTransform(0.6415094f, 0.6f, 0.9f),
                FriendTransform(0.5f, 0.1f, 1.2f),
                FriendTransform(0.8113208f, -0.58f, 0.7f),
                FriendTransform(0.8679245f, -0.56f, -0.97f),
                FriendTransform(0.7735849f, 0.66f, -0.67f)
            )
        )
    }
}
