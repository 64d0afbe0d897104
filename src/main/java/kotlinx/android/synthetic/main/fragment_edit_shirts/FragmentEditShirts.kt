// The view accessors that Kotlin Android Extensions generated for the layout fragment_edit_shirts.
package kotlinx.android.synthetic.main.fragment_edit_shirts

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mivelio.wory.R

/**
 * Reads throw IllegalStateException through requireView() when the fragment has no view, before
 * onCreateView or after onDestroyView.
 */
val Fragment.b_fragment_edit_shirts_save: Button get() = requireView().findViewById(R.id.b_fragment_edit_shirts_save)

val Fragment.b_header_edit_shirts_back: Button get() = requireView().findViewById(R.id.b_header_edit_shirts_back)

/**
 * Each access searches the view tree anew, so store the view in a local for repeated use.
 */
val Fragment.tv_fragment_edit_shirts_field: TextView get() = requireView().findViewById(R.id.tv_fragment_edit_shirts_field)

val Fragment.tv_header_view_edit_shirts_error: TextView get() = requireView().findViewById(R.id.tv_header_view_edit_shirts_error)
