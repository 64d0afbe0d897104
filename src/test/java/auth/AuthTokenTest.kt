/*
 * Pins the storage key derived from a token value to one fixed SHA-1 hex digest.
 */
package auth

import org.junit.Assert.assertEquals
import org.junit.Test

class AuthTokenTest {

    @Test
    fun storageKeyIsSha1OfTheValueWithSuffix() {
        assertEquals("0706e091ab3d7b723285df6acab61a67454b9a69", AuthToken.toStorageKey("abc"))
    }
}
