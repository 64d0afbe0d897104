// The view accessors that Kotlin Android Extensions generated for the layout relations_list_item.
package kotlinx.android.synthetic.main.relations_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mivelio.wory.R

val View.iv_profile_sync_image: ImageView get() = findViewById(R.id.iv_profile_sync_image)

val View.tv_profile_async_name: TextView get() = findViewById(R.id.tv_profile_async_name)
