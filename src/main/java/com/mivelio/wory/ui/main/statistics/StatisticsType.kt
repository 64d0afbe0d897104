/*
 * Lists the two kinds of statistics: steps and pulse.
 */
package com.mivelio.wory.ui.main.statistics

enum class StatisticsType {
    STEPS, PULSE
}
