/*
 * Common sealed type for the month and year step charts, so callers can handle either through one
 * value.
 */
package com.mivelio.wory.core.model

sealed interface ChartStepsResponse
