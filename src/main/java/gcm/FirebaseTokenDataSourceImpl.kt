/*
 * Supplies the Firebase Cloud Messaging registration token, suspending until the token task
 * completes.
 */
package gcm

import app.utils.awaitTask
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseTokenDataSourceImpl : TokenDataSource {
    override suspend fun getToken(): String =
        FirebaseMessaging.getInstance().token.awaitTask()
}
