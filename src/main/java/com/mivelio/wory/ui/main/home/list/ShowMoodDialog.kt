/*
 * Shows the mood dialog seeded with the user's color and current mood, after making the mood image
 * unclickable until handleMoodResult re-enables it.
 */
package com.mivelio.wory.ui.main.home.list

import android.os.Bundle
import android.widget.ImageView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.ui.main.home.list.dialog.MoodDialog
import kotlinx.coroutines.flow.firstOrNull

suspend fun ListScreenFragment.showMoodDialog() {
    requireView().findViewById<ImageView>(R.id.lottieMood).isClickable = false
    val moodDialog = MoodDialog()
    val bundle = Bundle()
    viewModel.user.firstOrNull()?.let { user ->
        bundle.putInt(
            "color",
            user.moodColor
        )
        // Passes the current mood's ordinal, OK's ordinal when none is loaded, or 1 for NONE; with
        // no user emitted, the bundle stays empty.
        bundle.putInt(
            "mood",
            if (moodLiveData.value?.moodType != MoodType.NONE) {
                moodLiveData.value?.moodType?.ordinal ?: MoodType.OK.ordinal
            } else 1
        )
    }
    moodDialog.arguments = bundle
    moodDialog.show(parentFragmentManager, requireContext().packageName)


}
