/*
 * Pairs each supported language constant with its two-letter lowercase code.
 */
package com.mivelio.wory.ui.splash.constants

enum class LangType(val value: String) {
    RU("ru"),
    UK("uk"),
    KO("ko"),
    JA("ja"),
    EN("en")
}
