// The view accessors that Kotlin Android Extensions generated for the layout popup_feedback.
package kotlinx.android.synthetic.main.popup_feedback.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import com.mivelio.wory.R

val View.feedbackRatingBar: RatingBar get() = findViewById(R.id.feedbackRatingBar)

val View.feedbackBtn: Button get() = findViewById(R.id.feedbackBtn)

val View.close: ImageView get() = findViewById(R.id.close)
