package util

/** The text to show, or null when there is none to show. */
fun String?.toDisplayTextOrNull(): String? = this?.takeIf { it.isNotBlank() }
