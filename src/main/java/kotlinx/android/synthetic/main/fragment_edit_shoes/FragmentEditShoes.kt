// The view accessors that Kotlin Android Extensions generated for the layout fragment_edit_shoes.
package kotlinx.android.synthetic.main.fragment_edit_shoes

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mivelio.wory.R

/**
 * Every read calls requireView(), so it throws IllegalStateException whenever the fragment has no
 * view; nothing is cached, and each access runs findViewById again.
 */
val Fragment.b_fragment_edit_shoes_save: Button get() = requireView().findViewById(R.id.b_fragment_edit_shoes_save)

val Fragment.b_header_edit_shoes_back: Button get() = requireView().findViewById(R.id.b_header_edit_shoes_back)

/**
 * The layout has two size fields, tv_fragment_edit_shoes_field and
 * tv_fragment_edit_shoes_women_field, each with its own title view, so both pairs must be filled
 * or updated separately.
 */
val Fragment.tv_fragment_edit_shoes_field: TextView get() = requireView().findViewById(R.id.tv_fragment_edit_shoes_field)

val Fragment.tv_fragment_edit_shoes_field_title: TextView get() = requireView().findViewById(R.id.tv_fragment_edit_shoes_field_title)

val Fragment.tv_fragment_edit_shoes_field_women_title: TextView get() = requireView().findViewById(R.id.tv_fragment_edit_shoes_field_women_title)

val Fragment.tv_fragment_edit_shoes_women_field: TextView get() = requireView().findViewById(R.id.tv_fragment_edit_shoes_women_field)

val Fragment.tv_header_view_edit_shoes_error: TextView get() = requireView().findViewById(R.id.tv_header_view_edit_shoes_error)
