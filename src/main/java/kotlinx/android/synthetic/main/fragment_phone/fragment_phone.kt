/*
 * Exposes the views of layout fragment_phone as Fragment extension properties; each read calls
 * requireView() and runs findViewById again, so it throws IllegalStateException when the fragment
 * has no view.
 */
package kotlinx.android.synthetic.main.fragment_phone

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hbb20.CountryCodePicker
import com.mivelio.wory.R

// The views of layout fragment_phone by id, as the Kotlin Android Extensions plugin used to generate them.
val Fragment.phoneFragmentCountryCode: CountryCodePicker get() = requireView().findViewById(R.id.phoneFragmentCountryCode)
/**
 * The number is typed into this EditText, while the country code sits in the separate
 * CountryCodePicker; joining the two is left to the caller.
 */
val Fragment.phoneFragmentPhone: EditText get() = requireView().findViewById(R.id.phoneFragmentPhone)
val Fragment.phoneFragmentError: TextView get() = requireView().findViewById(R.id.phoneFragmentError)
val Fragment.phoneFragmentHeaderBack: ImageView get() = requireView().findViewById(R.id.phoneFragmentHeaderBack)
val Fragment.phoneFragmentSubmit: TextView get() = requireView().findViewById(R.id.phoneFragmentSubmit)
val Fragment.phoneFragmentChooseCountry: TextView get() = requireView().findViewById(R.id.phoneFragmentChooseCountry)
