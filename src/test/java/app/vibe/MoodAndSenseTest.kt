/*
 * Checks that `Mood` goes through Gson as its label, with unknown labels read as `NONE`. Also
 * checks that sense ids are unique and looked up by id.
 */
package app.vibe

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class MoodAndSenseTest {

    @Test
    fun moodTravelsAsItsLabelAndUnknownLabelsBecomeNone() {
        val gson = Gson()
        // The JSON form is the label "prettyGood", not the enum constant's name.
        assertEquals("\"prettyGood\"", gson.toJson(Mood.PRETTY_GOOD))
        assertEquals(Mood.CRYING, gson.fromJson("\"crying\"", Mood::class.java))
        assertEquals(Mood.NONE, gson.fromJson("\"grumpy\"", Mood::class.java))
    }

    @Test
    fun sensesAreFoundByIdAndUnknownIdsFallBackToHug() {
        // If two senses shared an id, the set would be smaller than the array and `findById` could
        // not tell them apart.
        assertEquals(Sense.values().size, Sense.values().map { it.senseId }.toSet().size)
        assertEquals(Sense.SLAP_ASS, Sense.findById(20))
        assertEquals(Sense.HUG, Sense.findById(14))
        // The hug's pattern is a delay of 660 followed by a single pulse of 840.
        assertEquals(
            listOf(VibrationStep.Delay(660L), VibrationStep.OneShot(840L)),
            Sense.HUG.actions
        )
    }
}
