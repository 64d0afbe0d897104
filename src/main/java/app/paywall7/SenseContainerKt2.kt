/*
 * Builds two 56 dp header bars. SenseTabs puts a close button, a tab list and a trailing button in
 * a row. SenseTitleBar places an icon button, a title and an optional trailing composable with
 * this package's constraint lambdas. Neither keeps its own state, and every click goes to a caller
 * lambda.
 */
package app.paywall7

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.IconButton
import app.ui.textfield.ItemList
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun SenseTabs(
    closeClick: () -> Unit,
    tabChanged: (Int) -> Unit,
    tabIndex: () -> Int,
    lastButton: @Composable () -> Unit,
    items: IntArray,
    modifier: Modifier = Modifier
) {
    // The padding applies inside the 56 dp height, so 48 dp is left for content.
    Row(
        modifier = modifier
            .height(56.dp)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CloseButton(onClick = closeClick)
        // This spacer and the one after the list split the spare width equally, which centers the
        // 200 dp list between the two buttons.
        Spacer(modifier = Modifier.weight(1f))
        // Each entry is a string resource id, resolved in order, so tab i shows items[i].
        val list = items.map { stringResource(it) }.toList()
        // tabIndex is invoked here, during composition, to get the highlighted tab.
        ItemList(
            list,
            itemClick = tabChanged,
            modifier = Modifier.width(200.dp),
            selectedIndex = tabIndex()
        )
        Spacer(modifier = Modifier.weight(1f))
        lastButton()
    }
}

@Composable
fun SenseTitleBar(
    closeClick: () -> Unit,
    title: String,
    @DrawableRes icon: Int = R.drawable.ic_close,
    lastButton: (@Composable (Modifier) -> Unit)? = null
) {
    val colors = ColorSchemes.localColors.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 12.dp, vertical = 4.dp),
    ) {
        // lastRef is created even when lastButton is null, and then nothing is bound to it.
        val (iconRef, titleRef, lastRef) = createRefs()
        IconButton(
            icon = icon,
            modifier = Modifier.constrainAs(iconRef, ConstrainHorizontalEdges),
            onClick = closeClick
        )
        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef, ConstrainAllEdges),
            color = colors.titleColor,
            style = AppTypography.titleLarge
        )
        // The caller must apply this pre-constrained modifier, or the trailing composable gets no
        // placement.
        lastButton?.invoke(Modifier.constrainAs(lastRef, ConstrainStartEndBottom))
    }
}
