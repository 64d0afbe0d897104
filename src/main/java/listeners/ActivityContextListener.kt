package listeners

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import dagger.hilt.internal.GeneratedComponentManager

/** Builds the activity's component as soon as it has a context, as Hilt's injection step does. */
class ActivityContextListener(private val activity: ComponentActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (activity.application is GeneratedComponentManager<*>) {
            (activity as GeneratedComponentManager<*>).generatedComponent()
        }
    }
}
