/*
 * Queues one periodic WorkManager job per placed user-mood widget, each handing its widget id to
 * the update worker, and stops all of them through one shared tag.
 */
package scheduling

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.mivelio.feature.widget.ui.user.UserMoodWidgetReceiver
import com.mivelio.feature.widget.worker.UserMoodWidgetWorker
import java.util.concurrent.TimeUnit

/** Refreshes each placed user-mood widget every 15 minutes while online, the first time after [schedule]'s delay. */
class WidgetUpdateScheduler(private val context: Context) {

    fun schedule(delayMillis: Long) {
        // Only widgets placed for this receiver get a job; with none placed, nothing is queued.
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, UserMoodWidgetReceiver::class.java))
        for (widgetId in ids) {
            val request = PeriodicWorkRequestBuilder<UserMoodWidgetWorker>(15, TimeUnit.MINUTES)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf(UserMoodWidgetWorker.KEY_WIDGET_ID to widgetId))
                .addTag(TAG)
                .build()
            // The unique name carries the widget id, so each widget gets its own job. KEEP leaves
            // an already queued job untouched, so calling schedule again neither restarts it nor
            // applies the new delay.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("$TAG-$widgetId", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }

    fun cancel() {
        // Every job carries TAG, so this stops the jobs of all widgets at once, whether or not the
        // widget is still placed.
        WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
    }

    private companion object {
        const val TAG = "UserMoodWidgetWorker"
    }
}
