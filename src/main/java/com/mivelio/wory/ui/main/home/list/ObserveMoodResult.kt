/*
 * Defers mood-result handling until the fragment's lifecycle is at least RESUMED.
 */
package com.mivelio.wory.ui.main.home.list

import android.os.Bundle
import androidx.lifecycle.whenResumed

suspend fun ListScreenFragment.observeMoodResult(result: Bundle) {
    whenResumed {
        handleMoodResult(result)
    }
}
