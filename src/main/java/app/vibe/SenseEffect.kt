/*
 * Holds a sense id and its tag list, both read-only.
 */
package app.vibe

class SenseEffect(
        val senseId: Int,
        val tags: List<String>
)
