/*
 * Refreshes a partner mood widget in the background. The enqueuer packs the widget id and friend
 * id into a one-time WorkManager request, and doWork reads them back, fetches the friend through
 * the use case and stores the resulting state through WidgetStateManager. The widget id uses
 * UserMoodWidgetWorker's key, so both workers share one input key. A missing friend id or a null
 * friend gives AddFriendState, a failed fetch asks for a retry, and a zero widget id fails the
 * work.
 */
package com.mivelio.feature.widget.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mivelio.feature.widget.ui.partner.PartnerMoodWidgetState
import com.mivelio.feature.widget.ui.uiModel.ViewData
import widgetusecase.GetFriendForWidgetUseCase
import widgetstate.WidgetStateManager

class PartnerMoodWidgetWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val getFriendForWidgetUseCase: GetFriendForWidgetUseCase,
    private val stateManager: WidgetStateManager
) : CoroutineWorker(context, workerParams) {

    object PartnerMoodWidgetEnqueuer {
        fun enqueue(context: Context, widgetId: Int, friendId: String) {
            val workManager = WorkManager.getInstance(context)
            val data = workDataOf(
                UserMoodWidgetWorker.KEY_WIDGET_ID to widgetId,
                KEY_FRIEND_ID to friendId
            )

            val request = OneTimeWorkRequestBuilder<PartnerMoodWidgetWorker>()
                .setInputData(data)
                .build()

            // The name is unique per friend and widget, and KEEP drops a new request while one
            // with the same name is still pending or running, so two enqueues for widget 7 and
            // friend "a" run once.
            workManager.enqueueUniqueWork(
                "PartnerMoodWidgetWorker-$friendId-$widgetId",
                ExistingWorkPolicy.KEEP,
                listOf(request)
            )
        }
    }

    override suspend fun doWork(): Result {
        // The default of 0 when the key is absent doubles as the "no widget" marker checked below.
        val widgetId = inputData.getInt(UserMoodWidgetWorker.KEY_WIDGET_ID, 0)
        val friendId = inputData.getString(KEY_FRIEND_ID)

        // This is failure, not retry, because a rerun would get the same input.
        if (widgetId == 0) return Result.failure()

        // Если friendId == null → сразу AddFriendState
        if (friendId == null) {
            stateManager.updatePartnerState(widgetId, PartnerMoodWidgetState.AddFriendState)
            return Result.success()
        }

        // Вызываем UseCase
        val result = getFriendForWidgetUseCase(friendId)

        // On retry the stored widget state stays unchanged until a later run succeeds.
        if (result.isFailure) {
            return Result.retry() // при ошибке повторим позже
        }

        // A successful result can still hold null, which is shown like having no friend.
        val responseData = result.getOrNull()

        val state = if (responseData != null) {
            PartnerMoodWidgetState.ViewState(responseData)
        } else {
            PartnerMoodWidgetState.AddFriendState
        }

        stateManager.updatePartnerState(widgetId, state)
        return Result.success()
    }

    companion object {
        private const val KEY_FRIEND_ID = "friend_id"
    }
}
