/*
 * Draws one selectable mood tile. The tile is a clickable card holding the tinted mood image, its
 * name, an optional check mark, a bottom availability strip and an optional price badge. Colours
 * and texts are worked out first from whether the tile is selected, whether the mood is available
 * and which kind of availability it has. They are then placed in a ConstraintLayout where the name
 * sits between the image and the bottom strip. Tapping the card hands the mood back through
 * onSelect.
 */
package app.chat.moodcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivelio.domain.models.Availability
import com.mivelio.domain.models.MoodColor
import com.mivelio.wory.R
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography.body as BodyFont
import app.ui.textfield.AppTypography.bodyMedium as BodyFontBig
import app.ui.username.TintedIcon as MoodImage
import theme.colors.ColorScheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MoodCard(selected: Boolean, mode: Int, mood: MoodColor, onSelect: (MoodColor) -> Unit) {
    val localColors = ColorScheme.ColorSchemes.localColors.current
    // Selection is checked first, so an unselected card always gets the plain border colour. A
    // selected subscription mood gets the subscription colour even when it is already available.
    val tint = when {
        selected && mood.availability is Availability.Subscription -> AppColors.Subscription
        selected && mood.availability is Availability.Inapp -> AppColors.Limited
        selected -> localColors.accent
        else -> localColors.border
    }
    val isAvailable = mood.available
    val availability = mood.availability
    // Label text exists only for unavailable subscription or in-app moods. An available mood, or
    // an unavailable one with another availability type, gets null and so a blank strip.
    val availabilityDescription =
        if (!isAvailable && availability is Availability.Subscription) {
            stringResource(id = R.string.mood_availability_subscription)
        } else if (!isAvailable && availability is Availability.Inapp) {
            stringResource(id = R.string.mood_availability_limited)
        } else null
    // These cases match the label text cases. The default primary background is therefore only
    // painted when a label is shown, and no label is shown in the default case.
    val labelBackground = when {
        !isAvailable && availability is Availability.Subscription -> AppColors.Subscription
        !isAvailable && availability is Availability.Inapp -> AppColors.Limited
        else -> AppColors.primary
    }
    // An unavailable in-app mood uses the same text colour as the default case and differs only in
    // its background.
    val labelTextColor = when {
        !isAvailable && availability is Availability.Subscription -> AppColors.primary
        !isAvailable && availability is Availability.Inapp -> AppColors.secondary
        else -> AppColors.secondary
    }
    // The smart cast works because availability is a local val. If inappInfo or its price text is
    // null, no badge is shown.
    val badgeText =
        if (!isAvailable && availability is Availability.Inapp) availability.inappInfo?.priceText else null
    // Padding is applied before the aspect ratio, so the ratio applies to the card itself. Because
    // the ratio is below 1, the card is taller than it is wide.
    Card(
        onClick = { onSelect(mood) },
        modifier = Modifier
            .padding(4.dp)
            .aspectRatio(0.78014183f),
        shape = RoundedCornerShape(18),
        border = BorderStroke(2.dp, tint)
    ) {
        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .background(localColors.cardBackground)
        ) {
            val (imageRef, nameRef, labelRef, descriptionRef, badgeRef) = createRefs()
            // The image is kept square and inset 16 dp from the top and sides.
            MoodImage(
                mode,
                Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .constrainAs(imageRef, ConstraintsTopStartEnd)
                    .aspectRatio(1f),
                mood.color,
                mood.eyesColor
            )
            // The name is centred in the gap between the image bottom and the strip top.
            Text(
                text = mood.name,
                modifier = Modifier.constrainAs(nameRef) {
                    top.linkTo(imageRef.bottom)
                    bottom.linkTo(labelRef.top)
                    start.linkTo(parent.start, margin = 2.dp)
                    end.linkTo(parent.end, margin = 2.dp)
                },
                color = localColors.textPrimary,
                textAlign = TextAlign.Center,
                style = BodyFont.copy(lineHeight = 14.sp)
            )
            // The check mark has no constrainAs, so the layout puts it at the top-start corner.
            if (selected)
                Image(
                    painter = painterResource(localColors.checkIcon),
                    contentDescription = "selected",
                    modifier = Modifier.padding(6.dp)
                )
            // Either the coloured strip or an empty Spacer uses this modifier. That way labelRef
            // is always laid out for the name and description to link to.
            val labelModifier = Modifier.constrainAs(labelRef, ConstraintsBottomStartEnd)
            if (availabilityDescription != null) {
                Box(labelModifier.background(labelBackground))
                Text(
                    text = availabilityDescription.uppercase(),
                    modifier = Modifier.constrainAs(descriptionRef) {
                        // Linking to both the top and bottom of the strip centres the text
                        // vertically on it.
                        top.linkTo(labelRef.top)
                        bottom.linkTo(labelRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    color = labelTextColor,
                    lineHeight = 12.sp,
                    style = BodyFontBig
                )
            } else {
                Spacer(labelModifier)
            }
            // The badge only appears for unavailable in-app moods. In that case labelBackground is
            // the limited colour, so the badge matches the strip.
            if (badgeText != null)
                Text(
                    text = badgeText,
                    modifier = Modifier
                        .background(labelBackground, AppShapes.Small)
                        .padding(horizontal = 6.dp, vertical = 0.dp)
                        .constrainAs(badgeRef, ConstraintsTopEnd),
                    color = AppColors.secondary,
                    style = BodyFontBig
                )
        }
    }
}
