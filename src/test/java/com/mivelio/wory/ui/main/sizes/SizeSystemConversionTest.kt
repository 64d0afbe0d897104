/*
 * Checks that EditBraViewModel.getCorrectValue carries a bra size to the same row of another
 * chart. The view model comes from a local, non-global Koin app built from the app's modules with
 * the application context. That app is closed after each test.
 */
package com.mivelio.wory.ui.main.sizes

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.di.appModule
import com.mivelio.wory.core.di.repositoryModule
import com.mivelio.wory.core.di.useCaseModule
import com.mivelio.wory.core.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import com.mivelio.wory.ui.main.sizes.bra.EditBraViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/** The bra editor carries a size to the same row of the newly chosen chart. */
@RunWith(RobolectricTestRunner::class)
class SizeSystemConversionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin = koinApplication {
        // androidContext is set because modules resolved here need the Android context.
        androidContext(context)
        modules(appModule, networkModule, repositoryModule, useCaseModule, viewModelModule)
    }
    private val viewModel = koin.koin.get<EditBraViewModel>()

    @After
    fun stop() = koin.close()

    @Test
    fun aSizeKeepsItsRowAcrossChartsAndAnUnknownSizeBecomesEmpty() {
        // US 34 maps to FR 90 and INT 75 to UK 34; US 33 is in no row, so the result is empty.
        assertEquals("90", viewModel.getCorrectValue("US", "FR", "34", context.resources).toString())
        assertEquals("34", viewModel.getCorrectValue("INT", "UK", "75", context.resources).toString())
        assertEquals("", viewModel.getCorrectValue("US", "FR", "33", context.resources).toString())
    }
}
