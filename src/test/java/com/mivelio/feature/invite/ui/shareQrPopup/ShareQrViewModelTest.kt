/*
 * Checks that ShareQrViewModel turns the "link" from its saved state into a QR bitmap that ZXing
 * decodes back to the same text. It then checks that the share and close coroutines each emit
 * once, on navigateAfterShare and on navigateBack.
 */
package com.mivelio.feature.invite.ui.shareQrPopup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import bradelia.OnCloseCoroutine
import bradelia.OnShareClickCoroutine
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import friends.data.awaitMain
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareQrViewModelTest {

    @Test
    fun theRouteLinksCodeReadsBackAsTheLinkAndCloseAndShareLeadBack() {
        val link = "http://127.0.0.1:8080/open/1234567"
        val model = ShareQrViewModel(SavedStateHandle(mapOf("link" to link)))
        awaitMain { model.state.value != null }
        val bitmap = model.state.value!!.bitmap
        // getPixels copies the ARGB pixels row by row, with the bitmap width as stride, which is
        // the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // decode throws if no QR code is found in the pixels.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(link, read.text)

        val back = mutableListOf<String>()
        // Both collectors start before the triggers, so neither emission is missed.
        model.viewModelScope.launch { model.navigateBack.collect { back += "close" } }
        model.viewModelScope.launch { model.navigateAfterShare.collect { back += "share" } }
        model.viewModelScope.launch { OnShareClickCoroutine(model).run() }
        model.viewModelScope.launch { OnCloseCoroutine(model).run() }
        awaitMain { back.size == 2 }
        // The expected order is the order in which the share and close triggers are launched.
        assertEquals(listOf("share", "close"), back)
    }
}
