/*
 * Koin definition that builds a CodeFragmentViewModel by resolving SendCode and ResendCode from
 * the current scope, in constructor order.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.code.CodeFragmentViewModel
import com.mivelio.wory.ui.login.code.usecase.ResendCode
import com.mivelio.wory.ui.login.code.usecase.SendCode
import org.koin.core.definition.Definition

val CodeFragmentViewModelDefinition: Definition<CodeFragmentViewModel> = {
    CodeFragmentViewModel(
        get<SendCode>(),
        get<ResendCode>()
    )
}
