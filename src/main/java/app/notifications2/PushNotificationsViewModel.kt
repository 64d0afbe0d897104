/*
 * Holds the refresh use cases, permission helper, error emitter and analytics that this package's
 * notification extension functions call, plus the scope they launch refreshes into.
 */
package app.notifications2

import app.auth.usecase.CommandDelegate
import app.auth.usecase.ReloginUseCase
import app.friends.RefreshFriendChatInfoUseCase
import app.notifications.RefreshSenseNotificationsUseCase
import app.partners.PartnerAnalytics
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import permissions.PermissionsHelper
import refreshtimeline.RefreshTimelineUseCase

class PushNotificationsViewModel(
    val dataRefresher: CommandDelegate,
    val profileRefresher: ReloginUseCase,
    val notificationsRefresher: RefreshTimelineUseCase,
    val chatRefresher: RefreshSenseNotificationsUseCase,
    val permissionsHelper: PermissionsHelper,
    val notificationsManager: NotificationEmitter,
    val inviteObimatesAnalyticsEvents: PartnerAnalytics,
    val friendChatRefresher: RefreshFriendChatInfoUseCase
) {
    /**
     * No dispatcher is given, so launches run on Dispatchers.Default; the SupervisorJob keeps one
     * failing refresh from cancelling its siblings.
     */
    val scope = CoroutineScope(SupervisorJob())
}
