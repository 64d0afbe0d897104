/*
 * Exposes the views of layout fragment_registration as View extension properties, so they are
 * reached from the inflated layout's root rather than from a Fragment. Each read searches that
 * view's subtree with findViewById, and nothing is cached, so repeated reads repeat the search.
 */
package kotlinx.android.synthetic.main.fragment_registration.view

import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mivelio.wory.R

// The views of layout fragment_registration by id, as the Kotlin Android Extensions plugin used to generate them.
val View.b_registration_header_back: ImageView get() = findViewById(R.id.b_registration_header_back)
val View.b_registration_submit: TextView get() = findViewById(R.id.b_registration_submit)
val View.cl_registration_gender_container: LinearLayout get() = findViewById(R.id.cl_registration_gender_container)
val View.et_registration_name_input: EditText get() = findViewById(R.id.et_registration_name_input)
/**
 * Unlike the name, cycle and duration inputs, et_registration_birth_input is a TextView, so
 * EditText members need a cast.
 */
val View.et_registration_birth_input: TextView get() = findViewById(R.id.et_registration_birth_input)
val View.et_registration_cycle_input: EditText get() = findViewById(R.id.et_registration_cycle_input)
val View.et_registration_duration_input: EditText get() = findViewById(R.id.et_registration_duration_input)
val View.gender_error: TextView get() = findViewById(R.id.gender_error)
val View.not_filled_fields_error: TextView get() = findViewById(R.id.not_filled_fields_error)
val View.registrationFragmentError: TextView get() = findViewById(R.id.registrationFragmentError)
/**
 * The three gender choices are separate CheckedTextViews, each with its own checked state, so
 * keeping only one of them checked is up to the code that uses them.
 */
val View.registrationFragmentHe: CheckedTextView get() = findViewById(R.id.registrationFragmentHe)
val View.registrationFragmentShe: CheckedTextView get() = findViewById(R.id.registrationFragmentShe)
val View.registrationFragmentThey: CheckedTextView get() = findViewById(R.id.registrationFragmentThey)
