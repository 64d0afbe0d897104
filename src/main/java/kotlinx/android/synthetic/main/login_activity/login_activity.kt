package kotlinx.android.synthetic.main.login_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.mivelio.wory.R

// The views of layout login_activity by id, as the Kotlin Android Extensions plugin used to generate them.
val Activity.iv_activity_login_loader: ImageView get() = findViewById(R.id.iv_activity_login_loader)
val Activity.rl_activity_login_loader: RelativeLayout get() = findViewById(R.id.rl_activity_login_loader)
val Activity.v_activity_login_loader_background: View get() = findViewById(R.id.v_activity_login_loader_background)
