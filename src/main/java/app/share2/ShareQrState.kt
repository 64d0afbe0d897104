/*
 * Carries a link string and a Bitmap together as one immutable state value.
 */
package app.share2

import android.graphics.Bitmap

data class ShareQrState(
    val link: String,
    val bitmap: Bitmap
)
