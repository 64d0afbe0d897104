/*
 * Hands the receiver's message flow and loading value, unchanged, to the in-app notification
 * widget.
 */
package com.mivelio.libs.inappnotifications

import androidx.lifecycle.ViewModel
import inappnotifications.InappMessage
import inappnotifications.NotificationFlows
import kotlinx.coroutines.flow.Flow

class NotificationWidgetViewModel(
    receiver: NotificationFlows
) : ViewModel() {

    val notifications: Flow<InappMessage> = receiver.messages
    val visible = receiver.loading
}
