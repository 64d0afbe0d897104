package widgetimage

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/** A picture drawn in the widget, such as the cloud behind the mood message. */
@Keep
data class WidgetImage(@DrawableRes val resId: Int)
