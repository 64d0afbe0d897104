package strings

/** The text, or null where there is none to show (null, empty or blank). */
fun presentOrNull(text: String?): String? = text?.takeIf { it.isNotBlank() }
