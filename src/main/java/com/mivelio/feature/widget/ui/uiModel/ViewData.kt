/*
 * Flat data that both widget states store as their "params" JSON; `@Keep` stops shrinking from
 * renaming the fields Gson maps by name.
 */
package com.mivelio.feature.widget.ui.uiModel

import androidx.annotation.Keep
import widgetimage.WidgetImage

@Keep
data class ViewData(
	val userId: String,
	val moodImage: Int,
	val moodColor: Int,
	val eyesColor: Int,
	val name: String,
	val message: String?,
	val messageCloudColor: Int,
	val messageColor: Int,
	val images: List<WidgetImage>
)
