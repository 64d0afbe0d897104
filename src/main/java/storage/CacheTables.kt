package storage

/** Names one table of the file cache: one value kept in one file. */
class CacheTables(val name: String)
