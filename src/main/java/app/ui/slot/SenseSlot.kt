package app.ui.slot

import app.calsato.SenseTabs
import app.sensetab.SensePosition

/** Where the custom senses stand: the cards of the six-slot pack, repeated as far as there are senses. */
object SenseSlot {
    fun forCount(count: Int): List<SensePosition> = List(count) { SenseTabs.fluffyPositions[it % SenseTabs.fluffyPositions.size] }
}
