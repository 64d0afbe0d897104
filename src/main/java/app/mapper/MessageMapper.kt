package app.mapper

import app.strings.StringProvider

/** What a chat message's text, sense and mood are mapped with. */
class MessageMapper(
    val stringProvider: StringProvider,
    val senseMapping: SenseMapping,
    val moodMapper: MoodMapper,
)
