/*
 * Outcomes a purchase flow can report; only Launch carries data, the billing parameters.
 */
package billing2

sealed class PurchaseAction {
    object NoOp : PurchaseAction()
    class Launch(val params: BillingParams) : PurchaseAction()
    object Done : PurchaseAction()
    object Pending : PurchaseAction()
    object Failed : PurchaseAction()
    object Canceled : PurchaseAction()
}
