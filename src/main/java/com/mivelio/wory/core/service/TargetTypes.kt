/*
 * Three tutorial target kinds, named mood, sense and partner.
 */
package com.mivelio.wory.core.service

enum class TargetTypes {
    MOOD_TARGET, SENSE_TARGET, PARTNER_TARGET
}
