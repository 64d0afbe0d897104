package app.strings

import android.content.Context

/** The app's strings, read from its resources; a formatted message is its parts in order. */
class ContextStringProvider(private val context: Context) : StringProvider {
    override fun getString(resId: Int): String = context.getString(resId)

    override fun format(vararg args: Any): String = args.joinToString("")
}
