/*
 * A tab with no senses, built on the image background style. One shared instance, EMPTY, serves
 * every buildTabs call.
 */
package app.calsato

import app.theme.TabBackground

class EmptySenseTab : SenseTab(TabBackground) {
    companion object {
        val EMPTY = EmptySenseTab()
    }
}
