/*
 * Koin definition that creates a RequestEmailViewModel, resolving its single SendEmail dependency
 * from the current scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.email.request.RequestEmailViewModel
import com.mivelio.wory.ui.login.email.request.usecase.SendEmail
import org.koin.core.definition.Definition

val RequestEmailViewModelDefinition: Definition<RequestEmailViewModel> = {
    RequestEmailViewModel(
        get<SendEmail>()
    )
}
