/*
 * Declares the single conversion from timeline entries to notification list items.
 */
package app.mapper

import app.timeline2.TimelineEntry
import notificationlist.NotificationListItem

interface TimelineMapping {
  fun toTimelineItems(entities: List<TimelineEntry>): List<NotificationListItem>
}
