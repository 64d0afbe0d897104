/*
 * Read side: a stream of in-app messages and the loading flag.
 */
package inappnotifications

import kotlinx.coroutines.flow.Flow

interface NotificationFlows {

    val messages: Flow<InappMessage>
    val loading: Flow<Boolean>

}
