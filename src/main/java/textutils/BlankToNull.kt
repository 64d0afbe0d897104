/*
 * Returns the text, or null when it is null or blank.
 */
package textutils

fun blankToNull(text: String?): String? = text?.takeIf { it.isNotBlank() }
