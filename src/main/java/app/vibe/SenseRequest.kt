/*
 * Bundles a cache source with a list of sense effects.
 */
package app.vibe

class SenseRequest(
        val source: CacheSource,
        val effects: List<SenseEffect>
)
