package app.moodcolor

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// The header spacer spans the whole row of the three-column grid
internal val GridSpacerItem: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(3)
}
