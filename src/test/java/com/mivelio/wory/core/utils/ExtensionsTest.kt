/*
 * Pins down printSteps: up to 1000 unchanged, non-numbers as 0, larger values in thousands with
 * one truncated tenths digit, dropped when zero.
 */
package com.mivelio.wory.core.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class ExtensionsTest {

    @Test
    fun stepsUpToAThousandPrintAsTheyAre() {
        assertEquals("0", "0".printSteps())
        assertEquals("1000", "1000".printSteps())
        assertEquals("0", "many".printSteps())
    }

    @Test
    fun stepsAboveAThousandPrintInThousandsWithTheTenthsDigit() {
        assertEquals("1k", "1050".printSteps())
        assertEquals("2.5k", "2500".printSteps())
        // Truncation, not rounding: 1.999 becomes 1.9k.
        assertEquals("1.9k", "1999".printSteps())
        assertEquals("12.3k", "12345".printSteps())
        assertEquals("3k", "3000".printSteps())
    }
}
