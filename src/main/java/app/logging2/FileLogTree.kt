/*
 * Timber tree that appends each log passing the LogFilter to a per-day text file in a logs folder.
 * The file name and timestamp are taken on the calling thread. The write runs later on one
 * background thread, so entries land in submission order. After each write, if more than two files
 * exist, the least recently modified one is deleted.
 */
package app.logging2

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import log.filter.LogFilter
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

internal class FileLogTree(
    context: Context,
    private val logFilter: LogFilter,
) : Timber.Tree() {
    /**
     * A single-thread dispatcher serialises the file writes, and SupervisorJob keeps one failed
     * job from cancelling the scope for later logs.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * SimpleDateFormat is not thread-safe, which is why log formats inside synchronized blocks;
     * this pattern gives one file name per day.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("MMM dd yyyy hh:mm:ss:SSS", Locale.US)
    /**
     * Falls back to internal cache when external storage is unavailable.
     */
    private val logDirectory = File(context.externalCacheDir ?: context.cacheDir, "logs")

    @SuppressLint("LogNotTimber")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!logFilter.shouldLog(priority, tag, message, t)) return

        // This catch covers only formatting and launching; failures during the write itself are
        // swallowed by LogSubmitTask.
        try {
            // Fixed before launch, so a write that runs after midnight still goes to the file of
            // the day it was logged.
            val fileName = synchronized(dateFormat) { dateFormat.format(Date()) } + ".txt"
            val formattedDate = synchronized(timeFormat) { timeFormat.format(Date()) }

            scope.launch {
                LogSubmitTask {
                    //1. Create Directory If Not Exist
                    if (!logDirectory.exists()) {
                        logDirectory.mkdirs()
                    }

                    val file = File(logDirectory, fileName)

                    //2. Create FileWriter
                    FileWriter(file, true).use { fileWriter ->

                    //3. Write
                    fileWriter.append("$formattedDate : $tag - $message").append("\n")
                    if (t != null) {
                        fileWriter.append("exception: : $t").append("\n")
                    }
                    fileWriter.flush()
                    }

                    //4. Check file count
                    val files = logDirectory.listFiles()
                    // Each call removes at most one file, chosen by the oldest modification time.
                    if (files != null && files.size > 2) {
                        files.minByOrNull(File::lastModified)?.delete()
                    }
                }.invoke()
            }
        } catch (e: Exception) {
            Log.e("FileLogTree", "Error while logging into file : $e")
        }
    }
}
