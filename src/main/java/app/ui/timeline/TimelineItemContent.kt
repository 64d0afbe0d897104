package app.ui.timeline

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.item.AnnotatedItem
import app.ui.item.RatingItem
import app.ui.item.TextItem

@Composable
fun LazyItemScope.TimelineItemContent(item: TimelineItem) {
  // Each subtype has its own renderer; any other TimelineItem subtype renders nothing.
  when( item) {
    is TimelineItem.HeaderItem -> TextItem.show(item)
    is TimelineItem.MoodItem -> RatingItem.show(item)
    is TimelineItem.SenseItem -> AnnotatedItem.show(item)
    else -> {}
  }
}
