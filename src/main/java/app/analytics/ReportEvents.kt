/*
 * Declares the report and partners-screen analytics actions.
 */
package app.analytics

interface ReportEvents {
    fun sendReport()
    fun viewPartnersScreen()
    fun openReport()
}
