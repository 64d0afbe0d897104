/*
 * Step kinds that shouldRunService queues and initTargets turns into targets.
 */
package com.mivelio.wory.core.service

enum class PartnerTargetTypes {
    SENSE_TARGET, PULSE_TARGET
}
