/*
 * Receives a purchase message made of a title and optional detail text.
 */
package billing2

interface PurchaseReporter {
    fun onMessage(title: String, message: String? = null)
}
