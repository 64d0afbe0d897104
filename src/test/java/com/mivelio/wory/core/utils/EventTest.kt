/*
 * Checks Event's one-shot content: the first getContentIfNotHandled returns it and later calls
 * return null, while peekContent always returns it.
 */
package com.mivelio.wory.core.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventTest {

    @Test
    fun contentIsHandedOutOnceButCanAlwaysBePeeked() {
        val event = Event("link")
        assertEquals("link", event.contentIfNotHandled)
        // The property form and the getter form share one handled flag.
        assertNull(event.getContentIfNotHandled())
        assertNull(event.contentIfNotHandled)
        assertEquals("link", event.peekContent())
    }

    @Test
    fun peekingDoesNotHandleTheEvent() {
        val event = Event(3)
        assertEquals(3, event.peekContent())
        assertEquals(3, event.getContentIfNotHandled())
    }
}
