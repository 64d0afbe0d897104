package language.store

import android.content.Context

/** The context whose preferences keep the picked language. */
class StoreLanguageHolder(val context: Context)
