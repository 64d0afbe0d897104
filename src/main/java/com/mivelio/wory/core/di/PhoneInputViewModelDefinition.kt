/*
 * Koin definition for PhoneInputViewModel. It injects SendPhone, ConnectPhoneToGoogle and
 * RegisterWithGoogle, resolved in that order to match the constructor's parameters.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.phone.PhoneInputViewModel
import com.mivelio.wory.ui.login.phone.usecase.ConnectPhoneToGoogle
import com.mivelio.wory.ui.login.phone.usecase.RegisterWithGoogle
import com.mivelio.wory.ui.login.phone.usecase.SendPhone
import org.koin.core.definition.Definition

val PhoneInputViewModelDefinition: Definition<PhoneInputViewModel> = {
    PhoneInputViewModel(
        get<SendPhone>(),
        get<ConnectPhoneToGoogle>(),
        get<RegisterWithGoogle>()
    )
}
