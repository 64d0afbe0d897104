/*
 * Implements ItemProvider on Health Connect, reading today's heart rate and steps and reporting
 * read-permission status. Each call asks getClient again, which returns a client only when the SDK
 * status is available. Without a client, reads return null and permission checks return
 * SecondaryItem. With a client, a check returns PrimaryItem when all requested permissions are
 * granted and TertiaryItem otherwise. Both reads query records from local midnight to now, and
 * nothing is cached between calls.
 */
package app.biometry.data

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.LocalDateTime
import app.biometry.data.Item.PrimaryItem
import app.biometry.data.Item.SecondaryItem
import app.biometry.data.Item.TertiaryItem

class HealthBiometryDataSource(val context: Context) : ItemProvider {

    override suspend fun hasStepsPermission(): Item {
        return checkPermission(setOf(HealthPermission.getReadPermission(StepsRecord::class)))
    }

    override suspend fun hasHeartRatePermission(): Item {
        return checkPermission(setOf(HealthPermission.getReadPermission(HeartRateRecord::class)))
    }

    override suspend fun getBpm(): Long? {
        val client = getClient(context)
        val heartRateRecord =
            client
                ?.let {
                    // Uses LocalDateTime with no zone, so the filter is in local time; at 09:15 it
                    // spans 00:00 to 09:15.
                    val date = LocalDateTime.now()
                    val startOfTheDay = date.toLocalDate().atStartOfDay()
                    val timeRangeFilter = TimeRangeFilter.between(startOfTheDay, date)
                    val readRequest = ReadRecordsRequest(HeartRateRecord::class, timeRangeFilter)
                    client.readRecords(readRequest)
                }
                ?.records
                ?.lastOrNull()
        // Uses the last record in the returned list and that record's last sample; no records or
        // no samples gives null.
        return heartRateRecord?.samples?.lastOrNull()?.beatsPerMinute
    }

    /**
     * Gives null both when Health Connect is unavailable and when no records exist today, so a
     * total is only reported for at least one record; records of 1200 and 800 give 2000.
     */
    override suspend fun getSteps(): Long? {
        val client = getClient(context)
        val record =
            client
                ?.let {
                    val date = LocalDateTime.now()
                    val startOfTheDay = date.toLocalDate().atStartOfDay()
                    val timeRangeFilter = TimeRangeFilter.between(startOfTheDay, date)
                    val readRequest = ReadRecordsRequest(StepsRecord::class, timeRangeFilter)
                    client.readRecords(readRequest)
                }
                ?.records
        // Returns the total count of all records in the range.
        return record?.takeIf { it.isNotEmpty() }?.sumOf { it.count }
    }

    suspend fun checkPermission(permissions: Set<String>): Item {
        // An unavailable SDK yields SecondaryItem, kept apart from TertiaryItem, which means the
        // client exists but a grant is missing.
        val client = getClient(context) ?: return SecondaryItem
        val granted = client.permissionController.getGrantedPermissions()
        // containsAll means an empty requested set would give PrimaryItem.
        return if (granted.containsAll(permissions)) PrimaryItem else TertiaryItem
    }

    fun getClient(context: Context): HealthConnectClient? =
        if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE) {
            // getOrCreate is only reached after the SDK_AVAILABLE check; any other status returns
            // null.
            HealthConnectClient.getOrCreate(context)
        } else {
            null
        }
}
