package tutorial

import kotlinx.coroutines.flow.Flow

/** Whether home shows the widget tutorial. */
interface HomeTutorialRepository {
    suspend fun observeVisibility(params: Unit): Flow<Boolean>
}

interface WidgetTutorialRepository
