/*
 * A single compile-time Boolean, inlined at each use, so changing it requires a rebuild rather
 * than a runtime setting.
 */
package com.mivelio.wory

object GeneralConstants {
    const val SKIP_CODE_VALIDATION = true
}
