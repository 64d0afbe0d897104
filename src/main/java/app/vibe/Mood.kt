/*
 * Lists the moods, each pairing a text label with a title string resource and an icon drawable.
 * Gson reads and writes this type through MoodTypeEntitySerializer rather than its default enum
 * handling.
 */
package app.vibe

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivelio.data.core.MoodTypeEntitySerializer
import com.mivelio.wory.R
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(MoodTypeEntitySerializer::class)
enum class Mood(
    val label: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
) {
    SAD("sad", R.string.mood_sad, R.drawable.mood_sad),
    TIRED("tired", R.string.mood_tired, R.drawable.mood_tired),
    LONELY("lonely", R.string.mood_lonely, R.drawable.mood_lonely),
    OK("ok", R.string.mood_ok, R.drawable.mood_ok),
    /**
     * The label is camel case and the resources use the names smiling and smile, so the label and
     * the resource names do not follow the constant's name.
     */
    PRETTY_GOOD("prettyGood", R.string.mood_smiling, R.drawable.mood_smile),
    RELAXED("relaxed", R.string.mood_relaxed, R.drawable.mood_relaxed),
    HAPPY("happy", R.string.mood_happy, R.drawable.mood_happy),
    EXCITED("excited", R.string.mood_excited, R.drawable.mood_excited),
    FLIRTY("flirty", R.string.mood_flirty, R.drawable.mood_flirty),
    ANGRY("angry", R.string.mood_angry, R.drawable.mood_angry),
    SICK("sick", R.string.mood_sick, R.drawable.mood_sick),
    DEPRESSED("depressed", R.string.mood_depressed, R.drawable.mood_depressed),
    /**
     * The drawable is named mood_cring, which differs from the label and the string resource.
     */
    CRYING("crying", R.string.mood_crying, R.drawable.mood_cring),
    /**
     * NONE is an ordinary entry with its own label, title and icon.
     */
    NONE("none", R.string.mood_none, R.drawable.mood_none),
}
