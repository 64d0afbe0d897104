/*
 * Holds five read-only strings for one contact entry; as a plain class, instances compare by
 * identity.
 */
package app.model2

class Contact(
    val name: String,
    val label: String,
    val detail: String,
    val note: String,
    val tag: String,
)
