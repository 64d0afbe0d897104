/*
 * Refreshes the user's own mood widget: doWork checks authorization, fetches the user, and stores
 * the matching state through WidgetStateManager. KEY_WIDGET_ID is also the input key that
 * PartnerMoodWidgetWorker reads. Once the widget id check passes, every run ends in success
 * because errors fall back to UnauthorizedState.
 */
package com.mivelio.feature.widget.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.mivelio.feature.widget.ui.uiModel.ViewData
import com.mivelio.feature.widget.ui.user.UserMoodWidgetState
import widgetusecase.GetUserForWidgetUseCase
import widgetstate.WidgetStateManager
import authusecase.AuthorizedUseCase

class UserMoodWidgetWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val authorizedUseCase: AuthorizedUseCase,
    private val getUserForWidgetUseCase: GetUserForWidgetUseCase,
    private val stateManager: WidgetStateManager
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val widgetId = inputData.getInt(KEY_WIDGET_ID, 0)
        if (widgetId == 0) return Result.failure()
        // Проверяем авторизацию
        val isAuthorized = authorizedUseCase(Unit).getOrNull() ?: false

        if (!isAuthorized) {
            stateManager.updateUserState(widgetId, UserMoodWidgetState.UnauthorizedState)
            return Result.success()
        }

        // Получаем данные пользователя
        val result = getUserForWidgetUseCase(Unit)
        // A failed fetch and a null user both end in UnauthorizedState, with no retry.
        val responseData = result.getOrNull()
        val state = if (responseData != null) {
            UserMoodWidgetState.ViewState(responseData)
        } else {
            UserMoodWidgetState.UnauthorizedState
        }

        stateManager.updateUserState(widgetId, state)
        return Result.success()
    }

    companion object {
        const val KEY_WIDGET_ID = "widget_id"
    }
}
