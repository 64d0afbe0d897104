package kotlinx.android.synthetic.main.fragment_continue_with_email

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mivelio.wory.R

// The views of layout fragment_continue_with_email by id, as the Kotlin Android Extensions plugin used to generate them.
val Fragment.back: ImageView get() = requireView().findViewById(R.id.back)
val Fragment.emailInput: EditText get() = requireView().findViewById(R.id.emailInput)
val Fragment.next: TextView get() = requireView().findViewById(R.id.next)
val Fragment.error: TextView get() = requireView().findViewById(R.id.error)
