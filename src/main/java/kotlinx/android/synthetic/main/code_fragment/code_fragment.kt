package kotlinx.android.synthetic.main.code_fragment

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mivelio.wory.R

// The views of layout code_fragment by id, as the Kotlin Android Extensions plugin used to generate them.
val Fragment.codeFragmentInput: EditText get() = requireView().findViewById(R.id.codeFragmentInput)
val Fragment.codeFragmentError: TextView get() = requireView().findViewById(R.id.codeFragmentError)
val Fragment.codeFragmentHeaderBack: ImageView get() = requireView().findViewById(R.id.codeFragmentHeaderBack)
val Fragment.codeFragmentSubmit: TextView get() = requireView().findViewById(R.id.codeFragmentSubmit)
val Fragment.codeFragmentTimeLeft: TextView get() = requireView().findViewById(R.id.codeFragmentTimeLeft)
val Fragment.phoneFragmentTitle: TextView get() = requireView().findViewById(R.id.phoneFragmentTitle)
