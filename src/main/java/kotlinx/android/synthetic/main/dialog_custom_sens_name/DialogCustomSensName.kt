// The view accessors that Kotlin Android Extensions generated for the layout dialog_custom_sens_name.
package kotlinx.android.synthetic.main.dialog_custom_sens_name

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mivelio.wory.R

/**
 * Each read calls requireView(), so it throws IllegalStateException before the fragment's view is
 * created or after it is destroyed.
 */
val Fragment.customSensName: EditText get() = requireView().findViewById(R.id.customSensName)

/**
 * Nothing is cached: every access searches the view tree again, so keep the result in a local when
 * it is used many times.
 */
val Fragment.customSensNameCounter: TextView get() = requireView().findViewById(R.id.customSensNameCounter)

val Fragment.nextStep: Button get() = requireView().findViewById(R.id.nextStep)

val Fragment.popupClose: ImageView get() = requireView().findViewById(R.id.popupClose)

val Fragment.popupStage: View get() = requireView().findViewById(R.id.popupStage)
