package kotlinx.android.synthetic.main.login_with_google_fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mivelio.wory.R

// The views of layout login_with_google_fragment by id, as the Kotlin Android Extensions plugin used to generate them.
val Fragment.loginSelectorBack: ImageView get() = requireView().findViewById(R.id.loginSelectorBack)
val Fragment.loginSelectorError: TextView get() = requireView().findViewById(R.id.loginSelectorError)
val Fragment.loginWithGoogleSignUp: TextView get() = requireView().findViewById(R.id.loginWithGoogleSignUp)
val Fragment.loginWithGoogleSignInBtn: TextView get() = requireView().findViewById(R.id.loginWithGoogleSignInBtn)
