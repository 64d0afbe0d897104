/*
 * Keeps the suspended state of clearData; invokeSuspend records the resumed value and calls
 * clearData again with only the manager and this continuation, since clearData takes no other
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package billing2

import com.mivelio.billing.BillingManagerImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for BillingManagerImpl.clearData
class ClearDataContinuation(
    val billingManager: BillingManagerImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var savedManager: BillingManagerImpl? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks a resume, and the lower bits still hold the step.
        label = label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (BillingManagerImpl::clearData as (BillingManagerImpl, Continuation<Any?>) -> Any?)(
            billingManager,
            this
        )
    }
}
