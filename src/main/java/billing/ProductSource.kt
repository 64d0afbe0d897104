package billing

/**
 * fetchProducts returns Any, so callers must cast the result themselves.
 */
interface ProductSource {
    fun fetchProducts(): Any
}
