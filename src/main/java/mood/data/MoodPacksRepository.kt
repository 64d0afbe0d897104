package mood.data

import app.common.MoodEntityMapper
import app.mapper.MoodMapper
import app.mood.MoodAnimationLoader
import app.mood.MoodLayerFactory
import mood.data2.MoodPackMapper
import profile.ProfileDataSource

/**
 * Зависимости, из которых собираются паки настроений.
 */
class MoodPacksRepository(
    val moodTypesSource: MoodEntityMapper,
    val moodPackMapper: MoodPackMapper,
    val profile: ProfileDataSource,
    val packLoader: MoodAnimationLoader,
    val iconResolver: MoodLayerFactory,
    moodEntityMapper: MoodEntityMapper,
    val moodMapper: MoodMapper
)
