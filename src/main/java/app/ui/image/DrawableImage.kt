package app.ui.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** A drawable resource's picture. */
@Composable
fun DrawableImage(resId: Int, modifier: Modifier = Modifier) = Image(painterResource(resId), null, modifier)
