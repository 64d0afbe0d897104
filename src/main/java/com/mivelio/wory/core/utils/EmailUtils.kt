/*
 * Checks that the text is non-empty and matches Android's email address pattern.
 */
package com.mivelio.wory.core.utils

import android.util.Patterns

fun CharSequence?.isValidEmail(): Boolean

= isNullOrEmpty().not() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
