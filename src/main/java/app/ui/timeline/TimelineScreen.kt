/*
 * Shows the timeline as a full-screen column. A title bar whose close button pops the back stack
 * sits above a lazy list of the view model's timeline items, each drawn by TimelineItemContent.
 */
package app.ui.timeline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.paywall7.SenseTitleBar
import com.mivelio.wory.R
import com.mivelio.wory.ui.timeline.TimelineViewModel

@Composable
fun TimelineScreen(navController: NavController, model: TimelineViewModel = hiltViewModel()) {
  // collectAsState recomposes the screen whenever timelineState emits a new list.
  val timelineItems by model.timelineState.collectAsState()

  Column(modifier = Modifier.fillMaxSize()) {
    SenseTitleBar(
      title = stringResource(R.string.timeline_title),
      closeClick = { navController.popBackStack() }
    )
    // weight(1f) makes the list fill the height left under the title bar, and navigation-bar
    // insets pad its content so the last item stays visible.
    LazyColumn(
      modifier = Modifier.fillMaxWidth().weight(1f),
      contentPadding = WindowInsets.navigationBars.asPaddingValues()
    ) {
      for (item in timelineItems) {
        item { TimelineItemContent(item) }
      }
    }
  }
}
