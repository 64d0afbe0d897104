/*
 * Adapts a flow of notification list items into lists of TimelineItem. Each emitted value is
 * mapped item by item, and the whole mapped list is forwarded to the wrapped collector. Dates and
 * colours are formatted through the view model's tracker.
 */
package app.ui.timeline

import app.util.formatHeaderDate
import app.util.formatItemDate
import notificationlist.NotificationListItem
import com.mivelio.wory.ui.timeline.TimelineViewModel
import kotlinx.coroutines.flow.FlowCollector

class TimelineModelMapper<T>(
  private val collector: FlowCollector<List<TimelineItem>>,
  private val model: TimelineViewModel
) :
FlowCollector<T> {
  /**
   * Precondition: every emitted value must be a List of NotificationListItem, because the cast is
   * not checked against T.
   */
  override suspend fun emit(value: T) {
    collector.emit(
      (value as List<NotificationListItem>).map {
        // Sense items may lack a mood, so their sender and face colours stay null, while mood
        // items always take both from their mood.
        when(it) {
          is NotificationListItem.HeaderItem -> TimelineItem.HeaderItem(
            text = formatHeaderDate(it.date, model.tracker.context)
          )

          is NotificationListItem.MoodItem -> TimelineItem.MoodItem(
            time = formatItemDate(it.dateTime, model.tracker.context),
            sender = it.senderName,
            senderColor = model.tracker.colorProvider.valueFor(it.mood.type),
            messageColor = it.mood.type.bodyColor,
            color = it.mood.color.color,
            eyesColor = it.mood.color.eyesColor,
            message = it.mood.moodMessage
          )

          is NotificationListItem.SenseItem -> TimelineItem.SenseItem(
            time = formatItemDate(it.dateTime, model.tracker.context),
            sender = it.senderName,
            sense = it.sense,
            senderColor = it.mood?.let { mood -> model.tracker.colorProvider.valueFor(mood.type) },
            color = it.mood?.color?.color,
            eyesColor = it.mood?.color?.eyesColor
          )
        }
      }
    )
  }

}
