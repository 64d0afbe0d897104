package text

/** Message formatting that never throws on a template that does not match its arguments. */
object Formats {
    /**
     * Fills each `%s` of [template] with the next argument; extra arguments are appended in square
     * brackets, and a missing one leaves its `%s` as it is.
     */
    fun lenientFormat(template: String, vararg args: Any?): String {
        val out = StringBuilder()
        var start = 0
        var next = 0
        while (next < args.size) {
            val at = template.indexOf("%s", start)
            if (at < 0) break
            out.append(template, start, at).append(args[next++])
            start = at + 2
        }
        out.append(template, start, template.length)
        if (next < args.size) out.append(args.drop(next).joinToString(", ", " [", "]"))
        return out.toString()
    }
}
