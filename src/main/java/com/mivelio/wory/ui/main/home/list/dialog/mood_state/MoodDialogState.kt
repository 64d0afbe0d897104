package com.mivelio.wory.ui.main.home.list.dialog.mood_state

/*
* mood dialog states
* */

enum class MoodDialogState {
    /**
     * mood selection
     */
    MOOD,

    /*
    * color selection
    * */
    COLOR,

    /*
    * custom mood
    * */
    CUSTOM_MOOD
}
