package app.ui.timeline

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.item.AnnotatedItem
import app.ui.item.RatingItem
import app.ui.item.TextItem

@Composable
fun LazyItemScope.TimelineItemContent(item: TimelineItem) {
  // Each subtype has its own renderer: a mood carries the note and large icon, a sense the optional small one.
  when( item) {
    is TimelineItem.HeaderItem -> TextItem(item)
    is TimelineItem.MoodItem -> AnnotatedItem(item)
    is TimelineItem.SenseItem -> RatingItem(item)
    else -> {}
  }
}
