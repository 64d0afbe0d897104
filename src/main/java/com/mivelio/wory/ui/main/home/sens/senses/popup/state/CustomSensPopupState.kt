/*
 * Lists the four states the custom sense popup can be in.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.state

enum class CustomSensPopupState {
    FIRST_PAGE,
    UNLOCK_TRIAL,
    SECOND_PAGE,
    SENSE_CREATED
}
