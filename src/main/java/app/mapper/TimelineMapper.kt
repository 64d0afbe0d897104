/*
 * Builds a flat, display-ready notification list from timeline entries. Entries are grouped by
 * date, each group becomes a header followed by its mood and sense items, and the groups are
 * joined in order. Moods go through MoodMapper and senses through SenseMapping, always with the
 * light palette. Entries whose type matches no NotificationCategory are dropped without error.
 */
package app.mapper

import app.timeline2.TimelineEntry
import app.vibe.MoodColor
import app.vibe.Mood as MoodType
import app.vibe.Sense
import com.mivelio.domain.models.Mood
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import notificationlist.NotificationListItem

internal class TimelineMapper constructor(
    private val moodEntityMapper: MoodMapper,
    private val senseEntityMapper: SenseMapping,
) : TimelineMapping {

  /**
   * groupBy keeps the order in which dates first appear, and the order of entries inside each
   * group, with no sorting. For example, entries dated A, B, A with types MOOD, unknown, SENSE
   * give Header A, Mood, Sense, Header B. A group with no recognized entries still yields its
   * header alone. Each date and timestamp is read as epoch seconds with no offset.
   */
  override fun toTimelineItems(entities: List<TimelineEntry>) = entities
      .groupBy(TimelineEntry::date)
      .map { entry ->
        sequenceOf(NotificationListItem.HeaderItem(entry.key.toLocalDateTime(0L))) +
            entry.value
                .mapNotNull { notification ->
                  NotificationCategory.values().firstOrNull { category -> category.id == notification.type }
                      ?.let { category ->
                        when (category) {
                          // The mood type is matched by label and the color by moodId. Null or
                          // unknown values fall back to NONE and SUNNY.
                          NotificationCategory.MOOD -> NotificationListItem.MoodItem(
                              dateTime = notification.timestamp.toLocalDateTime(0L),
                              senderName = notification.senderName.orEmpty(),
                              mood = Mood(
                                  type = moodEntityMapper.toMood(
                                      mood = MoodType.values()
                                          .firstOrNull { type -> type.label == notification.moodType }
                                          ?: MoodType.NONE
                                  ),
                                  color = moodEntityMapper.toPalette(
                                      theme = MoodColor.values()
                                          .firstOrNull { color -> color.moodId == notification.color }
                                          ?: MoodColor.SUNNY,

                                      isDark = false
                                  ),
                                  animation = null,
                                  moodMessage = notification.moodMessage
                              )
                          )

                          // Throws IllegalStateException when senseType is null. A non-empty
                          // message replaces the sense's resolved title, while a null or empty one
                          // keeps it. The mood is built only when the notification has a color,
                          // and unlike a mood item it never carries a message.
                          NotificationCategory.SENSE -> NotificationListItem.SenseItem(
                              dateTime = notification.timestamp.toLocalDateTime(0L),
                              senderName = notification.senderName.orEmpty(),
                              sense = senseEntityMapper.toSenseModel(
                                  Sense.findById(checkNotNull(notification.senseType).toInt())
                              ).let { sense ->
                                sense.copy(
                                    title = notification.message.orEmpty()
                                        .takeIf(String::isNotEmpty) ?: sense.title
                                )
                              },
                              mood = notification.color
                                  ?.let { type ->
                                    Mood(
                                        type = moodEntityMapper.toMood(
                                            mood = MoodType.values()
                                                .firstOrNull { data -> data.label == notification.moodType }
                                                ?: MoodType.NONE
                                        ),
                                        color = moodEntityMapper.toPalette(
                                            theme = MoodColor.values()
                                                .firstOrNull { color -> color.moodId == type }
                                                ?: MoodColor.SUNNY,

                                            isDark = false
                                        ),
                                        animation = null,
                                        moodMessage = null
                                    )
                                  }
                            )
                        }
                      }
                }
      }
      .flatMap(Sequence<NotificationListItem>::toList)

  // Converts epoch seconds, shifted by the given offset, into local date-time
  private fun Long.toLocalDateTime(unit: Long) = this
      .plus(other = unit)
      .let { date -> LocalDateTime.ofInstant(Instant.ofEpochSecond(date), ZoneId.systemDefault()) }
}
