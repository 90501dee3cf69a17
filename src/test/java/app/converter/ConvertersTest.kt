/*
 * Checks that Converters.fromString yields an empty list for both null and the text "null".
 */
package app.converter

import org.junit.Assert.assertTrue
import org.junit.Test

class ConvertersTest {

    @Test
    fun missingNotesReadAsAnEmptyList() {
        assertTrue(Converters.fromString(null).isEmpty())
        assertTrue(Converters.fromString("null").isEmpty())
    }
}
