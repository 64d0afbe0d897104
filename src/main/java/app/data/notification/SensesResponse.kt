/*
 * Gson body holding the sense notifications found under the senses JSON key.
 */
package app.data.notification

import com.google.gson.annotations.SerializedName
import notificationmodel.SenseNotification

class SensesResponse(
    @SerializedName("senses") val senses: List<SenseNotification>
)
