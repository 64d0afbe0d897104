/*
 * Combines five mapper interfaces into one object through Kotlin delegation, forwarding each
 * interface's calls to the matching constructor argument.
 */
package app.mapper

class CompositeMapper(
    val profileMapper: ProfileMapper,
    private val moodMapper: MoodMapper,
    val senseMapper: SenseMapping,
    private val timelineMapper: TimelineMapping,
    val notificationsMapper: NotificationsMapper
) : ProfileMapper by profileMapper,
    MoodMapper by moodMapper,
    SenseMapping by senseMapper,
    TimelineMapping by timelineMapper,
    NotificationsMapper by notificationsMapper
