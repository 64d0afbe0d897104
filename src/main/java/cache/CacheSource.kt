package cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import storage.CacheTables

/**
 * Reads of a table: the cached value first, then each value of the upstream, which is written
 * back. While a cached value stands, the upstream's nulls (nothing loaded yet) are not passed on.
 */
class CacheSource<T : Any>(private val accessor: FileCache) {

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(table: CacheTables, upstream: () -> Flow<T?>): Flow<T?> = flow {
        val cached = accessor.read(table) as T?
        if (cached != null) emit(cached)
        upstream().collect { value ->
            if (value != null) accessor.write(table, value)
            if (value != null || cached == null) emit(value)
        }
    }.flowOn(Dispatchers.IO)

    fun clear(table: CacheTables) {
        accessor.delete(table)
    }
}
