// The view accessors that Kotlin Android Extensions generated for the layout fragment_edit_additional_data, on its root view.
package kotlinx.android.synthetic.main.fragment_edit_additional_data.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.mivelio.wory.R

/**
 * These read from the view they are called on and search only it and its descendants, so call them
 * on the inflated root of fragment_edit_additional_data rather than on an unrelated view.
 */
val View.b_fragment_edit_additional_data_item_delete: Button get() = findViewById(R.id.b_fragment_edit_additional_data_item_delete)

val View.b_fragment_edit_additional_data_item_save: Button get() = findViewById(R.id.b_fragment_edit_additional_data_item_save)

/**
 * The back control is declared as a Button here, so the layout's view with this id has to be a
 * Button for the read to succeed.
 */
val View.b_header_edit_additional_data_item_back: Button get() = findViewById(R.id.b_header_edit_additional_data_item_back)

/**
 * The brand and note fields are EditText, so callers can both read and change their text; the
 * error view is a plain TextView.
 */
val View.tv_fragment_edit_additional_data_item_brand_field: EditText get() = findViewById(R.id.tv_fragment_edit_additional_data_item_brand_field)

val View.tv_fragment_edit_additional_data_item_note_field: EditText get() = findViewById(R.id.tv_fragment_edit_additional_data_item_note_field)

val View.tv_header_view_edit_additional_data_item_error: TextView get() = findViewById(R.id.tv_header_view_edit_additional_data_item_error)
