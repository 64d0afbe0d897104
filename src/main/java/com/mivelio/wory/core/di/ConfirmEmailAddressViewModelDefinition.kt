/*
 * Koin definition for ConfirmEmailAddressViewModel. ResendEmail comes from the request package and
 * VerifyCode from the confirm package, and both are resolved from the scope when the view model is
 * created.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.email.confirm.ConfirmEmailAddressViewModel
import com.mivelio.wory.ui.login.email.confirm.usecase.VerifyCode
import com.mivelio.wory.ui.login.email.request.usecase.ResendEmail
import org.koin.core.definition.Definition

val ConfirmEmailAddressViewModelDefinition: Definition<ConfirmEmailAddressViewModel> = {
    ConfirmEmailAddressViewModel(
        get<ResendEmail>(),
        get<VerifyCode>()
    )
}
