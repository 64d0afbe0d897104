package cache

import com.google.gson.Gson
import java.io.File
import storage.CacheTables

/** Keeps one value per table in a file under [cacheDir], written by [serializer]. */
class FileCache(
    private val cacheDir: File,
    private val serializer: GsonSerializer,
) {
    fun read(table: CacheTables): Any? = file(table).takeIf { it.exists() }?.let { serializer.read(it.readText()) }

    /** Written beside the table and moved onto it, so that a read never meets a half-written file. */
    fun write(table: CacheTables, value: Any) =
        File(cacheDir, "${table.name}.${Thread.currentThread().id}.tmp").apply { writeText(serializer.write(value)) }.renameTo(file(table))

    fun delete(table: CacheTables) = file(table).delete()

    private fun file(table: CacheTables) = File(cacheDir, "${table.name}.json")

    /** The value's class name on the first line, its JSON after it. */
    class GsonSerializer(private val gson: Gson = Gson()) {
        fun write(value: Any): String = value.javaClass.name + "\n" + gson.toJson(value)

        fun read(text: String): Any = gson.fromJson(text.substringAfter('\n'), Class.forName(text.substringBefore('\n')))
    }
}
