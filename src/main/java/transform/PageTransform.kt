package transform

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import kotlin.math.absoluteValue

/** Fades a pager's page out as it scrolls away from the centre. */
@OptIn(ExperimentalPagerApi::class)
class PageTransform(private val scope: PagerScope, private val page: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = 1f - scope.calculateCurrentOffsetForPage(page).absoluteValue.coerceIn(0f, 1f)
    }
}
