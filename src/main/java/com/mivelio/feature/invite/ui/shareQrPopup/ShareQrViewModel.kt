/*
 * Builds a QR bitmap of the link passed in the route and publishes it in state. Close and share
 * requests come in on two shared flows and go out mapped to navigation values.
 */
package com.mivelio.feature.invite.ui.shareQrPopup

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paywall7.UnitValue
import app.share2.ShareQrState
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The QR code of the route's invite link; closing and sharing each lead back. */
class ShareQrViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Null until the bitmap is ready.
     */
    private val mutableState = MutableStateFlow<ShareQrState?>(null)
    val state = mutableState.asStateFlow()

    /**
     * No replay or buffer: an emit with no collector is dropped, and with collectors it suspends
     * until each takes it.
     */
    val closeEvents = MutableSharedFlow<Unit>()
    val shareEvents = MutableSharedFlow<Unit>()
    val navigateBack = closeEvents.map { UnitValue() }
    val navigateAfterShare = shareEvents.map { UnitValue() }

    init {
        // Throws IllegalStateException when the route carries no link.
        val link: String = checkNotNull(savedStateHandle["link"])
        viewModelScope.launch {
            mutableState.value = ShareQrState(link, withContext(Dispatchers.Default) { qrBitmap(link) })
        }
    }

    private fun qrBitmap(link: String, size: Int = 512): Bitmap {
        val matrix = QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size)
        // Row-major pixels: index i is column i % size, row i / size; a size of 512 gives 262144
        // pixels.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
