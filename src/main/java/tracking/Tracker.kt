package tracking

import android.content.Context
import zone.ZoneProvider

/** What the timeline's rows are made with: the context that formats their dates and each mood's picture. */
class Tracker(val context: Context, val colorProvider: ZoneProvider)
