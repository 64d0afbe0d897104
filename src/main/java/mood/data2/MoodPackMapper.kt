package mood.data2

import app.mapper.MoodMapper

/** Turns the mood entities built for a pack into the pack's moods. */
interface MoodPackMapper

class MoodPackMapperImpl(val mapper: MoodMapper) : MoodPackMapper
