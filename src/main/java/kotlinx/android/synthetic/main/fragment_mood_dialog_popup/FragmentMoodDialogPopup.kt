// The view accessors that Kotlin Android Extensions generated for the layout fragment_mood_dialog_popup.
package kotlinx.android.synthetic.main.fragment_mood_dialog_popup

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.mivelio.wory.R

/**
 * Every accessor here calls requireView(), so it throws IllegalStateException before the
 * fragment's view is created or after it is destroyed, and each read searches the view tree again.
 */
val Fragment.b_mood_dialog_done: Button get() = requireView().findViewById(R.id.b_mood_dialog_done)

val Fragment.iv_mood_dialog_icon: ImageView get() = requireView().findViewById(R.id.iv_mood_dialog_icon)

/**
 * The dialog's parts are three ConstraintLayout containers: the whole dialog, the colour chooser
 * and the mood selector, each found on its own by id.
 */
val Fragment.moodDialogChooseColorContainer: ConstraintLayout get() = requireView().findViewById(R.id.moodDialogChooseColorContainer)

val Fragment.moodDialogChooseColorTitle: TextView get() = requireView().findViewById(R.id.moodDialogChooseColorTitle)

val Fragment.moodDialogClose: ImageView get() = requireView().findViewById(R.id.moodDialogClose)

val Fragment.moodDialogColors: TextView get() = requireView().findViewById(R.id.moodDialogColors)

/**
 * The colours come as a ViewPager2 and a TabLayout, both only looked up by id; any link between
 * the pages and the tabs has to be made by the caller.
 */
val Fragment.moodDialogColorsContainer: ViewPager2 get() = requireView().findViewById(R.id.moodDialogColorsContainer)

val Fragment.moodDialogColorsPages: TabLayout get() = requireView().findViewById(R.id.moodDialogColorsPages)

val Fragment.moodDialogContainer: ConstraintLayout get() = requireView().findViewById(R.id.moodDialogContainer)

val Fragment.moodDialogSelectMoodContainer: ConstraintLayout get() = requireView().findViewById(R.id.moodDialogSelectMoodContainer)

val Fragment.moodDialogTitle: TextView get() = requireView().findViewById(R.id.moodDialogTitle)

/**
 * The SeekBar's progress is read and set through this view; nothing here ties it to the icon or
 * the title.
 */
val Fragment.sb_mood_dialog_progress: SeekBar get() = requireView().findViewById(R.id.sb_mood_dialog_progress)

val Fragment.tv_mood_dialog_title: TextView get() = requireView().findViewById(R.id.tv_mood_dialog_title)

/**
 * whyIFeelSo and its counter are separate views, so keeping the counter in step with the text is
 * up to the code that uses them.
 */
val Fragment.whyIFeelSo: EditText get() = requireView().findViewById(R.id.whyIFeelSo)

val Fragment.whyIFeelSoTextCounter: TextView get() = requireView().findViewById(R.id.whyIFeelSoTextCounter)
